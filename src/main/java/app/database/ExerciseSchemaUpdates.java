package app.database;

/** Upgrade step from version 20: gives the exercises' new cardio_type column its default on old rows. */
final class ExerciseSchemaUpdates {

    static final String[] statements = {
            "UPDATE exercises SET cardio_type = 0 WHERE cardio_type IS NULL"
    };

    private ExerciseSchemaUpdates() {
    }
}
