/*
 * Fetches the app's terms texts (user terms, terms of responsibility, contract terms and the
 * methodology) from the backend by a numeric type, and stores each successful download in the
 * local database. getTerm picks an endpoint URL and a response key for the type. It then either
 * stores the fresh text through writeTerms or falls back to getTermsFromDatabase and then
 * initializeTerm, which loads a bundled HTML asset and seeds the database with it.
 * acceptTermsOfContract posts a contract acceptance on its own. Both backend calls take the app
 * and session tokens from BTTokenCoordinator.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.quabenex.R;
import com.quabenex.entity.Partner;
import com.quabenex.entity.Terms;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTermsCoordinator extends BaseBusinessCoordinator {

	/** 
	 *  this const is used to generate the default filename
	 *  in the construction of the properly language + partner filename
	 *  for the default user terms file  
	 */
	private static final String USER_TERMS_ACOTEL_EXTENSION = "acotel_tim_";
	/**
	 * File name prefixes of the bundled HTML assets; initializeTerm appends the normalized
	 * language code and the HTML extension to them.
	 */
	private static final String DEFAULT_USER_TERMS = "userterms_";
	private static final String DEFAULT_TERMS_OF_RESPONSABILITY = "responsabilityterms_";

	// Backend parser string constants
	private static final String KEY_GET_USER_TERMS = "RetrieveTermsOfUseResult";
	/**
	 * Each KEY_ constant names the field of the backend JSON response that holds the text for one
	 * term type; getTerm picks one per type.
	 */
	private static final String KEY_GET_USER_TERMS_FOR_PARTNER = "RetrievePartnerTermsOfUseResult";
	private static final String KEY_GET_TERMS_OF_RESPONSABILITY = "RetrieveTermsOfResponsibilityResult";
	private static final String KEY_GET_CONTRACT_TERMS = "RetrieveServiceAgreementResult";
	private static final String KEY_GET_QUABENEX_METHODOLOGY = "RetrieveMethodologyResult";

    /**
     * Both integrators are built once from the same context and shared by every call on this
     * coordinator.
     */
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator mBackendIntegrator;
	private final Context mContext;

	// Constructor
    public UserTermsCoordinator(Context context){
		this.mContext = context;
        this.mBackendIntegrator = new BackendIntegrator(this.mContext);
        this.mDatabaseIntegrator = new DatabaseIntegrator(this.mContext);   
    }	
		
    /**
     * Passes a null contract id; among the handled types, only type 3 reads the contract id.
     */
    public OperationResult<Terms> getTerm(int type){
		return getTerm(type, null);
	}

	/**
	 * Type 1 reads user terms, 2 terms of responsibility, 3 contract terms for contractId and 4
	 * the methodology. Any other value leaves both the URL and the key empty, and the request is
	 * still sent.
	 */
	public OperationResult<Terms> getTerm(int type, String contractId){

		String termUrl = "";
		String termKey = "";
		
		if (2 == type){
			
			termUrl = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_get_user_terms_of_responsability);
			termKey = KEY_GET_TERMS_OF_RESPONSABILITY;
			
		} else if (1 == type){
			
			// With a default partner, the partner id is formatted into the partner-specific URL
			// template; without one, the generic terms-of-use endpoint is used.
			Partner p = Utilities.PartnerUtils.getDefaultPartner(this.mContext);
			if (p != null){
				String getTermsOfUseForPartner = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_get_user_terms_partner);
				termUrl = String.format(getTermsOfUseForPartner, p.partnerId);
				termKey = KEY_GET_USER_TERMS_FOR_PARTNER;
			} else {
				termUrl = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_get_user_terms);
				termKey = KEY_GET_USER_TERMS;
			}
		} else if (3 == type) {
			// term of contract
			String getTermsOfAccept = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_get_terms_of_contract);
			// contractId is formatted into the URL template as given, so a null id becomes the
			// text null.
			termUrl = String.format(getTermsOfAccept, contractId);
			termKey = KEY_GET_CONTRACT_TERMS;
		} else if (4 == type) {
			// QuabeNex methodology
			termUrl = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_get_quabenex_methodology);
			termKey = KEY_GET_QUABENEX_METHODOLOGY;
		}

		String appToken = BTTokenCoordinator.getAppToken(this.mContext, this.mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(this.mContext, this.mBackendIntegrator);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(termUrl, "GET", 0, appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Terms> result = new OperationResult<Terms>();

		Terms termDatabase = null;
		// On a backend error, fall back to the stored copy and then to the bundled asset file (none
		// for the methodology); the result never carries the error, so callers see only a Terms or
		// null.
		if (obj.getOperationError() != null) {
			termDatabase = this.getTermsFromDatabase(type);

			if (termDatabase == null && 4 != type)
				termDatabase = this.initializeTerm(type);
		} else {
			try {
				// The value under termKey is stored with today's date and returned. Any exception
				// from reading the key or writing the row is only logged, which leaves the result
				// null even though the backend answered.
				termDatabase = this.writeTerms(obj.getResult().get(termKey).toString(), type);
			} catch(Exception ex) {
				BTLiveLog.error(ex.getMessage(), ex);
			}
		}

		result.setResult(termDatabase);
		return result;
	}

	/**
	 * Accept the terms of contract in the backend
	 */
	public OperationResult<Void> acceptTermsOfContract(String contractId){

		// The contract id is sent in the POST body under ProductId. The result carries only the
		// backend error, if there is one, and never a value.
		String url = Utilities.UrlUtils.getUrl(this.mContext, R.string.service_accept_terms_of_contract);

		JSONObject parameters = new JSONObject();
		try {
			parameters.put("ProductId", contractId);
		} catch (JSONException e) {
			BTLiveLog.error("Accept terms of contract parser error", e);
			// If the parameters cannot be built, no request is sent and an empty result without an
			// error is returned.
			return new OperationResult<Void>();
		}

		String appToken = BTTokenCoordinator.getAppToken(this.mContext, this.mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(this.mContext, this.mBackendIntegrator);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "POST", parameters, 0, appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();

		OperationError error = obj.getOperationError();
		if (error != null) {
			result.setError(error);
		}

		return result;
	}

	/**
	 * Wraps the text in a Terms stamped with the current formatted date, updates the stored row
	 * for its type and returns that same in-memory object.
	 */
	public Terms writeTerms(String variable, int type){
		Terms term = new Terms(variable, this.getDate(), type);
		this.mDatabaseIntegrator.updateTerm(term);
		
		return term;
	}

	/**
	 * Maps the html, atualization and type columns of the first row for the type. Returns null
	 * when there is no row, and the finally block closes the cursor in every case.
	 */
	public Terms getTermsFromDatabase(int type){
		Cursor c = this.mDatabaseIntegrator.getTerm(type);
		Terms term = null;

		try {
			if (c.moveToFirst()){
				term = new Terms(c.getString(c.getColumnIndex("html")), c.getString(c.getColumnIndex("atualization")),  c.getInt(c.getColumnIndex("type")));
			}
		} finally {
			c.close();
		}
	
		return term;
	}

	/**
	 * Loads the bundled HTML asset for the type and the current language, inserts it into the
	 * database with a null date and returns it. Returns null if the asset cannot be opened or
	 * read.
	 */
	public Terms initializeTerm(int type){

		Terms userTermsFromAssets = null;
		InputStream is = null;

		String languageLoad = Utilities.Language.getCurrentStoredLanguage(this.mContext);
		// Dashes are removed and the text lowercased, so a stored language of pt-BR selects the
		// suffix ptbr.
		languageLoad = languageLoad.replace("-", "").toLowerCase();

		try {
			String filename;

			// When partner 1 has a status other than -1, user terms come from the partner-specific
			// asset. Terms of responsibility use the same file in both branches.
			if ( Utilities.PartnerUtils.getPartnerStatus(1, this.mContext) != -1){
				if (2 == type){
					filename = DEFAULT_TERMS_OF_RESPONSABILITY +languageLoad + Constants.HTML_EXTENSION;
				} else {
					filename = DEFAULT_USER_TERMS + USER_TERMS_ACOTEL_EXTENSION +languageLoad + Constants.HTML_EXTENSION;
				}
			} else {
				if (2 == type){
					filename = DEFAULT_TERMS_OF_RESPONSABILITY +languageLoad + Constants.HTML_EXTENSION;
				} else {
					filename = DEFAULT_USER_TERMS + languageLoad + Constants.HTML_EXTENSION;
				}
			}

			is = this.mContext.getAssets().open(filename);
			
			// The stream is read into one buffer sized by available() and decoded with the
			// platform default charset.
			int size = is.available();
			byte[] buffer = new byte[size];

			is.read(buffer);
			String userTermsFromFileAsString = new String(buffer);
			userTermsFromAssets = new Terms(userTermsFromFileAsString, null, type);

			// insertTerm is used rather than updateTerm; within getTerm this method runs only
			// after no stored row was found.
			this.mDatabaseIntegrator.insertTerm(userTermsFromAssets);
		} catch (IOException e) {
			BTLiveLog.error(e.getMessage(), e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return userTermsFromAssets;
	}

	/**
	 * Formats the current time with the device's configured date format; this is the date stored
	 * with each downloaded term.
	 */
	public String getDate (){
		Time now = new Time();
		now.setToNow();
		DateFormat df = android.text.format.DateFormat.getDateFormat(this.mContext);
		// toMillis(true) ignores the daylight-saving flag of the Time value when converting.
		String d = df.format(new Date(now.toMillis(true)));
				
		return d;
	}
}
