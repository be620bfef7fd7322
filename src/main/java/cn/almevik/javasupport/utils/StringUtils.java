/*
 * Collects null-tolerant string helpers: emptiness checks, number and boolean parsing with
 * fallback defaults, digit-array conversion, prefix and suffix trimming, counting, and Android
 * text coloring through a Spannable.
 */
package cn.almevik.javasupport.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class StringUtils {

    public static String getNotNullStr(Object object) {
        return object == null ? "" : object.toString();
    }

    public static boolean strictNullOrEmpty(String string) {
        // Also treats the word null in any case as empty, but without trimming: "NULL" counts as
        // empty while " null " does not, since only the blank check trims.
        return string == null || "".equals(string.trim()) || "null".equalsIgnoreCase(string);
    }

    public static boolean notStrictNullOrEmpty(String string) {
        return !strictNullOrEmpty(string);
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || "".equals(string.trim());
    }

    public static boolean notNullOrEmpty(String string) {
        return !isNullOrEmpty(string);
    }

    /**
     * Null fails every instanceof test, falls to the final branch and counts as empty. A string is
     * empty when it is blank after trimming, and lists, maps and arrays are empty when they hold
     * no elements.
     */
    @SuppressWarnings("unchecked")
    public static boolean isEmpty(Object obj) {
        boolean r = false;
        if (obj instanceof String) {
            r = isNullOrEmpty((String) obj);
        } else if (obj instanceof List) {
            List<String> _list = (List<String>) obj;
            r = _list == null || _list.size() == 0;
        } else if (obj instanceof Map) {
            Map<String, String> _list = (Map<String, String>) obj;
            r = _list == null || _list.size() == 0;
        } else if (obj instanceof byte[]) {
            byte[] _list = (byte[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof int[]) {
            int[] _list = (int[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof float[]) {
            float[] _list = (float[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof long[]) {
            long[] _list = (long[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof double[]) {
            double[] _list = (double[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof Object[]) {
            Object[] _list = (Object[]) obj;
            r = _list == null || _list.length == 0;
        } else if (obj instanceof Object && obj != null) {
            // any other non-null object counts as not empty
        } else {
            r = true;
        }
        return r;
    }

    /**
     * Long.parseLong and Integer.parseInt report null as NumberFormatException, so null input also
     * returns the default. The float and double versions catch NullPointerException for the same
     * case.
     */
    public static long parseLong(String src, long defaultNumber) {
        try {
            defaultNumber = Long.parseLong(src);
        } catch (NumberFormatException e) {
        }
        return defaultNumber;
    }

    public static int parseInt(String src, int defaultNumber) {
        try {
            defaultNumber = Integer.parseInt(src);
        } catch (NumberFormatException e) {
        }
        return defaultNumber;
    }

    public static float parseFloat(String src, float defaultNumber) {
        try {
            defaultNumber = Float.parseFloat(src);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return defaultNumber;
    }

    public static double parseDouble(String src, double defaultNumber) {
        try {
            defaultNumber = Double.parseDouble(src);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return defaultNumber;
    }

    /**
     * Treats each character as one decimal digit, so "305" gives {3, 0, 5}. Blank input, or any
     * non-digit such as in "3a", gives an empty array.
     */
    public static int[] getIntArray(String src) {
        int[] result = null;
        if (isEmpty(src)) {
            result = new int[0];
        } else {
            try {
                result = new int[src.length()];
                for (int i = 0; i < src.length(); i++) {
                    result[i] = Integer.parseInt(src.substring(i, i + 1));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = new int[0];
            }
        }
        return result;
    }

    /**
     * Joins values with no separator, so {12, 3} gives "123", which getIntArray reads back as {1,
     * 2, 3}.
     */
    public static String intArrayToString(int[] intArray) {
        StringBuilder sb = new StringBuilder();
        for (int i : intArray) {
            sb.append(i);
        }
        return sb.toString();
    }

    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Returns false when either argument is null, even when both are.
     */
    public static boolean equals(String str1, String str2) {
        return str1 != null && str2 != null ? str1.equals(str2) : false;
    }

    /**
     * Doubles each single quote, turning it's into it''s, and returns null unchanged.
     */
    public static String escape(String src) {
        return src != null ? src.replace("\'", "\'\'") : src;
    }

    /**
     * Removes the prefix once when src starts with it, so ("abc", "ab") gives "c". Otherwise, or
     * on null, src comes back unchanged.
     */
    public static String cutHead(String src, String prefix) {
        return (src == null || prefix == null || (!src.startsWith(prefix))) ? src : src
                .substring(prefix.length());
    }

    public static String cutEnd(String src, String postfix) {
        if (src != null && postfix != null) {
            int index = src.lastIndexOf(postfix);
            // The match must end exactly at the end of src and start after index 0, so ("a.txt",
            // ".txt") gives "a" while (".txt", ".txt") stays whole.
            if (index > 0 && (postfix.length() + index == src.length())) {
                return src.substring(0, index);
            }
        }
        return src;
    }

    public static boolean parseBoolean(String src, boolean defaultValue) {
        if (!isEmpty(src)) {
            try {
                // "1" is true. Other text follows Boolean.parseBoolean, so "0" or "yes" give
                // false; the default is kept only for null or blank input.
                if ("1".equals(src)) {
                    defaultValue = true;
                } else {
                    defaultValue = Boolean.parseBoolean(src);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Blank input returns the empty string and null stays null. Otherwise only the first character
     * is uppercased, using US locale rules.
     */
    public static String firstLetterCapitalize(String src) {
        return !isEmpty(src) ? new StringBuilder(src.substring(0, 1).toUpperCase(Locale.US))
                .append(src.substring(1)).toString() : src == null ? null : "";
    }

    /**
     * Counts non-overlapping matches by cutting src past each one, so "aaaa" with mark "aa" gives
     * 2. A blank src or mark gives 0.
     */
    public static int count(String src, String mark) {
        int r = 0;
        if (!isEmpty(src) && !isEmpty(mark)) {
            int index = src.indexOf(mark);
            while (index != -1) {
                r += 1;
                src = src.substring(index + mark.length());
                index = src.indexOf(mark);
            }
        }
        return r;
    }

    /**
     * 符串中索引以位置beginIndex开始，到索引为位置endIndex的字符设置其颜色为color
     */
    public static Spannable setColor(String s, int beginIndex, int endIndex, int color) {
        Spannable spannable;
        spannable = new SpannableString(s);
        // The end index is exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted later at
        // either boundary uncolored.
        spannable.setSpan(new ForegroundColorSpan(color), beginIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static String getNotNullString(String s) {
        return s == null ? "" : s;
    }
}
