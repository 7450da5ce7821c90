package app.database;

/** Upgrade step from version 21: the environment and program columns of exercise_performance. */
final class PerformanceSchemaUpdates {

    static final String[] statements = {
            "ALTER TABLE exercise_performance ADD COLUMN environment_id INTEGER",
            "ALTER TABLE exercise_performance ADD COLUMN program_id INTEGER"
    };

    private PerformanceSchemaUpdates() {
    }
}
