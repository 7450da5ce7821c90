/*
 * Provides ExerciseNoteApiMapper instances for injection; each get() or newInstance() call makes a
 * fresh mapper, and create() returns one shared factory.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class ExerciseNoteApiMapper_Factory implements Provider2 {
    @Override
    public ExerciseNoteApiMapper get() {
        return newInstance();
    }

    public static ExerciseNoteApiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExerciseNoteApiMapper newInstance() {
        return new ExerciseNoteApiMapper();
    }

    /**
     * Loaded only on the first create() call, so the shared factory is built lazily and once.
     */
    private static final class InstanceHolder {
        private static final ExerciseNoteApiMapper_Factory INSTANCE = new ExerciseNoteApiMapper_Factory();
    }
}
