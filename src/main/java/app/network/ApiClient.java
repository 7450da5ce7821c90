/*
 * Sends API requests over HttpURLConnection and turns each reply into a Result that carries data,
 * an ErrorResponse, or both. execute calls executeRequest, which passes the request to the inner
 * HttpTransport and then acts on the error code: 401 logs the user out, and 403 asks
 * TokenCoordinator for renewed tokens and sends the request once more. HttpTransport builds the
 * URL and headers, writes a body for POST and PUT, and reads a gzip or plain reply. It maps HTTP
 * status, JSON "errors" arrays and network exceptions onto error codes. The static retryCount is
 * shared across all instances and calls.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.error.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data2.TokenCoordinator;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;

public class ApiClient extends BaseApiClient {

	private final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession sslSession) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify("api.service.example", sslSession);
		}
	};

	private final Context context;
	/**
	 * Always an HttpTransport; the interface type keeps executeRequest's retry logic apart from
	 * the HTTP work.
	 */
	private final Transport transport;
	/**
	 * Offset from UTC in milliseconds, including daylight saving, taken once when the client is
	 * built and sent on every request; for a zone at UTC-3 it is -10800000. A client that outlives
	 * a zone or DST change keeps sending the old value.
	 */
	private final int timeZoneOffset;

	// Base64 encoded server certificates
	private static final List pinnedCertificates = Arrays.asList(
			"MIIFIzCCBAugAwIBAgIHK1NFgAXJtzANBgkqhkiG9w0BAQsFADCBtDELMAkGA1UEBhMCVVMxEDAOBgNVBAgTB0FyaXpvbmExEzARBgNVBAcTClNjb3R0c2RhbGUxGjAYBgNVBAoTEUdvRGFkZHkuY29tLCBJbmMuMS0wKwYDVQQLEyRodHRwOi8vY2VydHMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS8xMzAxBgNVBAMTKkdvIERhZGR5IFNlY3VyZSBDZXJ0aWZpY2F0ZSBBdXRob3JpdHkgLSBHMjAeFw0xNDA5MTYxMDM4MzhaFw0xNTA5MTYxMDM4MzhaMDwxITAfBgNVBAsTGERvbWFpbiBDb250cm9sIFZhbGlkYXRlZDEXMBUGA1UEAwwOKi5idGZpdC5jb20uYnIwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCGub/GQKv/cqKf7+0GyR2k6DQz4feDPQzV3UksqeqbPcOg0JKrTTqtVDxC6VkXQCKaGFoNMItfO7DSz0oZcjiL9iRgHB+FyUtF8x9R0+MvyfJSWixRiy9jwjVqyE1vtcY8ZHoRQXqZ6iQ/moWwFk7Z+bFkwxZhtcVEMguVX7pfV+SFWMYVFCDCXmn4+72CgM+v9ssFlJCW8fG8RDURxOpujELP/wEKiUQ8PjoZaPr3Kno9SX8eVOg/F97NTMyeldJkbZ30NV0E+k4qrFmaM640AShrHx9e2FEKKmrqJ49W1OrOp6NEdEX5P9FlR6gzJ+wwgOP6Pa4Lnt3FYWaoBjVFAgMBAAGjggGvMIIBqzAMBgNVHRMBAf8EAjAAMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjAOBgNVHQ8BAf8EBAMCBaAwNgYDVR0fBC8wLTAroCmgJ4YlaHR0cDovL2NybC5nb2RhZGR5LmNvbS9nZGlnMnMxLTg3LmNybDBTBgNVHSAETDBKMEgGC2CGSAGG/W0BBxcBMDkwNwYIKwYBBQUHAgEWK2h0dHA6Ly9jZXJ0aWZpY2F0ZXMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS8wdgYIKwYBBQUHAQEEajBoMCQGCCsGAQUFBzABhhhodHRwOi8vb2NzcC5nb2RhZGR5LmNvbS8wQAYIKwYBBQUHMAKGNGh0dHA6Ly9jZXJ0aWZpY2F0ZXMuZ29kYWRkeS5jb20vcmVwb3NpdG9yeS9nZGlnMi5jcnQwHwYDVR0jBBgwFoAUQMK9J47MNIMwojPX+2yz8LQsgM4wJwYDVR0RBCAwHoIOKi5idGZpdC5jb20uYnKCDGJ0Zml0LmNvbS5icjAdBgNVHQ4EFgQUEA4UlLehMDNZ4wFpBog7eKuFRhUwDQYJKoZIhvcNAQELBQADggEBABEhXsr9tAylQccojn2ymLxND0TGieyGbkUY1y+FZsYyfUEJ0dMNor4D7yplsn3pSE3mE+IUz6zBTuETjSBa22uM4Y56CsOWas7T14wXE68tAiSDSHyx+Ub0kcsT+O02RR9eAygoCyXWX0VPV2BKfAC2UXI8JYnG1rO8BNdB6cgsWp8/I+fypmUrWiiKgE46sPsTWvpA67mEUuez91WR/Yt7GAmf9K9DIwht/r7ILaXeRF/CyoYX7lm2U4+btgP5qVHfyzq6j1b+su4cFlpxFc1a9fIlW62jTs52SiFWvPpRjDJHLXLT/4aIxz+fdqnU4NhrNQTqGHV1Vu64d12EcSk=",
			"MIIFJTCCBA2gAwIBAgIIBtNpofg+V9UwDQYJKoZIhvcNAQELBQAwgbQxCzAJBgNVBAYTAlVTMRAwDgYDVQQIEwdBcml6b25hMRMwEQYDVQQHEwpTY290dHNkYWxlMRowGAYDVQQKExFHb0RhZGR5LmNvbSwgSW5jLjEtMCsGA1UECxMkaHR0cDovL2NlcnRzLmdvZGFkZHkuY29tL3JlcG9zaXRvcnkvMTMwMQYDVQQDEypHbyBEYWRkeSBTZWN1cmUgQ2VydGlmaWNhdGUgQXV0aG9yaXR5IC0gRzIwHhcNMTUwODIwMTcwNTM5WhcNMTYwOTE2MTAzODM4WjA8MSEwHwYDVQQLExhEb21haW4gQ29udHJvbCBWYWxpZGF0ZWQxFzAVBgNVBAMMDiouYnRmaXQuY29tLmJyMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3WxOQAk6OE4H3I6AOiTgXcIE/79Rd4W9N/pnHbVyNjNThkalfpSS9p2iwE3eQQEd+GptHOeNEkvTCqKh13niBdrxRs2yRYDUzsN7WoHWdeZZjzD9g+ey9xsS/7MWYGqoI8KkrfarzVA36s3KnGM6PkYl+vhOWK/VA2GPhM6sM9hfL6yyatxhFkeBNEu/+xKdfZD4HtRLei8QlX8+qcDU3wVxDDiu3+GmGptfXUqmYqwT7AMdxlcAjzCzpntKaakrbphPFW56mqQPztUW4UcUw/C7i0SNfZws1TGynF0mSP0bxudT8mBzQP21iiRGfXducZdrQwdybF2x0G3agLnENwIDAQABo4IBsDCCAawwDAYDVR0TAQH/BAIwADAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwDgYDVR0PAQH/BAQDAgWgMDcGA1UdHwQwMC4wLKAqoCiGJmh0dHA6Ly9jcmwuZ29kYWRkeS5jb20vZ2RpZzJzMS0xMTEuY3JsMFMGA1UdIARMMEowSAYLYIZIAYb9bQEHFwEwOTA3BggrBgEFBQcCARYraHR0cDovL2NlcnRpZmljYXRlcy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5LzB2BggrBgEFBQcBAQRqMGgwJAYIKwYBBQUHMAGGGGh0dHA6Ly9vY3NwLmdvZGFkZHkuY29tLzBABggrBgEFBQcwAoY0aHR0cDovL2NlcnRpZmljYXRlcy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5L2dkaWcyLmNydDAfBgNVHSMEGDAWgBRAwr0njsw0gzCiM9f7bLPwtCyAzjAnBgNVHREEIDAegg4qLmJ0Zml0LmNvbS5icoIMYnRmaXQuY29tLmJyMB0GA1UdDgQWBBR96ktwUQGfMUwJenBIsFAw9LjNKTANBgkqhkiG9w0BAQsFAAOCAQEAVp363OP13dc3Mt/8nzbZKdRavJDRzIbzn1m9q70oPfgTwI/fQVS0m7fgWqu1+1tiKWkDwZDWp9A/B6QAvdSZJg502r0QM9yvA6gRWUOUb93wT8eDqAPbXL8+zEnE0kwyHrIBuDUPKcfvFkYNg486WzVmq9W3b0XA0JHG4saD33SCJEsVtsM9SfM7AAEoxbJF8RSkcwVgQypH8He7N1RnCfSkPA/zptaqFFaHUPg3wS3+bUKfmdLb6hT2sVi0NUr1pn1y03HxXjvaY8Ymgd7pI3JNrk6o4HaL3tEixGqsGNOCq3eQzChuZmk+lt6vJIswiSz7qLUlWT4pF50VSAmIRA=="
	);
	
	// Token renewals attempted after a 403 response
	private static int retryCount = 0;

	public ApiClient(final Context context) {
		this.context = context;
		this.transport = new HttpTransport();
		// getOffset with the current instant is used rather than getRawOffset so that daylight
		// saving in force at construction is counted.
		this.timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
	}

	/**
	 * Yields null for 201, for 200 and for a null connection, and an ErrorResponse with the status
	 * otherwise; 404 gives ErrorResponse(404), while 201 lets send read the body like 200.
	 * getResponseCode sends the request if it has not gone yet.
	 */
	private ErrorResponse errorFromConnection(final HttpURLConnection connection) throws IOException {
		return connection != null && connection.getResponseCode() == HttpURLConnection.HTTP_CREATED
			? null
			: connection != null && connection.getResponseCode() != HttpURLConnection.HTTP_OK
				? new ErrorResponse(connection.getResponseCode())
				: null;
	}

	/**
	 * Reads a JSON "errors" array of integers, so {"errors":[12,34]} gives ErrorResponse([12,34]).
	 * A missing, null or empty array gives null, and an element that is not an int throws
	 * JSONException, which send turns into error 7000.
	 */
	private ErrorResponse errorFromJson(final JSONObject data) throws JSONException {
		if (data != null && data.has("errors") && !data.isNull("errors")) {
			final JSONArray jsonErrors = data.getJSONArray("errors");
			if (jsonErrors != null && jsonErrors.length() > 0) {
				final List<Integer> errors = new ArrayList<>();
				for (int i = 0; i < jsonErrors.length(); i++) {
					errors.add(jsonErrors.getInt(i));
				}
				return new ErrorResponse(errors);
			}
		}
		return null;
	}

	public Result execute(final ApiRequest request) {
		return executeRequest(request, true);
	}

	/**
	 * 401 replaces the error with a bare ErrorResponse(401), dropping any body text, after logging
	 * out. 403 triggers at most one renewed send per call. If the renewed request has an empty
	 * authorization user, or the limit is reached, the first 403 result is returned as is.
	 */
	public Result executeRequest(final ApiRequest request, boolean willRetry) {
		Result result = new Result();
		try {
			result = this.transport.send(request, willRetry);
			if (result.getError() == null) {
				// Any success clears the shared renewal count, so only back-to-back 403s count
				// toward the limit.
				retryCount = 0;
			}
			if (result.getError() != null) {
				if (result.getError().getCode() == 401) {
					((BTLiveApplication)(context.getApplicationContext())).logout();
					result.setError(new ErrorResponse(401));
				} else if(result.getError().getCode() == 403) {
					// retryCount is static, so the limit of 3 renewals in a row is shared by every
					// ApiClient and every request; a request or retry that succeeds starts the count again.
					if (retryCount < 3) {
						retryCount++;
						// Returns a new request carrying fresh tokens; an ApiException from this
						// path lands in the catch below.
						final ApiRequest renewedTokens = TokenCoordinator.applyRenewedTokens(ApiClient.this, context, request);
						if (!TextUtils.isEmpty(renewedTokens.getAuthorizationUser())) {
							final Result retried = this.transport.send(renewedTokens, willRetry);
							if (retried.getError() == null) {
								retryCount = 0;
							}
							// The retried result is returned even on failure; a 401 or 403 from
							// the retry is not handled again here.
							return retried;
						}
					}
				}
			}
		} catch (final ApiException e) {
			// When token renewal throws, the count is reset and the result, already holding the
			// 403 from the first send, gets a fresh ErrorResponse(403) with no body.
			retryCount = 0;
			result.setError(new ErrorResponse(403));
		}
		return result;
	}

	/**
	 * Inner, not static, so it reads the outer context and timeZoneOffset. Every failure becomes
	 * an error on the returned Result; nothing is thrown to the caller.
	 */
	private class HttpTransport implements Transport {

		@Override
		public Result send(final ApiRequest request, boolean willRetry) {
			Result result = new Result();
			InputStream in = null;
			OutputStreamWriter writer = null;
			Scanner inputStream = null;
			URL url = null;
			// The URL template is filled with String.format, so "users/%s/items" with params
			// ["42"] becomes "users/42/items" before ApiUrls.resolve makes it absolute.
			final Object[] urlParams = request.getUrlParams().toArray();
			try {
			    String endpoint = String.format(request.getUrl(), urlParams);

				url = new URL(ApiUrls.resolve(endpoint));
				Logger.debug("Trying to access endpoint: " + url);

				// Without a network the request is never opened and the result holds 7002, the
				// same code as a refused connection, with null data.
				if (!NetworkHelper.isNetworkAvailable(context)) {
					final ErrorResponse error = new ErrorResponse(7002);
					Logger.warn("No connection available. Aborting...");
					result.setError(error);
					result.setData(null);
				} else {
					final String method      = request.getMethod();
					final String accept      = request.getAuthorization();
					final String accountUser = request.getAuthorizationUser();

					// This exception is caught by the generic handler below and becomes error
					// 7000.
					if (((method.equals("POST")) || (method.equals("PUT"))) && request.getParams() == null) {
						throw new IllegalArgumentException("POST and PUT operations must supply parameters");
					}

					// Elapsed time runs from just before opening the connection until the whole
					// body has been read, and is only logged.
					long startTimer = System.currentTimeMillis();
					Logger.debug("[Arch validation] Validating request + response time.");
					Logger.debug("[Arch validation] Opening connection. Starting timer.");
					Logger.debug("[Arch validation] URL: " + url);

					final URLConnection urlconnection = url.openConnection();

					final HttpURLConnection connection;
					if (urlconnection instanceof HttpsURLConnection) {
						connection = (HttpsURLConnection) urlconnection;
					} else if (urlconnection instanceof HttpURLConnection) {
						connection = (HttpURLConnection) urlconnection;
					} else {
						connection = null;
					}

					connection.setRequestMethod(method);
					connection.setUseCaches(false);
					connection.setDoInput(true);

					// Seta timeout para a conexao HTTP (setConnectTimeout)
					// e de stream (setReadTimeout). Default = 0 (No Timeout)
					if (request.getTimeout() > 0) {
						final int timeout = request.getTimeout();
						connection.setConnectTimeout(timeout);
						connection.setReadTimeout(timeout);
					}

					Logger.debug("Operation method: " + connection.getRequestMethod());

					connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
					connection.setRequestProperty("Time-Zone-Offset", String.valueOf(timeZoneOffset));
					// Authorization and the user header are sent only when non-null; an empty
					// string is still sent.
					if (accept != null) {
						connection.setRequestProperty("Authorization", accept);
					}
					if (accountUser != null) {
						connection.setRequestProperty("X-BTLive-Authorization-User", accountUser);
					}

					connection.setRequestProperty("Accept-Language", LocaleHelper.getSavedCountry(context));
					connection.setRequestProperty("X-QUABENEX-Services-Version", String.valueOf(11));

					if ((method.equals("POST")) || (method.equals("PUT"))) {
						connection.setRequestProperty("Content-Type", request.getContentType());
						connection.setDoOutput(true);
						// Opening the output stream commits the request line and headers, so every
						// setRequestProperty call must come before this point.
						writer = new OutputStreamWriter(connection.getOutputStream());

						final String outputData = request.getParams().toString();
						Logger.debug("Sending data: " + outputData);
						writer.write(outputData);
						writer.close();
					}

					// Reading header fields can fail on a broken connection, so it is guarded to
					// keep the failure out of the main error mapping.
					try {
						Logger.debug("Response headers: " + connection.getHeaderFields());
					} catch (final Exception ex) {
						Logger.debug("Couldn't read Response headers");
					}

					// A status other than 200 or 201 takes the error branch, which reads the error
					// stream instead of the input stream.
					final ErrorResponse error = errorFromConnection(connection);
					// Check for error response
					if (error == null) {
						in = "gzip".equals(connection.getContentEncoding()) ? new GZIPInputStream(connection.getInputStream()) : new BufferedInputStream(connection.getInputStream());

						inputStream = new Scanner(in);
						// The "\\A" delimiter matches only the start of input, so next() returns
						// the whole body as one token.
						inputStream.useDelimiter("\\A");

						String serverResponse = "";
						if (inputStream.hasNext()) {
							serverResponse = inputStream.next();
						}

						long diff = System.currentTimeMillis() - startTimer;

						Logger.debug("[Arch validation] Validating request + response time.");
						Logger.debug("[Arch validation] Got response. Stopping timer. Elapsed time: " + diff);
						Logger.debug("Server Response: " + url);
						Logger.debug(serverResponse);

						// An empty body becomes an empty JsonPayload, so errorFromJson finds no
						// "errors" and the result carries empty data with no error.
						final JsonPayload response = (!TextUtils.isEmpty(serverResponse) ? new JsonPayload(serverResponse) : new JsonPayload());
						final ErrorResponse additionalError = errorFromJson(response);
						if (additionalError != null) {
							result.setError(additionalError);
						}
						// Data is set even when the JSON lists errors, so callers may see both.
						result.setData(response);
					} else {
						Logger.debug("Error Response: " + url);
						Logger.debug("HttpError from server: " + error.getCode());
						result.setError(error);
						String errorResponse = "";
						try {
							// Try to read the response from the server (if there is one)
							in = "gzip".equals(connection.getContentEncoding()) ? new GZIPInputStream(connection.getErrorStream()) : new BufferedInputStream(connection.getErrorStream());
							inputStream = new Scanner(in);
							inputStream.useDelimiter("\\A");
							if (inputStream.hasNext()) {
								errorResponse = inputStream.next();
							}

							Logger.debug("Response error: " + errorResponse);
							// The HTTP code is kept and the body text added; if reading fails
							// before this line, the plain code set earlier remains.
							result.setError(new ErrorResponse(error.getCode(), errorResponse));
							connection.getInputStream();
						} catch (final IOException e) {
							// The HTTP error already set on the result is kept
						}
					}
				}
			} catch (final SocketTimeoutException ex) {
				Logger.error("Connection error. ", ex);
				result.setError(new ErrorResponse(7001));
			} catch (final ConnectException ex) {
				Logger.error("Connection error. ", ex);
				result.setError(new ErrorResponse(7002));
			} catch (final IOException ex) {
				Logger.error("Connection error. ", ex);
				result.setError(new ErrorResponse(7000));
			} catch (final JSONException ex) {
				Logger.error("Connection error. ", ex);
				result.setError(new ErrorResponse(7000));
			} catch (final Exception ex) {
				Logger.error("Connection error. ", ex);
				result.setError(new ErrorResponse(7000));
			} finally {
				// Streams are closed here on every path, including after an exception.
				try {
					if (writer != null) {
						writer.close();
					}

					if (in != null) {
						in.close();
					}

					if (inputStream != null) {
						inputStream.close();
					}
				} catch (final IOException ex) {
					Logger.error(ex.getMessage(), ex);
				}
			}
			return result;
		}
	}

	/**
	 * Lets executeRequest send a request without knowing how it is carried.
	 */
	private interface Transport {
		Result send(final ApiRequest request, boolean willRetry);
	}
}
