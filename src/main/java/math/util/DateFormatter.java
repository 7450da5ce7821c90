package math.util;

import android.text.format.DateUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Formats a date as the time passed until a reference date ("5 minutes ago"), the way comment
 * and class rows show when something happened.
 */
public class DateFormatter {

    private final Locale locale;
    private Date referenceDate;

    public DateFormatter(Date referenceDate, Locale locale) {
        this.referenceDate = referenceDate;
        this.locale = locale;
    }

    public void setReferenceDate(Date referenceDate) {
        this.referenceDate = referenceDate;
    }

    public String format(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), referenceDate.getTime(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
