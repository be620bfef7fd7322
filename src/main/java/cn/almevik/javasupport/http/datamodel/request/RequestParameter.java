/*
 * Holds one request parameter as an unchangeable key, value and encrypt flag.
 */
package cn.almevik.javasupport.http.datamodel.request;

public class RequestParameter {

    private String parameterKey;
    private String parameterValue;
    /**
     * Set only in the constructors and read through needEncrypt().
     */
    private boolean needEncrypt;

    public RequestParameter(String key, String value, boolean encrypt) {
        this.parameterKey = key;
        this.parameterValue = value;
        this.needEncrypt = encrypt;
    }

    /**
     * The two-argument form leaves the value unencrypted, the same as passing false.
     */
    public RequestParameter(String key, String value) {
        this.parameterKey = key;
        this.parameterValue = value;
        this.needEncrypt = false;
    }


    public String getParameterKey() {
        return parameterKey;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public boolean needEncrypt() {
        return needEncrypt;
    }

}
