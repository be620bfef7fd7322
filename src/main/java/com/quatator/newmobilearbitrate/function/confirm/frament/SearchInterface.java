/*
 * Lets a host trigger a search in a list and ask whether the last request has finished.
 */
package com.quatator.newmobilearbitrate.function.confirm.frament;

public interface SearchInterface {

    void search();

    boolean getSearchOver();

}
