/*
 * Holds a city name and an indexpic string, both null until set. ListLocationCityBean keeps a list
 * of these in its childs_column_data field.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class LocationCityBean implements Serializable {
    private String city;
    private String indexpic;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
