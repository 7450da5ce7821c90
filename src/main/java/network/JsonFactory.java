package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the mapper of a training day's calories on every get(). */
public final class JsonFactory implements Provider2<CalorieMapper> {

    public JsonFactory() {
    }

    public static JsonFactory create() {
        return new JsonFactory();
    }

    @Override
    public CalorieMapper get() {
        return new CalorieMapper();
    }
}
