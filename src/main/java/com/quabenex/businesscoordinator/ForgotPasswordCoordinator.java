/*
 * Requests a password recovery by POSTing the given email as JSON to the recover-password service,
 * with the app token and no session token. The caller gets back only the backend error, if there
 * is one.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordCoordinator extends BaseBusinessCoordinator
{
    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;

    public ForgotPasswordCoordinator(Context context)
    {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
    }

    /**
     * If building the JSON fails, the method logs and returns a fresh result with no error set and
     * makes no request. Otherwise the result carries the backend error, if any, and never a value.
     */
    public OperationResult<String> recoverPassword(String email)
    {
        JSONObject parameters;

        try {
            parameters = new JSONObject();
            parameters.put("email", email);
        } catch (JSONException e) {
            BTLiveLog.error("Email error", e);
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_recover_password);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", parameters, 0, appToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);

        OperationResult<String> result = new OperationResult<>();

        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        }

        return result;
    }
}
