/*
 * Sends the user's PARQ answers and profile data to the backend with a PUT. After a successful
 * send, it updates the locally stored birth date and gender and saves the PARQ flag as false. The
 * returned OperationResult<String> only ever carries an error, because no result string is set on
 * success.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParqCoordinator extends BaseBusinessCoordinator {

    private final Context mContext;
    private final BackendIntegrator mBackendIntegrator;


    public ParqCoordinator(Context context) {
        mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
    }
    
    /**
     * Build PARQ and send it on Backend
     */
    
    public OperationResult<String> sendParq(Parq parq){
        JSONObject postParams;
        try {
            postParams = new JSONObject();
            JSONArray parQAnswers = new JSONArray();

            // Questions with id -1 are left out. Each other question becomes a {Key: id, Value:
            // answer} object, with userAwnser passed through Boolean.valueOf.
            for(Parq.ParqQuestion parqQuestion : parq.parqQuestionList){
                // Building question and awnser 
                if(parqQuestion.id != -1){
                    JSONObject questionAwnser = new JSONObject();
                    questionAwnser.put("Key", parqQuestion.id);
                    questionAwnser.put("Value", Boolean.valueOf(parqQuestion.userAwnser));
                    
                    parQAnswers.put(questionAwnser);
                }
            }
            // Building body
            postParams.put("BirthDate", parq.birthday);
            // A gender of "1" is sent as Female, and any other value, including null, is sent as
            // Male. The same test stores "1" or "0" locally after the send succeeds.
            postParams.put("Gender", "1".equals(parq.gender) ? "Female" : "Male");
            postParams.put("ParQAnswers", parQAnswers);
        } catch (JSONException je) {
            // A JSON failure is logged and nothing is sent. The returned OperationResult has no
            // error set on it.
            BTLiveLog.error("Parq parser error", je);
            return new OperationResult<>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_parq);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        
        BackendOperationDescriptor operationDescriptor = new BackendOperationDescriptor(url, "PUT",
                postParams, 0, appToken, sessionToken);

        OperationResult<BTJSONObject> operationResult = mBackendIntegrator.executeOperation(operationDescriptor);

        OperationResult<String> downloadOperationResult = new OperationResult<String>();
        OperationError downloadError = operationResult.getOperationError();

        if (downloadError != null) {
            downloadOperationResult.setError(downloadError);
        } else {
            // Local state changes only after the backend accepted the PUT, so a failed send leaves
            // the stored age, gender and PARQ flag as they were.
            Utilities.BTUserUtils.updateUserAgeGenderLocally(mContext, parq.birthday, "1".equals(parq.gender) ? "1" : "0");
            // PARQ was saved
            Utilities.ParqUtils.saveParqFlag(mContext, false);
        }

        return downloadOperationResult;

    }

}
