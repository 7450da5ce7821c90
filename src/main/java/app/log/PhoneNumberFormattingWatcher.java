/*
 * Reformats a phone field on every edit. Each time, it feeds all the digits and '+' signs of the
 * whole text to the as-you-type formatter again, starting from a cleared state, and writes the
 * result back. A selfChange flag stops that write-back from formatting the text a second time.
 */
package app.log;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Formats a phone number field as the user types, by the conventions of the given region
 * (e.g. "BR": "11987654321" becomes "11 98765-4321").
 */
public class PhoneNumberFormattingWatcher implements TextWatcher {
    private final AsYouTypeFormatter formatter;
    /**
     * True only while afterTextChanged is replacing the text itself.
     */
    private boolean selfChange;

    public PhoneNumberFormattingWatcher(String region, PhoneNumberUtil util) {
        this.formatter = util.getAsYouTypeFormatter(region);
    }

    /**
     * Does the same as the other constructor, with the arguments in the other order.
     */
    public PhoneNumberFormattingWatcher(PhoneNumberUtil util, String region) {
        this(region, util);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        // Clearing makes each pass reformat the whole field from the start, not append to the last
        // state.
        formatter.clear();
        String formatted = null;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Spaces and dashes, including those the formatter put in earlier, are skipped, so
            // reformatting text that is already formatted gives the same result.
            if (Character.isDigit(c) || c == '+') {
                formatted = formatter.inputDigit(c);
            }
        }
        // formatted stays null when the field has no digit or '+', and then the text is left as it
        // is. Text that already matches is not replaced.
        if (formatted != null && !formatted.contentEquals(s)) {
            // replace() calls afterTextChanged again at once, and the flag makes that nested call
            // return.
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
    }
}
