package com.pacoworks.rxpaper2;


import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for RxPaper2's RxPaperBook (a reactive key-value book over Paper), which no registry
 * serves. One book per process: values stay for the life of the process, under their keys.
 */
public class RxPaperBook {

    private static final RxPaperBook DEFAULT = new RxPaperBook();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static RxPaperBook with() {
        return DEFAULT;
    }

    /** The stored value, or defaultValue when the key holds nothing. */
    public <T> Single<T> read(String key, T defaultValue) {
        return Single.wrap(Single.fromCallable(() -> values.containsKey(key) ? (T) values.get(key) : defaultValue));
    }

    public <T> Completable write(String key, T value) {
        return Completable.wrap(Completable.fromAction(() -> values.put(key, value)));
    }
}
