/*
 * Declares the backend calls as a Retrofit interface: each annotated method maps to one request,
 * and with an RxJava call adapter the returned Single sends that request only when subscribed.
 * Every path is a full absolute URL, so Retrofit uses it in place of any base URL configured on
 * the instance.
 */
package app.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import io.reactivex.Single;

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
 * a Single with the decoded body.
 */
public interface UserService {
    @GET("https://api.backend.example//services/user")
    Single<UpdatedUserInfoApi> getUserInfo();

    @GET("https://api.backend.example//services/customer/subscriptionInformation")
    Single<SubscriptionDetailApi> getSubscriptionInfo();

    /**
     * Sends no request body, and the reply is handed back as a raw ResponseBody with no model
     * conversion, so callers read its bytes themselves.
     */
    @POST("https://api.backend.example//services/session/register")
    Single<ResponseBody> registerSession();

    /**
     * The create, update and delete device calls each take their own push-token body model and all
     * reply with raw bodies.
     */
    @POST("https://api.backend.example//services/device/create")
    Single<ResponseBody> registerPushToken(@Body UserTokenPushRegisterApi userTokenPushApi);

    @POST("https://api.backend.example//services/device/update")
    Single<ResponseBody> updatePushToken(@Body UserTokenPushUpdateApi userTokenPushApi);

    @POST("https://api.backend.example//services/device/delete")
    Single<ResponseBody> removePushToken(@Body UserTokenPushRemoveApi userTokenPushApi);

    @POST("https://api.backend.example//services/user/google/associate")
    Single<ResponseBody> associateGoogleAccount(@Body AssociateGoogleAccountApi googleassociationdata);

    /**
     * Uses the same path as getUserInfo but with PUT, and the reply decodes to the same
     * UpdatedUserInfoApi type.
     */
    @PUT("https://api.backend.example//services/user")
    Single<UpdatedUserInfoApi> updateUserInfo(@Body SaveUserInfoApi saveuserinfodata);

    /**
     * Both account association calls post under the payment paths instead of services, and both
     * decode their reply to UserAssociationDataApi.
     */
    @POST("https://api.backend.example//payment/gymchain/associate")
    Single<UserAssociationDataApi> associateBodytechAccount(@Body AssociateBodytechAccountApi associatebodytechaccountdata);

    @POST("https://api.backend.example//payment/gymclub/associate")
    Single<UserAssociationDataApi> associateFormulaAccount(@Body AssociateFormulaAccountApi associateformulaaccountdata);

    @GET("https://api.backend.example//services/user/associations")
    Single<UserAssociatedAccountsApi> getUserAssociations();
}
