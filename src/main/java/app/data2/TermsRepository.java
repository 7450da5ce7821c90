/*
 * Fetches one kind of HTML text by numeric type, caches it locally and falls back when the request
 * fails. fetchTerms picks the URL and JSON key from the type and sends a GET. On success it passes
 * the text to saveTerms, which stamps it with getCurrentDate and writes it to the LocalStore. On
 * error it tries getCachedTerms, then loadTermsFromAssets, which also writes the asset text into
 * the store. The returned Result carries a CardEntry or null and never has its error set.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.quabenex.legacy.entity.Partner;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import app.model2.CardEntry;

import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;
import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.infrastructure.AppUtils.PartnerStorage;

public class TermsRepository extends ApiRepository {

	private final Context context;
	private final ApiClient api;
	private final LocalStore cache;

	public TermsRepository(Context context) {
		super();
		this.context = context;
		this.api = new ApiClient(context);
		this.cache = new LocalStore(context);
	}

	/**
	 * Appends at most one path segment. The partner id is used when the stored partner has custom
	 * terms and a positive id; otherwise a non-empty partner name is used. Example: base B,
	 * partner id 7 with custom terms, and name "x" gives B/7, not B/x.
	 */
	private String buildTermsUrl(String baseUrl, Partner partner, String partnerName) {
		if (partner != null && partner.hasCustomTermsOfUser && partner.partnerId > 0) {
			baseUrl += "/" + partner.partnerId;
		} else if (partnerName != null && !partnerName.isEmpty()) {
			baseUrl += "/" + partnerName;
		}

		return baseUrl;
	}

	/**
	 * Formats the current moment with the date format taken from the context, so the stored date
	 * text follows the device's settings rather than a fixed pattern.
	 */
	public String getCurrentDate() {
		Time now = new Time();
		now.setToNow();
		Date date = new Date(now.toMillis(true));
		java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
		return dateFormat.format(date);
	}

	public Result fetchTerms(String partnerName, int termsType, boolean presendOffline) {
		String url = "";
		String key = "";
		// 2: terms of responsibility, 1: terms of use, 4: methodology
		if (2 == termsType) {
			url = "https://microservices.example/generic-content/termsofresponsibility";
			key = "retrieveTermsOfResponsibilityResult";
		} else if (1 == termsType) {
			Partner partner = PartnerStorage.loadPartner(context);
			url = buildTermsUrl(ApiUrls.termsUrl, partner, partnerName);
			key = "terms";
		} else if (4 == termsType) {
			url = "https://microservices.example/generic-content/methodology";
			key = "retrieveMethodologyResult";
		}

		String authtoken = null;
		String accesstoken = null;

		// When presendOffline is true, both tokens stay null and the GET goes out without them.
		// Otherwise the session token and the stored app token are read first.
		if (!presendOffline) {
			accesstoken = TokenCoordinator.getSessionToken(context, api);
			authtoken = TokenCoordinator.readAppToken(context);
		}

		ApiRequest request = new ApiRequest(
				url,
				"GET",
				0,
				authtoken,
				accesstoken
		);

		Result result = api.execute(request);
		Result ret = new Result();
		CardEntry cardEntry = null;
		if (result.getError() != null) {
			// On network error, falls back first to cached HTML, then to the bundled asset (none
			// for the methodology).
			cardEntry = getCachedTerms(termsType);

			if (cardEntry == null && 4 != termsType) {
				cardEntry = loadTermsFromAssets(termsType);
			}
		} else {
			try {
				JsonPayload jsonObject = (JsonPayload) result.getData();
				// The value under the type's key is converted with toString and saved as the HTML.
				// Any exception from the cast, the lookup or the save is logged and leaves
				// cardEntry null.
				String str = jsonObject.get(key).toString();

				cardEntry = saveTerms(str, termsType);

			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
			}
		}

		ret.setData(cardEntry);

		return ret;
	}

	/**
	 * Only the first row for the type is used. The cursor is closed even when a column lookup
	 * throws, and null is returned when there is no row.
	 */
	public CardEntry getCachedTerms(int type) {
		Cursor c = cache.getHtmlByType(type);
		try {
			if (c.moveToFirst()) {
				int colHtmlIndex = c.getColumnIndexOrThrow("html");
				int colAtualizationIndex = c.getColumnIndexOrThrow("atualization");
				int colType = c.getColumnIndexOrThrow("type");
				return new CardEntry(c.getString(colHtmlIndex), c.getString(colAtualizationIndex), c.getInt(colType));
			} else {
				return null;
			}

		} finally {
			c.close();
		}
	}

	public CardEntry loadTermsFromAssets(int termsType) {
		// Turns the supported locale tag into a file suffix by removing underscores and
		// lowercasing, so a tag such as pt_BR becomes ptbr.
		String local = LocaleHelper.getSupportedLocaleTag(context)
				.replace("_", "")
				.toLowerCase();

		InputStream target = null;
		CardEntry result = null;
		try {
			Partner partner = PartnerStorage.loadPartner(context);

			String file = "";
			// Type 2 maps to the same responsibility-terms file in both branches. Every other type
			// maps to a user-terms file, with a separate file name used when the stored partner
			// has one specific name.
			if (partner != null && partner.name != null && partner.name.equalsIgnoreCase("TIM")) {
				if (2 == termsType) {
					file = "responsabilityterms_" + local + ".html";
				} else {
					file = "userterms_acotel_tim_" + local + ".html";
				}
			} else {
				if (2 == termsType) {
					file = "responsabilityterms_" + local + ".html";
				} else {
					file = "userterms_" + local + ".html";
				}
			}
			target = context.getAssets().open(file);

			byte[] buffer = new byte[target.available()];
			target.read(buffer);

			// Asset entries get a null date, unlike server entries that saveTerms stamps. An
			// IOException, such as a missing asset file, is logged and the method returns null.
			result = new CardEntry(new String(buffer), null, termsType);
			cache.saveHtmlContent(result);
		} catch (IOException ex) {
			Logger.error(ex.getMessage(), ex);
		} finally {
			try {
				if (target != null) {
					target.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return result;
	}

	public CardEntry saveTerms(String html, int type) {
		CardEntry entry = new CardEntry(html, getCurrentDate(), type);
		cache.updateHtmlContent(entry);
		return entry;
	}
}
