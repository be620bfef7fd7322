// Stand-in for the ID-card reader SDK's setup (com.Common): init readies the card photo decoder for the
// app's package (see com.identity.Shell.GetPicByBuff).
package com;

import android.content.Context;

public class Common {
    private static String packageName;

    public static void init(Context context) {
        packageName = context.getPackageName();
    }

    /** whether the photo decoder was readied for this package */
    public static boolean isInitialised(String forPackage) {
        return packageName != null && packageName.equals(forPackage);
    }
}
