/*
 * Holds only an empty password change listener interface for other code to reference.
 */
package com.quatator.newmobilearbitrate.commom.view.granuleedittext;

/**
 * 格子密码框。项目里没有用到它的界面，只有PasswordView引用它的密码变化监听。
 */
public class GridPasswordView {

    public interface OnPasswordChangedListener {
    }
}
