/*
 * Holds one domicile record, which Gson fills from the JSON keys cnic, district, domicile_number,
 * name and guardian_name, with plain getters and setters. Unlike Category and Tehsil it is not
 * Serializable, so it can't travel in a Bundle as a Serializable.
 */
package com.valletia.cms.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Domicile {

    @SerializedName("cnic")
    @Expose
    private String cnic;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("domicile_number")
    @Expose
    private String domicileNumber;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("guardian_name")
    @Expose
    private String guardianName;

    public String getCnic() {
        return cnic;
    }

    public void setCnic(String cnic) {
        this.cnic = cnic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDomicileNumber() {
        return domicileNumber;
    }

    public void setDomicileNumber(String domicileNumber) {
        this.domicileNumber = domicileNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }
}
