/*
 * One row of the places list: an id, a display name and a type string. They are set only in the
 * constructor and read back through getters, with no setters.
 */
package com.welvono.mobilenumberlocation.model;

public class PlacesListDataModel {
    private String place_id, place_name, place_type;

    public PlacesListDataModel(String place_id, String place_name, String place_type) {
        this.place_id = place_id;
        this.place_name = place_name;
        this.place_type = place_type;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getPlace_name() {
        return place_name;
    }

    public String getPlace_type() {
        return place_type;
    }
}
