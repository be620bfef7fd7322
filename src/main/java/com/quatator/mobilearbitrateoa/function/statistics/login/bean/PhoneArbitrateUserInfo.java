/*
 * A Serializable holder for the token returned by a successful statistics login, with only a
 * getter and a setter.
 */
package com.quatator.mobilearbitrateoa.function.statistics.login.bean;

import java.io.Serializable;

/**
 * 统计登录成功后返回的用户信息
 */
public class PhoneArbitrateUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
