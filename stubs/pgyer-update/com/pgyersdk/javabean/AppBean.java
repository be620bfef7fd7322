// Stand-in for the update service SDK's release info (com.pgyersdk.javabean.AppBean): one published
// version of the app.
package com.pgyersdk.javabean;

public class AppBean {
    private String releaseNote;
    private String downloadURL;
    private String versionName;
    private String versionCode;

    public AppBean(String releaseNote, String downloadURL, String versionName, String versionCode) {
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
