/*
 * An immutable row for port statistics. The count is kept as a string, exactly as supplied, with
 * no number parsing.
 */
package com.quatator.mobilearbitrateoa.function.statistics.portstatistics.bean;

/**
 * 端口统计的一行：名称和笔数
 */
public class SecondLevelPortBean {
    private String name;
    private String num;

    public SecondLevelPortBean(String name, String num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
