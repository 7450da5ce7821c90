/*
 * Declares one call that maps a Locale to an untyped Object.
 */
package math.util;

import java.util.Locale;

public interface LocaleFormatter {

  Object forLocale(Locale locale);
}
