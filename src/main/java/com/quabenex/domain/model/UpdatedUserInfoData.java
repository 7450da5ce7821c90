/*
 * User info fields: id, int gender, name, email, birth date, premium, privacy and parQAnswered
 * flags. Its associations use the data-layer type UserAssociationDataApi instead of a domain
 * model.
 */
package com.quabenex.domain.model;

import com.quabenex.data.net.model.UserAssociationDataApi;

import java.util.List;

public class UpdatedUserInfoData {

    public int userId;

    public int gender;

    public List<UserAssociationDataApi> associations;

    public String userName;

    public boolean isPremium;

    public boolean parQAnswered;

    public long birthDate;

    public boolean privateAccount;

    public String email;
}
