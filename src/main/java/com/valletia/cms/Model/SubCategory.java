/*
 * Holds one sub-category name, which Gson fills from the JSON key subcategoryname. Being
 * Serializable, it can be stored in a Bundle.
 */
package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubCategory implements Serializable {
    @SerializedName("subcategoryname")
    @Expose
    private String subcategoryname;

    public String getSubcategoryname() {
        return subcategoryname;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }
}
