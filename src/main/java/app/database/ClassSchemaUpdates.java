package app.database;

/** Upgrade step from version 25: drops the old freeclasses table so that step rebuilds it in the new layout. */
final class ClassSchemaUpdates {

    static final String[] statements = {
            "DROP TABLE IF EXISTS freeclasses"
    };

    private ClassSchemaUpdates() {
    }
}
