/*
 * Lets the host start a list search and check whether the previous request finished.
 */
package com.quatator.newmobilearbitrate.function.affirm.fragment;

public interface SearchInterface {
    // 搜索
    void search();
    boolean getSearchOver();
}
