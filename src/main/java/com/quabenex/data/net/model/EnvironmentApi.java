/*
 * Environment entry: a numeric EnvironmentId, its name under the key Environment, and its list of
 * installments.
 */
package com.quabenex.data.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnvironmentApi {
    @SerializedName("EnvironmentId")
    public int id;
    @SerializedName("Installments")
    public List<InstallmentApi> installmentList;
    @SerializedName("Environment")
    public String name;
}
