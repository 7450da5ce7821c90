/*
 * Fetches a questionnaire and a user's questionnaire response from the backend, posts filled-in
 * answers, and reads the last stored answer back from the local database. Each backend method
 * follows the same path: resolve the service URL, get the app and session tokens, build a request
 * descriptor, execute it, then either copy the backend error or wrap the returned JSON in an
 * entity. sendQuestionnaire is the only writer of local state: after a successful post it marks
 * the customer product as answered and replaces the stored anamnese with the JSON just sent, which
 * getLastAnamneseFromDb later reads.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import com.quabenex.R;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Questionnaire;
import com.quabenex.entity.QuestionnaireAnswer;
import com.quabenex.entity.QuestionnaireResponse;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireCoordinator extends BaseBusinessCoordinator
{
	/**
	 * Used for URL and token lookup and to build both integrators, so the integrators share this
	 * coordinator's context.
	 */
	private final Context 				mContext;
	private final BackendIntegrator 	mBackendIntegrator;
	private final DatabaseIntegrator	mDatabaseIntegrator;

	public QuestionnaireCoordinator(Context context)
	{
		mContext = context;
		mBackendIntegrator = new BackendIntegrator(mContext);
		mDatabaseIntegrator = new DatabaseIntegrator(mContext);
	}

	/**
	 * The result holds the backend error if there was one, otherwise the questionnaire; if the
	 * backend returns no JSON body it holds neither.
	 */
	public OperationResult<Questionnaire> getQuestionnaire(String productVersion, String productId)
	{
		// building request
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_questionnaire);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor request = new BackendOperationDescriptor(url, "GET", (JSONObject) null, 0, appToken, sessionToken);
		// URL parameters are positional, version first and id second, so a null value becomes an
		// empty string to keep the id in second place; for example (null, "42") gives ["", "42"].
		List<String> urlParameters = new ArrayList<>();
		if (productVersion != null)
		{
			urlParameters.add(productVersion);
		} else
		{
			urlParameters.add("");
		}
		if (productId != null)
		{
			urlParameters.add(productId);
		} else
		{
			urlParameters.add("");
		}
		request.setUrlParameters(urlParameters);

		// execute request
		OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(request);

		// parse result
		OperationResult<Questionnaire> result = new OperationResult<>();
		OperationError operationError = backendResult.getOperationError();
		if (operationError != null)
		{
			result.setError(operationError);
		} else
		{
			JSONObject questionnaireJSONObject = backendResult.getResult();
			if (questionnaireJSONObject != null)
			{
				result.setResult(new Questionnaire(questionnaireJSONObject));
			}
		}

		return result;
	}

	/**
	 * Unlike getQuestionnaire, this method adds no placeholder for a null argument.
	 */
	public OperationResult<QuestionnaireResponse> getUserQuestionnaireResponse(String programId)
	{
		// building request
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_get_questionnaire_answer);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor request = new BackendOperationDescriptor(url, "GET", (JSONObject) null, 0, appToken, sessionToken);
		List<String> urlParameters = new ArrayList<>();
		// A null programId leaves the parameter list empty rather than adding "".
		if (programId != null)
		{
			urlParameters.add(programId);
		}
		request.setUrlParameters(urlParameters);

		// execute request
		OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(request);

		// parse result
		OperationResult<QuestionnaireResponse> result = new OperationResult<>();
		OperationError operationError = backendResult.getOperationError();
		if (operationError != null)
		{
			result.setError(operationError);
		} else
		{
			JSONObject questionnaireJSONObject = backendResult.getResult();
			if (questionnaireJSONObject != null)
			{
				result.setResult(new QuestionnaireResponse(questionnaireJSONObject));
			}
		}

		return result;
	}

	/**
	 * Only the first row of the cursor is read; null is returned when there is no cursor, no row,
	 * or the row fails to parse, in which case the exception is printed and swallowed.
	 */
	public QuestionnaireAnswer getLastAnamneseFromDb()
	{
		QuestionnaireAnswer questionnaireAnswer = null;
		Cursor cursor = mDatabaseIntegrator.getAnamnese();
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					questionnaireAnswer = new QuestionnaireAnswer(cursor);
				}
			} catch (JSONException | CursorIndexOutOfBoundsException e)
			{
				e.printStackTrace();
			} finally
			{
				// The cursor is closed on every path, including a parse failure.
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}

		return questionnaireAnswer;
	}

	/**
	 * No value is ever set on the returned result, so callers can only check it for an error.
	 */
	public OperationResult<Void> sendQuestionnaire(QuestionnaireAnswer questionnaireAnswer)
	{
		// building request
		JSONObject json = QuestionnaireAnswer.parseQuestionnaireAnswerJSON(questionnaireAnswer);
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_save_questionnaire);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		// The answer JSON built above is sent as the POST body and is reused below as the stored
		// copy.
		BackendOperationDescriptor request = new BackendOperationDescriptor(url, "POST", json, 0, appToken, sessionToken);
		// execute request
		OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(request);

		// parse result
		OperationResult<Void> result = new OperationResult<>();
		OperationError operationError = backendResult.getOperationError();
		if (operationError != null)
		{
			result.setError(operationError);
		} else
		{
			// The local update runs only when the post succeeded, so a failed send leaves the
			// answered flag and the stored anamnese untouched.
			CustomerProduct customerProduct = new CustomerProduct();
			customerProduct.productId = questionnaireAnswer.programId;
			customerProduct.anamneseAnswered = true;
			mDatabaseIntegrator.updateCustomerProduct(customerProduct);
			// Old anamnese rows are deleted before the new insert, so getLastAnamneseFromDb, which
			// reads only the first row, returns this answer.
			mDatabaseIntegrator.deleteAnamnese();
			mDatabaseIntegrator.insertAnamnese(json.toString());
		}

		return result;
	}

}
