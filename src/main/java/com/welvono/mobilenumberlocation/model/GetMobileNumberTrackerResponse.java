/*
 * Holds the tracker answer as read-only fields. The numeric fields are boxed, so a field absent
 * from the JSON stays null rather than 0, and callers must check it before unboxing.
 */
package com.welvono.mobilenumberlocation.model;

/**
 * The tracker API's answer, filled by Gson from the JSON field names.
 */
public class GetMobileNumberTrackerResponse {
    private String mobile;
    private String circleCode;
    private String operator;
    private Double lat;
    private Double lon;
    private Integer error;

    public String getMobile() {
        return mobile;
    }

    public String getCircleCode() {
        return circleCode;
    }

    public String getOperator() {
        return operator;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Integer getError() {
        return error;
    }
}
