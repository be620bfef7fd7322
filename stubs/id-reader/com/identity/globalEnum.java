// Stand-in for the ID-card reader SDK's result codes (com.identity.globalEnum).
package com.identity;

public enum globalEnum {
    NONE,
    INITIAL_SUCCESS,
    GetDataSuccess
}
