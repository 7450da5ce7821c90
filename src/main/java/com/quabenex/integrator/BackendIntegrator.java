/*
 * Sends backend HTTP requests described by a BackendOperationDescriptor and turns each reply into
 * an OperationResult holding a BTJSONObject, an OperationError, or both. executeOperation passes
 * the request to the executer in mExecuter. If that returns a 403, it asks BTTokenCoordinator for
 * a new app token and then a new session token, handing this integrator in, and repeats the
 * request once with the renewed descriptor. A static counter shared by all instances limits
 * consecutive renewals to three. Errors come from the HTTP status, an "errors" array in the JSON
 * body, or local codes 7000 to 7002 for connection failures.
 */
package com.quabenex.integrator;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.exception.AppTokenNotValidException;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendIntegrator extends BaseIntegrator {
	/**
	 * These are the header names set on each request. AUTHORIZATION carries the app token and
	 * AUTHORIZATION_USER the session token, and each is set only when the descriptor holds a
	 * non-null value.
	 */
	private static final String AUTHORIZATION = "Authorization";
	private static final String AUTHORIZATION_USER = "X-BTLive-Authorization-User";
	private static final String ACCEPT_LANGUAGE = "Accept-Language";
	private static final String CONTENT_TYPE = "Content-Type";
	private static final String TIMEZONE_OFFSET = "Time-Zone-Offset";

	private static final String POST = "POST";
	private static final String PUT = "PUT";
	private static final String ERRORS = "errors";
	/**
	 * This header is sent on every request with the value 2.
	 */
	private final static String SERVICES_VERSION = "X-QUABENEX-Services-Version";

	//Hostname verifier that checks the session against the fixed backend host
	private HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
			// The hostname the connection asked for is ignored. The platform's default check runs
			// the session against one fixed host name instead, so a connection using this verifier
			// passes only if the peer certificate covers that host.
			return hv.verify("backend.example", session);
		}
	};

	private final Context mContext;
	/**
	 * This is the zone's offset from UTC in milliseconds, taken once at construction. For example,
	 * a zone three hours behind UTC gives -10800000. A later daylight-saving change is not picked
	 * up by this instance.
	 */
	private final int mTimezoneOffset;

	/**
	 * This is the strategy that performs one request. executeOperation calls it once, or twice
	 * when a 403 is followed by a renewal that yields both tokens.
	 */
	private interface OperationExecuter {
		OperationResult<BTJSONObject> doExecute(final BackendOperationDescriptor operationDescriptor, final boolean enableSecurity);
	}

	//To keep track on how many times we tried to make the request again after receiving 403 from services.
	private static int renewCounter = 0;

	private OperationExecuter mExecuter;

	public BackendIntegrator(final Context context) {
		mContext = context;
		// This is the only executer assigned here, so every request goes through
		// ParamsAtHeaderExecuter.
		mExecuter = new ParamsAtHeaderExecuter();

		mTimezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}

	/**
	 * Same as the two-argument form with enableSecurity true. The flag is passed to the executer
	 * unchanged.
	 */
	public OperationResult<BTJSONObject> executeOperation(final BackendOperationDescriptor operationDescriptor) {
		return executeOperation(operationDescriptor, true);
	}

	public OperationResult<BTJSONObject> executeOperation(final BackendOperationDescriptor operationDescriptor, final boolean enableSecurity) {
		// The result is created up front so the catch below has an object to mark with 403 even
		// when the exception comes before doExecute returns. If it comes after, the first result
		// gets the 403 error set on it.
		OperationResult<BTJSONObject> result = new OperationResult<BTJSONObject>();

		try {
			result = mExecuter.doExecute(operationDescriptor, enableSecurity);

			//If result is 403, then we try to renew the appAndSessionToken to call the endpoint again.
			//If it is 401, we do not need to renew.
			if (result.getOperationError() != null && result.getOperationError().getError() == 403 && renewCounter < 3) {
				// The count rises before renewing and is reset only by a renewal that gets both
				// tokens. So with failed renewals in a row it goes 0, 1, 2, 3, and the next 403 is
				// returned as is.
				renewCounter++;

				// Called first because the session-token renewal below starts from the descriptor
				// this returns, which holds the new app token.
				BackendOperationDescriptor newAppTokenOpDescr = BTTokenCoordinator.renewAppToken(BackendIntegrator.this, mContext, operationDescriptor);

				//If appToken is empty, then something has failed with the services and we won't attempt again.
				if (!TextUtils.isEmpty(newAppTokenOpDescr.getAppToken())) {

					// Uses newAppTokenOpDescr, not the original descriptor, so the retried request
					// carries both fresh tokens.
					BackendOperationDescriptor newAppAndSessionTokenOpDescr = BTTokenCoordinator.renewSessionToken(BackendIntegrator.this, mContext, newAppTokenOpDescr);

					if (!TextUtils.isEmpty(newAppAndSessionTokenOpDescr.getSessionToken())) {
						// A renewal that got both tokens ends the count, so a later 403 renews
						// again. A token call that succeeds inside a renewal leaves the count, so
						// a login refused with 403 still stops after three tries.
						renewCounter = 0;

						// The retry's result replaces the 403. If either renewal step gave an
						// empty token, the original 403 result is returned.
						result = mExecuter.doExecute(newAppAndSessionTokenOpDescr, enableSecurity);
					}
				}
			}
		} catch (AppTokenNotValidException e) {
			//The app token is not valid: we do not try to get new tokens, just return a 403 error.
			renewCounter = 0;
			result.setError(new OperationError(403));
		}

		return result;
	}

	/**
	 * Maps the status to an error. 200 and 201 give null, meaning success, and any other status
	 * gives an OperationError with that code, so 404 becomes OperationError(404). A null
	 * connection also gives null. getResponseCode may perform the request, hence IOException.
	 */
	private OperationError getHttpError(final HttpURLConnection urlConnection) throws IOException {
		OperationError result = null;

		if (urlConnection != null && urlConnection.getResponseCode() == 201 ) {
			result = null;
		}else {
			if (urlConnection != null && urlConnection.getResponseCode() != 200) {
				result = new OperationError(urlConnection.getResponseCode());
			}
		}

		return result;
	}

	/**
	 * Reads the body's errors array as integer codes, so {"errors":[12,40]} gives an
	 * OperationError holding 12 and 40. A missing key, JSON null or empty array gives null. A
	 * non-integer entry makes getInt throw JSONException, which doExecute reports as 7000.
	 */
	private OperationError getJSONError(final JSONObject jsonResponseData) throws JSONException {
		OperationError result = null;

		if (jsonResponseData != null && jsonResponseData.has(ERRORS) && !jsonResponseData.isNull(ERRORS)) {
			final JSONArray errors = jsonResponseData.getJSONArray(ERRORS);

			if (errors != null && errors.length() > 0) {
				final List<Integer> errorCodes = new ArrayList<Integer>();
				for (int i = 0; i < errors.length(); i++)
					errorCodes.add(errors.getInt(i));

				result = new OperationError(errorCodes);
			}
		}

		return result;
	}

	private class ParamsAtHeaderExecuter implements OperationExecuter {

		@Override
		public OperationResult<BTJSONObject> doExecute(final BackendOperationDescriptor operationDescriptor, final boolean enableSecurity) {
			HttpURLConnection httpUrlConnection = null;
			OperationResult<BTJSONObject> result = new OperationResult<>();
			OutputStreamWriter wr = null;
			InputStream responseStream = null;
			Scanner scanner = null;

			final List<String> urlParamsList = operationDescriptor.getUrlParameters();
			// getUrlParameters must not be null, because this line runs outside the try and
			// nothing here catches it.
			Object[] params = urlParamsList.toArray();

			try {
				// The endpoint is a format string. ".../users/%s/items/%s" with parameters [7, 3]
				// becomes ".../users/7/items/3". Too few parameters make String.format throw,
				// which the final catch reports as 7000.
				URL urlEndPoint = new URL(String.format(operationDescriptor.getOperationEndpoint(), params));
				BTLiveLog.debug("Trying to access endpoint: " + urlEndPoint);

				//No connection
				if (!Utilities.NetworkUtils.isConnectionAvailable(mContext)) {
					// Same code as the ConnectException catch below, so callers see being offline
					// and a refused connection alike.
					OperationError operationError = new OperationError(7002);
					BTLiveLog.error("No connection available. Aborting...");
					result.setError(operationError);
					result.setResult(null);
					return result;
				}

				String operationMethod = operationDescriptor.getOperationMethod();
                String appToken = operationDescriptor.getAppToken();
                String sessionToken = operationDescriptor.getSessionToken();

				if (operationMethod.equals(POST) || operationMethod.equals(PUT)) {
					if (operationDescriptor.getOperationParameters() == null) {
						// Thrown inside the try, so the generic catch turns it into error 7000
						// instead of letting it escape.
						throw new IllegalArgumentException("POST and PUT operations must supply parameters");
					}
				}

				long startCommTime = System.currentTimeMillis();
				BTLiveLog.debug("[Arch validation] Validating request + response time.");
				BTLiveLog.debug("[Arch validation] Opening connection. Starting timer.");
				BTLiveLog.debug("[Arch validation] URL: " + urlEndPoint);

				// openConnection does not connect yet. Every request property must be set before
				// getOutputStream or getHeaderFields first sends the request.
				URLConnection urlConnection = urlEndPoint.openConnection();

				if (urlConnection instanceof HttpsURLConnection) {
					httpUrlConnection = (HttpsURLConnection) urlConnection;
				}
				else {
					// For a URL that is not HTTP, httpUrlConnection stays null, and the next
					// line's NullPointerException ends as error 7000.
					if (urlConnection instanceof HttpURLConnection)
						httpUrlConnection = (HttpURLConnection) urlConnection;
				}

				httpUrlConnection.setRequestMethod(operationMethod);
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setDoInput(true);

				int timeout = operationDescriptor.getOperationTimeout();
				// Only the connect timeout is set, and zero or a negative value leaves the
				// platform default. The read timeout is not changed.
				if (timeout > 0)
					httpUrlConnection.setConnectTimeout(timeout);

				BTLiveLog.debug("Operation method: " + httpUrlConnection.getRequestMethod());


				//Set headers
				httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
				// The value is in milliseconds, as computed in the constructor.
				httpUrlConnection.setRequestProperty(TIMEZONE_OFFSET, String.valueOf(mTimezoneOffset));
                if (appToken != null)
                    httpUrlConnection.setRequestProperty(AUTHORIZATION, appToken);
                if (sessionToken != null)
                    httpUrlConnection.setRequestProperty(AUTHORIZATION_USER, sessionToken);

                String storedLanguage = Utilities.Language.getCurrentStoredLanguage(mContext);
                if (!TextUtils.isEmpty(storedLanguage))
                    httpUrlConnection.setRequestProperty(ACCEPT_LANGUAGE, storedLanguage);

				httpUrlConnection.setRequestProperty(SERVICES_VERSION, String.valueOf(2));

				if (operationMethod.equals(POST) || operationMethod.equals(PUT)) {
					httpUrlConnection.setRequestProperty(CONTENT_TYPE, operationDescriptor.getOperationContentType());
                    httpUrlConnection.setDoOutput(true);
                    // Getting the output stream sends the headers, so all request properties must
                    // already be set. The writer uses the platform's default charset.
                    wr = new OutputStreamWriter(httpUrlConnection.getOutputStream());

					String data = operationDescriptor.getOperationParameters().toString();
					BTLiveLog.debug("Sending data: " + data);

					wr.write(data);
					wr.close();
				}

				// Reading the header fields completes the request if the body write has not done
				// so already. The elapsed time logged later therefore covers the round trip.
				BTLiveLog.debug("Response headers: " + httpUrlConnection.getHeaderFields());

				// On an error status the method returns before the body is read. Any errors array
				// in a non-2xx reply is not parsed.
				OperationError operationError = getHttpError(httpUrlConnection);
				if (operationError != null) {
					BTLiveLog.debug("HttpError from server: " + operationError.getError());
					result.setError(operationError);

					long endCommTime = System.currentTimeMillis();
					long totalTime = endCommTime - startCommTime;

					BTLiveLog.debug("[Arch validation] Validating request + response time.");
					BTLiveLog.debug("[Arch validation] Got response. Stopping timer. Elapsed time: " + totalTime);

					return result;
				}

				// Accept-Encoding is set by hand above, so the body arrives compressed when the
				// server chooses gzip and must be unwrapped here.
				if ("gzip".equals(httpUrlConnection.getContentEncoding())) {
					responseStream = new GZIPInputStream(httpUrlConnection.getInputStream());
				} else {
					responseStream = new BufferedInputStream(httpUrlConnection.getInputStream());
				}

				scanner = new Scanner(responseStream);
                // The "\\A" delimiter matches only at the start of input, so next() returns the
                // whole body as one token. An empty body leaves hasNext false and response as "".
                scanner.useDelimiter("\\A");

                String response = "";
                if (scanner.hasNext()) response = scanner.next();

                long endCommTime = System.currentTimeMillis();
                long totalTime = endCommTime - startCommTime;

                BTLiveLog.debug("[Arch validation] Validating request + response time.");
                BTLiveLog.debug("[Arch validation] Got response. Stopping timer. Elapsed time: " + totalTime);

                BTLiveLog.debug("Server Response:");
                BTLiveLog.debug(response);

                BTJSONObject resultData;
                // An empty body becomes an empty object, so getJSONError finds nothing and the
                // call counts as a success with empty data.
                if(!TextUtils.isEmpty(response))
                    resultData = new BTJSONObject(response);
                else
                    resultData = new BTJSONObject();

				operationError = getJSONError(resultData);
                if (operationError == null) {
					result.setResult(resultData);
				}
				else {
					// The parsed body is kept alongside the error, so callers can still read other
					// fields of a reply that reported errors.
					result.setError(operationError);
					result.setResult(resultData);
				}
			}
			catch (SocketTimeoutException e) {
				// This catch must stay before the IOException catch. SocketTimeoutException and
				// ConnectException are both subclasses of IOException and would otherwise be
				// reported as 7000.
				BTLiveLog.error("Connection error. ", e);
				OperationError operationError = new OperationError(7001);
				result.setError(operationError);
			}
			catch (ConnectException connectEx) {
				BTLiveLog.error("Connection error. ", connectEx);
				OperationError operationError = new OperationError(7002);
				result.setError(operationError);
			}
			catch (IOException e) {
				BTLiveLog.error("Connection error. ", e);
				OperationError operationError = new OperationError(7000);
				result.setError(operationError);
			}
			catch (JSONException e) {
				// Reached when a non-empty body is not valid JSON or an errors entry is not an
				// integer.
				BTLiveLog.error("Connection error. ", e);
				OperationError operationError = new OperationError(7000);
				result.setError(operationError);
			} catch (Exception e) {
				// This catches the runtime failures above, such as the missing-parameters check, a
				// format mismatch or a null connection.
				BTLiveLog.error("Connection error. ", e);
				OperationError operationError = new OperationError(7000);
				result.setError(operationError);
			}finally {
				try {
					// wr was already closed after writing. Closing it again has no effect. Closing
					// the scanner also closes its source stream.
					if (wr != null) wr.close();
					if (responseStream != null) responseStream.close();
					if (scanner != null) scanner.close();
				} catch (IOException e) {
					BTLiveLog.error(e.getMessage(), e);
				}
			}

			return result;
		}
	}

	/**
	 * These are Base64-encoded X.509 certificates. getSSLContext turns each one into a trusted
	 * entry.
	 */
	private static final List<String> certs = Arrays.asList(
			"MIIFIzCCBAugAwIBAgIHK1NFgAXJtzANBgkqhkiG9w0BAQsFADCBtDELMAkGA1UEBhMCVVMxEDAOBgNVBAgTB0FyaXpvbmExEzARBgNVBAcTClNjb3R0c2RhbGUxGjAYBgNVBAoTEUdvRGFkZHkuY29tLCBJbmMuMS0wKwYDVQQLEyRodHRwOi8vY2VydHMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS8xMzAxBgNVBAMTKkdvIERhZGR5IFNlY3VyZSBDZXJ0aWZpY2F0ZSBBdXRob3JpdHkgLSBHMjAeFw0xNDA5MTYxMDM4MzhaFw0xNTA5MTYxMDM4MzhaMDwxITAfBgNVBAsTGERvbWFpbiBDb250cm9sIFZhbGlkYXRlZDEXMBUGA1UEAwwOKi5idGZpdC5jb20uYnIwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCGub/GQKv/cqKf7+0GyR2k6DQz4feDPQzV3UksqeqbPcOg0JKrTTqtVDxC6VkXQCKaGFoNMItfO7DSz0oZcjiL9iRgHB+FyUtF8x9R0+MvyfJSWixRiy9jwjVqyE1vtcY8ZHoRQXqZ6iQ/moWwFk7Z+bFkwxZhtcVEMguVX7pfV+SFWMYVFCDCXmn4+72CgM+v9ssFlJCW8fG8RDURxOpujELP/wEKiUQ8PjoZaPr3Kno9SX8eVOg/F97NTMyeldJkbZ30NV0E+k4qrFmaM640AShrHx9e2FEKKmrqJ49W1OrOp6NEdEX5P9FlR6gzJ+wwgOP6Pa4Lnt3FYWaoBjVFAgMBAAGjggGvMIIBqzAMBgNVHRMBAf8EAjAAMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjAOBgNVHQ8BAf8EBAMCBaAwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2NybC5nb2RhZGR5LmNvbS9nZGlnMnMxLTg3LmNybDBTBgNVHSAETDBKMEgGC2CGSAGG/W0BBxcBMDkwNwYIKwYBBQUHAgEWK2h0dHA6Ly9jZXJ0aWZpY2F0ZXMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS8wdgYIKwYBBQUHAQEEajBoMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5nb2RhZGR5LmNvbS8wQAYIKwYBBQUHMAKGNGh0dHA6Ly9jZXJ0aWZpY2F0ZXMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS9nZGlnMi5jcnQwHwYDVR0jBBgwFoAUQMK9J47MNIMwojPX+2yz8LQsgM4wJwYDVR0RBCAwHoIOKi5idGZpdC5jb20uYnKCDGJ0Zml0LmNvbS5icjAdBgNVHQ4EFgQUEA4UlLehMDNZ4wFpBog7eKuFRhUwDQYJKoZIhvcNAQELBQADggEBABEhXsr9tAylQccojn2ymLxND0TGieyGbkUY1y+FZsYyfUEJ0dMNor4D7yplsn3pSE3mE+IUz6zBTuETjSBa22uM4Y56CsOWas7T14wXE68tAiSDSHyx+Ub0kcsT+O02RR9eAygoCyXWX0VPV2BKfAC2UXI8JYnG1rO8BNdB6cgsWp8/I+fypmUrWiiKgE46sPsTWvpA67mEUuez91WR/Yt7GAmf9K9DIwht/r7ILaXeRF/CyoYX7lm2U4+btgP5qVHfyzq6j1b+su4cFlpxFc1a9fIlW62jTs52SiFWvPpRjDJHLXLT/4aIxz+fdqnU4NhrNQTqGHV1Vu64d12EcSk=",
			"MIIFJTCCBA2gAwIBAgIIBtNpofg+V9UwDQYJKoZIhvcNAQELBQAwgbQxCzAJBgNVBAYTAlVTMRAwDgYDVQQIEwdBcml6b25hMRMwEQYDVQQHEwpTY290dHNkYWxlMRowGAYDVQQKExFHb0RhZGR5LmNvbSwgSW5jLjEtMCsGA1UECxMkaHR0cDovL2NlcnRzLmdvZGFkZHkuY29tL3JlcG9zaXRvcnkvMTMwMQYDVQQDEypHbyBEYWRkeSBTZWN1cmUgQ2VydGlmaWNhdGUgQXV0aG9yaXR5IC0gRzIwHhcNMTUwODIwMTcwNTM5WhcNMTYwOTE2MTAzODM4WjA8MSEwHwYDVQQLExhEb21haW4gQ29udHJvbCBWYWxpZGF0ZWQxFzAVBgNVBAMMDiouYnRmaXQuY29tLmJyMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3WxOQAk6OE4H3I6AOiTgXcIE/79Rd4W9N/pnHbVyNjNThkalfpSS9p2iwE3eQQEd+GptHOeNEkvTCqKh13niBdrxRs2yRYDUzsN7WoHWdeZZjzD9g+ey9xsS/7MWYGqoI8KkrfarzVA36s3KnGM6PkYl+vhOWK/VA2GPhM6sM9hfL6yyatxhFkeBNEu/+xKdfZD4HtRLei8QlX8+qcDU3wVxDDiu3+GmGptfXUqmYqwT7AMdxlcAjzCzpntKaakrbphPFW56mqQPztUW4UcUw/C7i0SNfZws1TGynF0mSP0bxudT8mBzQP21iiRGfXducZdrQwdybF2x0G3agLnENwIDAQABo4IBsDCCAawwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwDgYDVR0PAQH/BAQDAgWgMDcGA1UdHwQwMC4wLKAqoCiGJmh0dHA6Ly9jcmwuZ29kYWRkeS5jb20vZ2RpZzJzMS0xMTEuY3JsMFMGA1UdIARMMEowSAYLYIZIAYb9bQEHFwEwOTA3BggrBgEFBQcCARYraHR0cDovL2NlcnRpZmljYXRlcy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5LzB2BggrBgEFBQcBAQRqMGgwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmdvZGFkZHkuY29tLzBABggrBgEFBQcwAoY0aHR0cDovL2NlcnRpZmljYXRlcy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5L2dkaWcyLmNydDAfBgNVHSMEGDAWgBRAwr0njsw0gzCiM9f7bLPwtCyAzjAnBgNVHREEIDAegg4qLmJ0Zml0LmNvbS5icoIMYnRmaXQuY29tLmJyMB0GA1UdDgQWBBR96ktwUQGfMUwJenBIsFAw9LjNKTANBgkqhkiG9w0BAQsFAAOCAQEAVp363OP13dc3Mt/8nzbZKdRavJDRzIbzn1m9q70oPfgTwI/fQVS0m7fgWqu1+1tiKWkDwZDWp9A/B6QAvdSZJg502r0QM9yvA6gRWUOUb93wT8eDqAPbXL8+zEnE0kwyHrIBuDUPKcfvFkYNg486WzVmq9W3b0XA0JHG4saD33SCJEsVtsM9SfM7AAEoxbJF8RSkcwVgQypH8He7N1RnCfSkPA/zptaqFFaHUPg3wS3+bUKfmdLb6hT2sVi0NUr1pn1y03HxXjvaY8Ymgd7pI3JNrk6o4HaL3tEixGqsGNOCq3eQzChuZmk+lt6vJIswiSz7qLUlWT4pF50VSAmIRA==");

	/**
	 * Builds a TLS context whose trust manager accepts only chains ending in the certificates
	 * above. No client keys are supplied, and the default random source is used. A certificate
	 * that fails to parse throws and no context is returned.
	 */
	private static SSLContext getSSLContext() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		String keyStoreType = KeyStore.getDefaultType();
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);
		// Loading with null creates an empty in-memory store. A KeyStore must be loaded before
		// setCertificateEntry or it throws KeyStoreException.
		keyStore.load(null, null);

		for (int i = 0; i < certs.size(); i++) {

			InputStream caInput = new ByteArrayInputStream(Base64.decode(certs.get(i).getBytes(), Base64.DEFAULT));
			Certificate ca;
			try {
				ca = cf.generateCertificate(caInput);
			} finally {
				caInput.close();
			}

			// The aliases are "ca0" and "ca1". Index-based names keep the entries apart, because
			// reusing an alias would replace the earlier certificate.
			String alias = "ca" + i;
			keyStore.setCertificateEntry(alias, ca);
		}

		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		// The trust managers are built from this keystore alone, so the platform's own trusted
		// authorities are not included.
		tmf.init(keyStore);

		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, tmf.getTrustManagers(), null);

		return sslContext;
	}
}
