/*
 * Chooses and applies the app's display language by storing a language code in private shared
 * preferences and in a static cache, pairing it with the system locale's country, and pushing the
 * resulting Locale into resource configurations. setLanguage checks a code against
 * supported_languages, saves it and updates the application resources. createLocalizedContext
 * wraps a context in that locale and, on its first call, records the starting configuration.
 * updateLanguageOnLaunch reads that record on first run, so createLocalizedContext must run before
 * it.
 */
package com.quabenex.legacy.infrastructure;

import com.quabenex.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import app.log.LocaleListFactory;
import app.log.LocaleListSupport;

@SuppressWarnings("SameParameterValue")
public abstract class LocaleHelper {

    /**
     * Snapshot taken by the first createLocalizedContext call; it stays null until then and is
     * never overwritten afterwards.
     */
    private static Configuration originalConfiguration;
	public final static Locale FALLBACK_LOCALE = new Locale("pt", "BR");

	/**
	 * Holds the saved language code so later reads skip preferences; only setLanguage changes it
	 * once loaded, and it also lets setLanguage skip repeated requests.
	 */
	private static String cachedCountry;

	public static Locale getCurrentLocale(Context context)  {
		if (Build.VERSION.SDK_INT >= 24) {
			return context.getResources().getConfiguration().getLocales().get(0);
		}
		else {
			//noinspection deprecation
			return context.getResources().getConfiguration().locale;
		}
	}

	private static Configuration buildConfiguration(Context context) {
		Locale locale = getPreferredLocale(context);
		Configuration configuration = new Configuration();
		
		if (Build.VERSION.SDK_INT >= 24) {
			LocaleListSupport.ensureInitialized();

			LocaleList list = LocaleListFactory.create(new Locale[]{locale});
			LocaleList.setDefault(list);
			configuration.setLocales(list);

			return configuration;
		}
		else {
			//noinspection deprecation
			configuration.locale = locale;
			return configuration;
		}
	}

	public static String getLanguageCode(Context context) {
        // Keeps the text before the first underscore, upper-cased; for example, a tag "en_US"
        // gives "EN".
        return getSupportedLocaleTag(context).split("_")[0].toUpperCase();
	}

	public static String getSupportedLocaleTag(Context context) {
        String currentLanguageCode = LocaleHelper.getCurrentLocale(context).getLanguage();
        String[] supportedLanguageCodes = context.getResources().getStringArray(R.array.supported_languages);

		for (int it = 0; it < supportedLanguageCodes.length; it++) {
            if (supportedLanguageCodes[it].startsWith(currentLanguageCode)) {
				return supportedLanguageCodes[it];
			}
		}
        // When no entry starts with the current language, the first entry is used, so the array
        // must not be empty; an empty current language matches the first entry.
        return supportedLanguageCodes[0];
	}

	private static Locale getSystemLocale(Context context) {
		Locale systemLocale;
		Resources resources = context.getResources();
		if (Build.VERSION.SDK_INT >= 24) {
			LocaleList m_osLocaleList = resources.getConfiguration().getLocales();
			int systemLocaleCount = m_osLocaleList.size();
			// An empty list yields null, which createLocale and updateLanguageOnLaunch replace
			// with their own defaults.
			systemLocale = systemLocaleCount > 0 ? m_osLocaleList.get(0) : null;
		}	else {
			systemLocale = resources.getConfiguration().locale;
		}
		return systemLocale;
	}

	public static String getSavedCountry(Context context) {
		if (cachedCountry != null) {
			return cachedCountry;
		}
		cachedCountry = loadSavedCountry(context);

		return cachedCountry;
	}

	private static String loadSavedCountry(Context context) {
		SharedPreferences preferences = getPreferences(context);
		if (preferences == null) return null;
		// With nothing saved, this returns the fallback language "pt", not null; null comes only
		// when no preferences object is available.
		return preferences.getString("COUNTRY_PREFERENCE", FALLBACK_LOCALE.getLanguage());
	}

	private static Locale getLocaleFromConfiguration(Configuration configuration) {
		Locale locale;
		if (Build.VERSION.SDK_INT >= 24) {
			LocaleList systemLocales = configuration.getLocales();
			locale = systemLocales.size() > 0
					? systemLocales.get(0)
					: new Locale(FALLBACK_LOCALE.getLanguage(), FALLBACK_LOCALE.getCountry());
		}
		else {
			//noinspection deprecation
			locale = configuration.locale;
		}
		return locale;
	}

	public static Locale getPreferredLocale(Context context) {
		String country = getSavedCountry(context);
		return createLocale(context, country);
	}

	private static Locale createLocale(Context context, String country) {
		Locale systemLocale = getSystemLocale(context);

		if (systemLocale == null || systemLocale.getCountry() == null) {
			systemLocale = FALLBACK_LOCALE;
		}

		// Pairs the stored language with the system country; for example, stored "en" on a pt_BR
		// device gives Locale("en", "BR").
		return new Locale(country, systemLocale.getCountry());
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("LOCALIZATION_PREFERENCE", Context.MODE_PRIVATE );
	}

	private static String[] getSupportedLanguages(Context context) {
        String[] supportedLanguageCodes = context.getResources().getStringArray(R.array.supported_languages);
		for (int i=0; i<supportedLanguageCodes.length; i++) {
            // Cuts each entry down to a bare language code so setLanguage can compare exactly; the
            // array is changed in place and returned.
            supportedLanguageCodes[i] = supportedLanguageCodes[i].split("_")[0];
		}
        return supportedLanguageCodes;
	}

	public static void setLanguage(Context context, String languageCode) {
		// Because the cache holds the mapped code, an unsupported code that was mapped to the
		// fallback earlier is processed again.
		if (languageCode == null || (cachedCountry != null && languageCode.equals(cachedCountry))) {
			return;
		}

		// Any code with no exact match among the stripped entries becomes the fallback, so "xx"
		// ends up as "pt".
		String language = FALLBACK_LOCALE.getLanguage();
		String[] supportedLanguageCodes = getSupportedLanguages(context);
        for (String supportedLanguageCode : supportedLanguageCodes) {
            if (supportedLanguageCode.equals(languageCode)) {
				language = languageCode;
			}
		}

        saveCountry(context, language);

		cachedCountry = language;

		// Has to come after the cache update, because buildConfiguration reads the language
		// through getSavedCountry, which returns the cached value.
		Configuration configuration = buildConfiguration(context);
		// Updates the application context's resources. On API 24 and above, buildConfiguration has
		// already changed the process default LocaleList as well.
		context.getApplicationContext().getResources().updateConfiguration(configuration, null);
	}

	public static void updateLanguageOnLaunch(Context context) {
		Locale systemLocale = LocaleHelper.getSystemLocale(context);

		// if the system locale or its language can't be determined, use US English
		if (systemLocale == null || systemLocale.getLanguage() == null) {
			systemLocale = Locale.US; // In case we can't identify the system language load english
		}

		String countryCode;
		AppUtils.VersionChecker.VersionInfo versionInfo = AppUtils.VersionChecker.checkVersion(context.getApplicationContext(), 514);

		switch(versionInfo.updateType) {
			case FIRSTRUN:
				String LANGUAGE_CODE_EN = Locale.US.getLanguage();
				// On first run the fallback language is used only when the recorded
				// configuration's first locale is Portuguese; any other language gives English.
				countryCode = LocaleHelper.getLocaleFromConfiguration(originalConfiguration).getLanguage().equalsIgnoreCase(FALLBACK_LOCALE.getLanguage()) ?
						FALLBACK_LOCALE.getLanguage() :
						LANGUAGE_CODE_EN;
				setLanguage(context, countryCode);
				break;

			case UPGRADE:
				// Upgrades from a version code below 180 are reset to the fallback language
				if (versionInfo.previousVersionCode < 180) {
					setLanguage(context, FALLBACK_LOCALE.getLanguage());

				// Just return the devices to system language if there isn't a saved preference
				} else if (LocaleHelper.getSavedCountry(context) == null) {
					setLanguage(context, systemLocale.getLanguage());
				}
				break;

			case NORMAL:
				// Just return the devices to system language if there isn't a saved preference
				if (LocaleHelper.getSavedCountry(context) == null) {
					setLanguage(context, systemLocale.getLanguage());
				}
				break;
		}
	}

	private static void saveCountry(Context context, String countryName) {
		SharedPreferences prefs = getPreferences(context);
		if (prefs == null) return;
		prefs.edit().putString("COUNTRY_PREFERENCE", countryName).apply();
	}

	public static Context createLocalizedContext(Context context) {
		Configuration clone = new Configuration(context.getResources().getConfiguration());

		if (originalConfiguration == null) {
			// Copied so the snapshot keeps the first configuration seen, whatever later changes
			// happen.
			originalConfiguration = new Configuration(clone);
		}

		Configuration newConfig = buildConfiguration(context);
		clone.updateFrom(newConfig);
		return context.createConfigurationContext(newConfig);
	}
}
