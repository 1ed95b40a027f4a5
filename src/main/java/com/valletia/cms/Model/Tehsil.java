/*
 * Holds one tehsil record, which Gson fills from the JSON keys id, tehsil and urdu_name.
 * CategoryAdapter passes it on unchanged to HeadCategoryFragment together with the chosen
 * category.
 */
package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so it can be stored in a Bundle alongside a Category.
 */
public class Tehsil implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tehsil")
    @Expose
    private String tehsil;
    @SerializedName("urdu_name")
    @Expose
    private String urduName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public String getUrduName() {
        return urduName;
    }

    public void setUrduName(String urduName) {
        this.urduName = urduName;
    }
}
