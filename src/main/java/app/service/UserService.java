package app.service;

import U7.a_2;
import U7.f;
import U7.o_2;
import U7.p_2;

import X5.t_2;

import com.quabenex.data.net.model.AssociateBodytechAccountApi;
import com.quabenex.data.net.model.AssociateFormulaAccountApi;
import com.quabenex.data.net.model.AssociateGoogleAccountApi;
import com.quabenex.data.net.model.SaveUserInfoApi;
import com.quabenex.data.net.model.SubscriptionDetailApi;
import com.quabenex.data.net.model.UpdatedUserInfoApi;
import com.quabenex.data.net.model.UserAssociatedAccountsApi;
import com.quabenex.data.net.model.UserAssociationDataApi;
import com.quabenex.data.net.model.UserTokenPushRegisterApi;
import com.quabenex.data.net.model.UserTokenPushRemoveApi;
import com.quabenex.data.net.model.UserTokenPushUpdateApi;

import okhttp3.ResponseBody;

/**
 * Endpoints of the user backend; each method issues one HTTP call and returns the call wrapped in
 * t_2 with the decoded body.
 */
public interface UserService {
    @f("https://api.backend.example//services/user")
    t_2<UpdatedUserInfoApi> getUserInfo();

    @f("https://api.backend.example//services/customer/subscriptionInformation")
    t_2<SubscriptionDetailApi> getSubscriptionInfo();

    /**
     * Returns the raw ResponseBody, so callers decide whether and how to read the reply.
     */
    @o_2("https://api.backend.example//services/session/register")
    t_2<ResponseBody> registerSession();

    @o_2("https://api.backend.example//services/device/create")
    t_2<ResponseBody> registerPushToken(@a_2 UserTokenPushRegisterApi userTokenPushApi);

    @o_2("https://api.backend.example//services/device/update")
    t_2<ResponseBody> updatePushToken(@a_2 UserTokenPushUpdateApi userTokenPushApi);

    @o_2("https://api.backend.example//services/device/delete")
    t_2<ResponseBody> removePushToken(@a_2 UserTokenPushRemoveApi userTokenPushApi);

    @o_2("https://api.backend.example//services/user/google/associate")
    t_2<ResponseBody> associateGoogleAccount(@a_2 AssociateGoogleAccountApi googleassociationdata);

    /**
     * Same path as getUserInfo but a different verb; the reply carries the updated user, so
     * callers need no second fetch.
     */
    @p_2("https://api.backend.example//services/user")
    t_2<UpdatedUserInfoApi> updateUserInfo(@a_2 SaveUserInfoApi saveuserinfodata);

    /**
     * These two go to the payment path, not services, and both reply with UserAssociationDataApi.
     */
    @o_2("https://api.backend.example//payment/gymchain/associate")
    t_2<UserAssociationDataApi> associateBodytechAccount(@a_2 AssociateBodytechAccountApi associatebodytechaccountdata);

    @o_2("https://api.backend.example//payment/gymclub/associate")
    t_2<UserAssociationDataApi> associateFormulaAccount(@a_2 AssociateFormulaAccountApi associateformulaaccountdata);

    @f("https://api.backend.example//services/user/associations")
    t_2<UserAssociatedAccountsApi> getUserAssociations();
}
