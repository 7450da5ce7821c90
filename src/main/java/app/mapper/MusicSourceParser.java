/*
 * Converts between MusicSource values and their enum names: parseSource reads a stored name, and
 * toName writes the source held by match arguments.
 */
package app.mapper;

import app.flow.MusicSourceMatchUseCase;

import com.quabenex.domain.model.MusicSource;

public class MusicSourceParser {

    MusicSourceParser() {
    }

    public MusicSource parseSource(final String rawValue) {
        // Null, unknown or differently cased names, such as "spotify", default to USER_LOCAL.
        MusicSource result = MusicSource.USER_LOCAL;
        if (MusicSource.QUABENEX.name().equals(rawValue)) {
            result = MusicSource.QUABENEX;
        } else if (MusicSource.SPOTIFY.name().equals(rawValue)) {
            result = MusicSource.SPOTIFY;
        }
        return result;
    }

    public String toName(final MusicSourceMatchUseCase.MusicSourceMatchArgs matchArgs) {
        return matchArgs.source.name();
    }

}
