/*
 * Copies user profile data in both directions: map reads the server's updated-profile response
 * into a domain object, and mapToApi builds the request body for saving a profile.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.SaveUserInfoApi;
import com.quabenex.data.net.model.UpdatedUserInfoApi;
import com.quabenex.domain.model.SaveUserInfoData;
import com.quabenex.domain.model.UpdatedUserInfoData;

public class UserInfoApiMapper {

    public UpdatedUserInfoData map(UpdatedUserInfoApi api) {
        UpdatedUserInfoData updatedData = new UpdatedUserInfoData();

        // All eight fields are copied without defaults, so whatever the response leaves unset
        // stays unset in the domain object.
        updatedData.privateAccount = api.privateAccount;
        updatedData.parQAnswered = api.parQAnswered;
        updatedData.isPremium = api.isPremium;
        updatedData.birthDate = api.birthDate;
        updatedData.userName = api.userName;
        updatedData.gender = api.gender;
        updatedData.userId = api.userId;
        updatedData.email = api.email;

        return updatedData;
    }

    /**
     * Only four fields go into the request, and the domain name is sent in the body's name field.
     */
    public SaveUserInfoApi mapToApi(SaveUserInfoData saveUserInfoData) {
        SaveUserInfoApi saveUserInfoApi = new SaveUserInfoApi();

        saveUserInfoApi.privateAccount = saveUserInfoData.privateAccount;
        saveUserInfoApi.birthDate = saveUserInfoData.birthDate;
        saveUserInfoApi.gender = saveUserInfoData.gender;
        saveUserInfoApi.name = saveUserInfoData.name;

        return saveUserInfoApi;
    }
}
