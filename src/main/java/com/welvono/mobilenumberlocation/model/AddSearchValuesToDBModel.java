package com.welvono.mobilenumberlocation.model;

/**
 * One searched mobile number as stored in the history database.
 */
public class AddSearchValuesToDBModel {
    private String mobilenumber;

    public AddSearchValuesToDBModel(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }
}
