/*
 * Serializable bean that UsersServiceRequestInitiator.reportUser sends under
 * UsersService.REPORT_KEY. It holds an int report type and the reported user's id.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class Report implements Serializable {
    private int reportType;
    private String userId;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
