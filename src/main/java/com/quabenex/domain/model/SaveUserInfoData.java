/*
 * Profile fields to save; gender is an int code, not the Gender enum.
 */
package com.quabenex.domain.model;

public class SaveUserInfoData {

    public long birthDate;

    public String name;

    public int gender;

    public boolean privateAccount;
}
