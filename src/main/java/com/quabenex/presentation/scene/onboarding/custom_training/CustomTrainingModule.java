/*
 * Holds the context and custom-training service that CustomTrainingComponent hands to the
 * presenter; both are fixed at construction and returned unchanged.
 */
package com.quabenex.presentation.scene.onboarding.custom_training;

import android.content.Context;

import customtraining.CustomTrainingService;

public class CustomTrainingModule {

    private final Context context;
    private final CustomTrainingService service;

    /**
     * Package-private, so only code in this package can build the module.
     */
    CustomTrainingModule(CustomTrainingService service, Context context) {
        this.service = service;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    CustomTrainingService provideService() {
        return service;
    }

}
