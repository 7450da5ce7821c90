package com.quabenex.entity.dashboard;

/**
 * A week of a dashboard chart: its first and last day ("yyyy-MM-dd") and the week's total.
 */
public class BaseWeekChart {
    private String startDate;
    private String endDate;
    private int weekTotal;

    protected BaseWeekChart(String startDate, String endDate, int weekTotal) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.weekTotal = weekTotal;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getWeekTotal() {
        return weekTotal;
    }

    public void setWeekTotal(int weekTotal) {
        this.weekTotal = weekTotal;
    }
}
