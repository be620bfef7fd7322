/*
 * Lists the two HTTP methods with lowercase wire names.
 */
package cn.almevik.javasupport.http.datamodel.enumerate;

public enum Method {

    POST("post"),
    GET("get");

    private final String value;

    Method(String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case and falls back to POST when nothing matches, so "GET" gives GET, while
     * "put" or null gives POST.
     */
    public static Method from(String aValue) {
        Method eStatus = POST;
        for (Method handler : Method.values()) {
            if (handler.getValue().equalsIgnoreCase(aValue)) {
                eStatus = handler;
                break;
            }
        }

        return eStatus;
    }

    public String getValue() {
        return value;
    }

}
