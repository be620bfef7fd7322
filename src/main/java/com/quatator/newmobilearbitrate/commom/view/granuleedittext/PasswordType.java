/*
 * Lists the four input kinds that PasswordView.setPasswordType accepts.
 */
package com.quatator.newmobilearbitrate.commom.view.granuleedittext;

/**
 * 密码框的输入类型
 */
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
