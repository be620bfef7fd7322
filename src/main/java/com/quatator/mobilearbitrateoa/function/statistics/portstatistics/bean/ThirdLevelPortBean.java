/*
 * Pairs two organization entries, one per level, so a single list row can carry both together.
 * Both fields use the same SecondLevelPortBean type and are plain get/set slots with no checks, so
 * either may be null.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean;

public class ThirdLevelPortBean {
    /**
     * 二级组织
     */
    private SecondLevelPortBean secondLevelData;
    /**
     * 三级组织
     */
    private SecondLevelPortBean thirdLevelData;

    public SecondLevelPortBean getSecondLevelData() {
        return secondLevelData;
    }

    public void setSecondLevelData(SecondLevelPortBean secondLevelData) {
        this.secondLevelData = secondLevelData;
    }

    public SecondLevelPortBean getThirdLevelData() {
        return thirdLevelData;
    }

    public void setThirdLevelData(SecondLevelPortBean thirdLevelData) {
        this.thirdLevelData = thirdLevelData;
    }
}
