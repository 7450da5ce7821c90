package guest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The guest repository's store of formats: turns a moment into the date text the tracked events
 * carry.
 */
public class GuestStorage {

    /** For example 0 becomes "1970-01-01T00:00:00" in UTC. */
    public String formatTimestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
