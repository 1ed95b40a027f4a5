/*
 * Holds one category as Gson fills it from the JSON keys id, department, urdu_department and logo.
 * Being Serializable, it can be put in a Bundle or Intent.
 */
package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("department")
    @Expose
    private String department;

    /**
     * CategoryAdapter shows this instead of department when the stored language is urdu.
     */
    @SerializedName("urdu_department")
    @Expose
    private String urduDepartment;

    /**
     * CategoryAdapter passes this straight to Glide as the image to load.
     */
    @SerializedName("logo")
    @Expose
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getUrduDepartment() {
        return urduDepartment;
    }

    public void setUrduDepartment(String urduDepartment) {
        this.urduDepartment = urduDepartment;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
