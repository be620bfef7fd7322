/*
 * Subclass of the statistics module's Organization that only fixes its own serialVersionUID.
 */
package com.quatator.newmobilearbitrate.function.login.bean;

/**
 * 用户所属机构，统计模块通过IOrganizationOperate读取同一个对象
 */
public class Organization extends com.quatator.mobilearbitrateoa.function.statistics.login.bean.Organization {
    private static final long serialVersionUID = 1L;
}
