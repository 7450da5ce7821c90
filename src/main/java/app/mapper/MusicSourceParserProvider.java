/*
 * Hands out a new MusicSourceParser on every get(). The single provider instance is created the
 * first time the nested holder class is used.
 */
package app.mapper;

import app.inject.Provider2;

final public class MusicSourceParserProvider implements Provider2<MusicSourceParser> {

    public static MusicSourceParserProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static MusicSourceParser createParser() {
        return new MusicSourceParser();
    }

    @Override
    public MusicSourceParser get() {
        return createParser();
    }

    private static abstract class InstanceHolder {
        private static final MusicSourceParserProvider INSTANCE = new MusicSourceParserProvider();
    }
}
