/*
 * Translates account-association data between network and domain models. Incoming associations are
 * mapped entry by entry, and their string and integer codes become enums that fall back to a
 * neutral value for anything unknown. The outgoing methods only fill request bodies, for linking
 * an account with email and password or with a provider and access token, and for registering,
 * updating or removing a push token. The class holds no state, so one instance can serve any
 * sequence of calls.
 */
package com.quabenex.data.net.model.mapper;

import android.text.TextUtils;

import com.quabenex.data.net.model.AssociateBodytechAccountApi;
import com.quabenex.data.net.model.AssociateFacebookAccountApi;
import com.quabenex.data.net.model.AssociateFormulaAccountApi;
import com.quabenex.data.net.model.AssociateGoogleAccountApi;
import com.quabenex.data.net.model.UserAssociatedAccountsApi;
import com.quabenex.data.net.model.UserAssociationAccountApi;
import com.quabenex.data.net.model.UserAssociationDataApi;
import com.quabenex.data.net.model.UserTokenPushRegisterApi;
import com.quabenex.data.net.model.UserTokenPushRemoveApi;
import com.quabenex.data.net.model.UserTokenPushUpdateApi;
import com.quabenex.domain.model.UserAssociateAccountBenefit;
import com.quabenex.domain.model.UserAssociateBenefit;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;
import com.quabenex.domain.model.UserAssociationAccount;
import com.quabenex.domain.model.UserAssociationData;

import stream.ListStreams;

public class UserApiMapper {

    /**
     * Package-private, so instances come from UserApiMapper_Factory or other code in this package.
     */
    UserApiMapper() {}

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and this check must come first because a
     * switch on a null String throws NullPointerException. Matching is exact and case-sensitive:
     * "PREMIUM" gives PREMIUM, but "premium" gives NONE.
     */
    private UserAssociateAccountBenefit mapBenefit(String benefit) {
        if (TextUtils.isEmpty(benefit)) {
            return UserAssociateAccountBenefit.NONE;
        }

        switch (benefit) {
            case "PREMIUM":
                return UserAssociateAccountBenefit.PREMIUM;
            case "COUPON":
                return UserAssociateAccountBenefit.COUPON;
            default:
                return UserAssociateAccountBenefit.NONE;
        }
    }

    /**
     * Login provider codes 0 to 4 map in order to the five known types; anything else, such as 5
     * or -1, becomes NONE.
     */
    private UserAssociateType mapType(int type) {
        switch (type) {
            case 0:
                return UserAssociateType.FACEBOOK;
            case 1:
                return UserAssociateType.MY_FITNESS_PAL;
            case 2:
                return UserAssociateType.BODYTECH;
            case 3:
                return UserAssociateType.FORMULA;
            case 4:
                return UserAssociateType.GOOGLE;
            default:
                return UserAssociateType.NONE;
        }
    }

    /**
     * Each association is converted by the private overload further down, and the group holds only
     * the resulting accounts list.
     */
    public UserAssociatedAccountsGroup map(UserAssociatedAccountsApi userAssociatedAccountsApi) {
        UserAssociatedAccountsGroup userAssociatedAccountsGroup = new UserAssociatedAccountsGroup();

        userAssociatedAccountsGroup.accounts = ListStreams.of(userAssociatedAccountsApi.associations).map(a -> map(a)).toList();

        return userAssociatedAccountsGroup;
    }

    /**
     * The two email-and-password methods and the two provider-and-token methods differ only in the
     * body type they return; values are passed through unchanged.
     */
    public AssociateBodytechAccountApi mapBodytechBody(String email, String password) {
        AssociateBodytechAccountApi associateBodytechAccountApi = new AssociateBodytechAccountApi();

        associateBodytechAccountApi.email = email;
        associateBodytechAccountApi.password = password;

        return associateBodytechAccountApi;
    }

    public AssociateFacebookAccountApi mapFacebookBody(String provider, String accessToken) {
        AssociateFacebookAccountApi associateFacebookAccountApi = new AssociateFacebookAccountApi();

        associateFacebookAccountApi.provider = provider;
        associateFacebookAccountApi.accessToken = accessToken;

        return associateFacebookAccountApi;
    }

    public AssociateFormulaAccountApi mapFormulaBody(String email, String password) {
        AssociateFormulaAccountApi associateFormulaAccountApi = new AssociateFormulaAccountApi();

        associateFormulaAccountApi.email = email;
        associateFormulaAccountApi.password = password;

        return associateFormulaAccountApi;
    }

    public AssociateGoogleAccountApi mapGoogleBody(String provider, String accessToken) {
        AssociateGoogleAccountApi associateGoogleAccountApi = new AssociateGoogleAccountApi();

        associateGoogleAccountApi.provider = provider;
        associateGoogleAccountApi.accessToken = accessToken;

        return associateGoogleAccountApi;
    }

    /**
     * The push token is written to the body's uniqueId field, alongside the device id.
     */
    public UserTokenPushRegisterApi mapToRegister(String deviceId, String token) {
        UserTokenPushRegisterApi userTokenPushRegisterApi = new UserTokenPushRegisterApi();

        userTokenPushRegisterApi.deviceId = deviceId;
        userTokenPushRegisterApi.uniqueId = token;

        return userTokenPushRegisterApi;
    }

    /**
     * Only code is read. Which mapBenefit overload runs depends on the declared type of code, so
     * changing that field's type changes which code table applies.
     */
    public UserAssociationData map(UserAssociationDataApi userAssociationDataApi) {
        UserAssociationData userAssociationData = new UserAssociationData();
        userAssociationData.benefit = mapBenefit(userAssociationDataApi.code);
        return userAssociationData;
    }

    private UserAssociationAccount map(UserAssociationAccountApi userAssociationAccountApi) {
        UserAssociationAccount userAssociationAccount = new UserAssociationAccount();

        userAssociationAccount.email = userAssociationAccountApi.email;
        userAssociationAccount.creationDate = userAssociationAccountApi.creationDate;
        userAssociationAccount.planDescription = userAssociationAccountApi.planDescription;
        userAssociationAccount.benefitDescription = userAssociationAccountApi.benefitDescription;
        userAssociationAccount.benefitGiven = mapBenefit(userAssociationAccountApi.benefitGiven);
        userAssociationAccount.providerKey = userAssociationAccountApi.providerKey;
        userAssociationAccount.nextRenovation = userAssociationAccountApi.nextRenovation;
        // The numeric loginProvider decides the account type, while providerKey is copied
        // unchanged.
        userAssociationAccount.type = mapType(userAssociationAccountApi.loginProvider);
        userAssociationAccount.gymUnitName = userAssociationAccountApi.gymUnitName;

        return userAssociationAccount;
    }

    /**
     * Codes 0 to 6 each have their own outcome. Any other value, such as 7, is reported as
     * NO_BENEFITS_TO_GIVE, the same result as code 4.
     */
    private UserAssociateBenefit mapBenefit(int benefit) {
        switch(benefit) {
            case 0:
                return UserAssociateBenefit.PREMIUM_ASSIGNED;
            case 1:
                return UserAssociateBenefit.COUPON_GIVEN;
            case 2:
                return UserAssociateBenefit.ACCOUNTS_ALREADY_ASSOCIATED;
            case 3:
                return UserAssociateBenefit.DONT_HAVE_ACTIVE_CONTRACT;
            case 4:
                return UserAssociateBenefit.NO_BENEFITS_TO_GIVE;
            case 5:
                return UserAssociateBenefit.BENEFITS_ALREADY_GIVEN;
            case 6:
                return UserAssociateBenefit.BENEFITS_REMOVED;
            default:
                return UserAssociateBenefit.NO_BENEFITS_TO_GIVE;
        }
    }

    /**
     * The map overloads are told apart by argument count: two strings build a token update body,
     * and one string builds a removal body.
     */
    public UserTokenPushUpdateApi map(String oldToken, String newToken) {
        UserTokenPushUpdateApi userTokenPushUpdateApi = new UserTokenPushUpdateApi();

        userTokenPushUpdateApi.oldToken = oldToken;
        userTokenPushUpdateApi.newToken = newToken;

        return userTokenPushUpdateApi;
    }

    public UserTokenPushRemoveApi map(String deviceId) {
        UserTokenPushRemoveApi userTokenPushRemoveApi = new UserTokenPushRemoveApi();

        userTokenPushRemoveApi.deviceId = deviceId;

        return userTokenPushRemoveApi;
    }
}
