/*
 * Holds the code field that DisabledExerciseCode's property accessors read and write directly.
 */
package app.media;

public abstract class DisabledExerciseCodeBase {

    String code;
}
