/*
 * Turns a stored environment identifier into an Environment.Type and throws
 * NoEnvironmentTypeSelectedException for null or empty input.
 */
package app.mapper;

import android.text.TextUtils;

import com.quabenex.domain.exception.NoEnvironmentTypeSelectedException;
import com.quabenex.domain.model.Environment;

public class EnvironmentTypeParser {

    EnvironmentTypeParser() {
    }

    public Environment.Type parseType(final String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            throw new NoEnvironmentTypeSelectedException();
        }

        // Only the exact string "2" maps to GYM; any other non-empty value, such as "1", falls
        // back to HOME.
        if ("2".equals(identifier)) {
            return Environment.Type.GYM;
        } else {
            return Environment.Type.HOME;
        }
    }

}
