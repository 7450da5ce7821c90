/*
 * Converts a domain Gender into a GenderRequest for the alert view; its constructor is
 * package-private.
 */
package com.quabenex.presentation.scene.pto.installment.warming_up_and_load_alert;

import com.quabenex.domain.model.Gender;

public class GenderRequestMapper {
    GenderRequestMapper() {
    }

    public GenderRequest toGenderRequest(Gender gender) {
        // Any value other than Gender.MALE, including null, maps to FEMALE.
        return new GenderRequest(gender == Gender.MALE ? GenderRequest.Option.MALE : GenderRequest.Option.FEMALE);
    }
}
