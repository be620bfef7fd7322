/*
 * Holds the text that describes an operation's result as one string.
 */
package com.quatator.newmobilearbitrate.api.datamodel.response.common;

/**
 * 操作结果的提示文字
 */
public class CommonResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
