package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for a head category: only its name, which the sub-category and employee requests
 * send back.
 */
public class HeadCategory implements Serializable {
    @SerializedName("categoryname")
    @Expose
    private String categoryname;

    public String getCategoryname() {
        return categoryname;
    }
}
