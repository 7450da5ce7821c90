package com.quabenex.data.net.model;

import i5.c_2;

import java.util.List;

/**
 * Environment id and name with its list of installments.
 */
public class EnvironmentApi {
    @c_2("EnvironmentId")
    public int id;
    @c_2("Installments")
    public List<InstallmentApi> installmentList;
    @c_2("Environment")
    public String name;
}
