/*
 * A Serializable holder for the logged-in user's organization id and name, and whether it is an
 * arbitration commission. It can pass through Java serialization as part of the login data.
 */
package com.quatator.mobilearbitrateoa.function.statistics.login.bean;

import java.io.Serializable;

/**
 * 登录用户所属机构
 */
public class Organization implements Serializable {
    /**
     * A fixed version id keeps previously serialized instances readable after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    private String id;//机构id
    private String name;//机构名称
    private boolean arbitrationCommission;//是否为仲裁委

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isArbitrationCommission() {
        return arbitrationCommission;
    }

    public void setArbitrationCommission(boolean arbitrationCommission) {
        this.arbitrationCommission = arbitrationCommission;
    }
}
