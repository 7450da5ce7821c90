/*
 * Calls the backend for a free class's comments: loading a page of them, posting one, and
 * reporting, liking or replying to one. Each method follows the same steps: build a JSON body,
 * resolve the endpoint from a string resource, fetch the app and session tokens, and run the
 * operation through the shared BackendIntegrator. The response is then wrapped as a
 * PaginatedCommentary or a Commentary. A backend error is copied into the returned OperationResult
 * in place of a parsed value. A failure while building the body returns an OperationResult with
 * neither a result nor an error.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;

import com.quabenex.R;
import com.quabenex.businesscoordinator.dashboard.BaseCoordinator;
import com.quabenex.entity.Commentary;
import com.quabenex.entity.PaginatedCommentary;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentaryCoordinator extends BaseCoordinator
{
    private final BackendIntegrator mBackendIntegrator;
    private final Context mContext;

    //region Class Methods

    public CommentaryCoordinator(Context context)
    {
        super();

        this.mContext = context;
        mBackendIntegrator = new BackendIntegrator(mContext);
    }

    //endregion

    //region Network Ops

    public OperationResult<PaginatedCommentary> getCommentariesFromServer(String classId, Long olderThan)
    {
        // Create the post data
        JSONObject parameters = new JSONObject();
        // putOpt skips a key whose value is null, so a null classId sends a body without class_id
        // instead of failing here.
        try
        {
            parameters.putOpt("class_id", classId);
            // olderThan is unboxed for this test, so it must not be null. A value of 0 or below
            // leaves older_than out of the body; a positive value such as 1500 is sent as
            // older_than=1500.
            if (olderThan > 0) {
                parameters.putOpt("older_than", olderThan);
            }
        }
        catch (JSONException e)
        {
            BTLiveLog.error("getCommentariesFromServer parser error", e);
            // The returned result carries no error, so a caller checking only the error field sees
            // this case as a success with no data.
            return new OperationResult<>();
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_get_free_class_commentaries);
        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor =
                new BackendOperationDescriptor(endpoint, "POST", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<PaginatedCommentary> result = new OperationResult<>();
        // On error no PaginatedCommentary is built. On success the whole response object is handed
        // to its constructor to parse.
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            result.setResult(new PaginatedCommentary(obj.getResult()));
        }

        return result;
    }

    public OperationResult<Commentary> sendCommentary(String classId, String commentaryText)
    {
        // Create the post data
        JSONObject parameters = new JSONObject();
        try
        {
            // A null classId or commentaryText is left out of the body by putOpt rather than sent
            // as a null value.
            parameters.putOpt("class_id", classId);
            parameters.putOpt("comment", commentaryText);
        }
        catch (JSONException e)
        {
            BTLiveLog.error("sendCommentary parser error", e);
            return new OperationResult<>();
        }

        // The endpoint and tokens are resolved only after the body is built, so a body error
        // returns before any token lookup.
        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_send_free_class_commentary);
        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor =
                new BackendOperationDescriptor(endpoint, "POST", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<Commentary> result = new OperationResult<>();
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            // The response is parsed as a single Commentary by the Commentary constructor.
            result.setResult(new Commentary(obj.getResult()));
        }

        return result;
    }

    public OperationResult<Commentary> reportCommentary(String classId, Long date, Long userId)
    {
        // Create the post data
        JSONObject parameters = new JSONObject();
        try
        {
            // A commentary is identified by class id, date and user id together; putOpt leaves out
            // any of them that is null.
            parameters.putOpt("class_id", classId);
            parameters.putOpt("date", date);
            parameters.putOpt("user_id", userId);
        }
        catch (JSONException e)
        {
            BTLiveLog.error("sendCommentary parser error", e);
            return new OperationResult<>();
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_report_free_class_commentary);
        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor =
                new BackendOperationDescriptor(endpoint, "PUT", parameters, 0, appToken, sessionToken);
        // Report is sent as a PUT with the identifying fields in the body, and the parsed response
        // is returned as a Commentary.
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<Commentary> result = new OperationResult<>();
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            result.setResult(new Commentary(obj.getResult()));
        }

        return result;
    }

    public OperationResult<Commentary> likeCommentary(String classId, Long date, Long userId)
    {
        // Create the post data
        JSONObject parameters = new JSONObject();
        try
        {
            // Uses the same three identifying fields as reportCommentary; only the endpoint
            // differs.
            parameters.putOpt("class_id", classId);
            parameters.putOpt("date", date);
            parameters.putOpt("user_id", userId);
        }
        catch (JSONException e)
        {
            BTLiveLog.error("sendCommentary parser error", e);
            return new OperationResult<>();
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_like_free_class_commentary);
        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor =
                new BackendOperationDescriptor(endpoint, "PUT", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<Commentary> result = new OperationResult<>();
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            result.setResult(new Commentary(obj.getResult()));
        }

        return result;
    }

    public OperationResult<Commentary> replyCommentary(String classId, String commentaryText, Long date, Long userId)
    {
        // Create the post data
        JSONObject parameters = new JSONObject();
        try
        {
            // A reply combines the new text with the date and user id fields that report and like
            // use to identify a commentary.
            parameters.putOpt("class_id", classId);
            parameters.putOpt("comment", commentaryText);
            parameters.putOpt("date", date);
            parameters.putOpt("user_id", userId);
        }
        catch (JSONException e)
        {
            BTLiveLog.error("replyCommentary parser error", e);
            return new OperationResult<>();
        }

        String endpoint = Utilities.UrlUtils.getUrl(mContext, R.string.services_reply_free_class_commentary);
        String appToken = BTTokenCoordinator.getAppToken(mContext, this.mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, this.mBackendIntegrator);

        // Create and execute the operation
        BackendOperationDescriptor backendOperationDescriptor =
                new BackendOperationDescriptor(endpoint, "POST", parameters, 0, appToken, sessionToken);
        // Like sendCommentary, a reply is a POST, and its response is parsed into a single
        // Commentary.
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(backendOperationDescriptor);

        OperationResult<Commentary> result = new OperationResult<>();
        if (obj.getOperationError() != null)
        {
            result.setError(obj.getOperationError());
        }
        else
        {
            result.setResult(new Commentary(obj.getResult()));
        }

        return result;
    }

    //endregion
}
