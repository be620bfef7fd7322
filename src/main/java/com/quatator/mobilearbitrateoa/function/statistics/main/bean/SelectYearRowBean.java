/*
 * Pairs a year string with a selected flag, for rows that can be selected.
 */
package com.quatator.mobilearbitrateoa.function.statistics.main.bean;

/**
 * 选中的日期
 */
public class SelectYearRowBean {
    private String year;
    private boolean isSelect;

    public SelectYearRowBean(String year, boolean isSelect) {
        this.year = year;
        this.isSelect = isSelect;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectYearRowBean that = (SelectYearRowBean) o;

        // Equality uses only year, so two rows with the same year but different isSelect are
        // equal. year must not be null, or equals and hashCode throw NullPointerException.
        return year.equals(that.year);
    }

    @Override
    public int hashCode() {
        // Hashes year alone, in line with equals, so hash sets and maps treat rows of the same
        // year as one key.
        return year.hashCode();
    }
}
