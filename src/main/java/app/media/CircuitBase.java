/*
 * Package-private fields that Circuit2's property accessors read and write directly, bypassing the
 * proxy.
 */
package app.media;

import java.util.List;

public abstract class CircuitBase {

    int id;
    int sortNumber;

    List exerciseList;
    TrainingDay installment;
}
