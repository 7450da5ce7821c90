package app.data2;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.CarrierSettings;
import app.model2.Routine;
import app.network.ApiClient;
import app.network.ApiRequest;

/**
 * The server's phone-carrier calls behind CategoryAsyncService: which carrier a number belongs to
 * (and whether its SMS code was already sent), the carriers of the phone's calling code, sending the SMS code for a number and
 * a carrier product, and checking the code the user typed.
 */
public class ClassStore extends ApiRepository {

    private final Context context;
    private final ApiClient apiClient;

    public ClassStore(Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context);
    }

    /** The number's carrier settings (CarrierSettings). */
    public Result getCategory(String phone) {
        Result response = post(ApiUrls.carrierLookupUrl, phone, null, null);
        if (response.getError() == null) {
            response.setData(new CarrierSettings((JsonPayload) response.getData()));
        }
        return response;
    }

    /**
     * The carriers of the phone's calling code (its SIM's country, else the device's), with their
     * plans (a List of Routine).
     */
    public Result getAllCategories() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String region = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        int callingCode = PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(region.toUpperCase(Locale.ROOT));
        ApiRequest request = new ApiRequest(ApiUrls.carrierListUrl + "?calling_code=" + callingCode, "GET", 0,
                TokenCoordinator.getAppToken(context, apiClient), TokenCoordinator.getSessionToken(context, apiClient));
        Result response = apiClient.execute(request);
        if (response.getError() == null) {
            List<Routine> carriers = new ArrayList<>();
            JSONArray array = ((JsonPayload) response.getData()).optJSONArray("carriers");
            for (int i = 0; array != null && i < array.length(); i++) {
                carriers.add(new Routine(array.optJSONObject(i)));
            }
            response.setData(carriers);
        }
        return response;
    }

    /** Has the SMS code sent to the number for the carrier or carrier product id. */
    public Result getSchedule(String phone, String id) {
        return post(ApiUrls.carrierCodeSendUrl, phone, id, null);
    }

    /** Checks the typed code; the data is the server's answer, "success" when the code holds. */
    public Result getScheduleDetail(String phone, String id, String code) {
        Result response = post(ApiUrls.carrierCodeVerifyUrl, phone, id, code);
        if (response.getError() == null) {
            response.setData(((JsonPayload) response.getData()).optString("result"));
        }
        return response;
    }

    private Result post(String url, String phone, String id, String code) {
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
            body.putOpt("id", id);
            body.putOpt("code", code);
        } catch (JSONException e) {
            Logger.error("Carrier request error", e);
            return new Result();
        }
        return apiClient.execute(new ApiRequest(url, "POST", body, 0,
                TokenCoordinator.getAppToken(context, apiClient), TokenCoordinator.getSessionToken(context, apiClient)));
    }
}
