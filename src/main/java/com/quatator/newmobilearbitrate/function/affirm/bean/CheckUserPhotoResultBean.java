/*
 * Holds the photo comparison similarity as a string, not a number.
 */
package com.quatator.newmobilearbitrate.function.affirm.bean;

/**
 * 头像比对结果
 */
public class CheckUserPhotoResultBean {
    private String similarity;//相似度，百分数

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
