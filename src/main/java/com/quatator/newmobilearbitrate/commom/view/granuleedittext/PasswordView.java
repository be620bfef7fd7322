/*
 * Contract for a password input widget: choose its type, read, set or clear the text, control
 * visibility, and register a change listener declared in GridPasswordView.
 */
package com.quatator.newmobilearbitrate.commom.view.granuleedittext;

interface PasswordView {
    public void setPasswordType(PasswordType passwordType);
    public String getPassWord();
    public void togglePasswordVisibility(); //切换是否显示密码内容
    public void clearPassword(); //清除密码
    public void setPassword(String psw);
    public void setPasswordVisibility(boolean visible);
    public void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
