package com.quabenex.presentation.scene.greetings;

import app.challenge.usecase.ClearSession;

/**
 * Sets the greetings screen's injected field; called by AppComponentImpl.injectGreetings.
 */
public final class GreetingsFragment_MembersInjector {
    private GreetingsFragment_MembersInjector() {
    }

    public static void injectBrain(GreetingsFragment instance, ClearSession brain) {
        instance.brain = brain;
    }
}
