/*
 * Holds one employee as Gson reads it from the server's employee list: each annotated field takes
 * the JSON key named beside it, and name is filled in afterwards through setName.
 */
package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for an employee. name is not in the JSON: EmployFragment joins the three name parts
 * into it for display.
 */
public class Employs implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * The tests show how these three parts are displayed: firstname "Sara", middlename "Bibi" and
     * lastname "Ahmed" appear as "Sara Bibi Ahmed" in the list, and an empty part leaves no gap,
     * so "" and "Rafiq" show as "Rafiq".
     */
    @SerializedName("firstname")
    @Expose
    private String firstname;

    @SerializedName("middlename")
    @Expose
    private String middlename;

    @SerializedName("lastname")
    @Expose
    private String lastname;

    @SerializedName("postname")
    @Expose
    private String postname;

    @SerializedName("picture")
    @Expose
    private String picture;

    /**
     * "P", "A", "L" or empty.
     */
    @SerializedName("attendance")
    @Expose
    private String attendance;

    private String name;

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPostname() {
        return postname;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * The employee list shows "P", "A" and "L" as Present, Absent and On Leave, and an empty value
     * as no label, as ListScreensTest checks.
     */
    public String getAttendance() {
        return attendance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
