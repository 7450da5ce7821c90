/*
 * Abstract holder of start and end positions, speed, intensity, quantity, an id and two
 * TrainingDay references.
 */
package app.media;

public abstract class SessionBase {
    int startPosition;

    int endPosition;

    double speed;

    TrainingDay      marker;

    int id;
    int intensity;
    double quantity;
    TrainingDay installment;
}
