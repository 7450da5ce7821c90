package com.pacoworks.rxpaper2;

import X5.b_2;
import X5.t_2;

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
    public <T> t_2<T> read(String key, T defaultValue) {
        return t_2.wrap(Single.fromCallable(() -> values.containsKey(key) ? (T) values.get(key) : defaultValue));
    }

    public <T> b_2 write(String key, T value) {
        return b_2.wrap(Completable.fromAction(() -> values.put(key, value)));
    }
}
