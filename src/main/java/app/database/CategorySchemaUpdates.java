package app.database;

/**
 * Upgrade step from version 25: clears any old category tables, which step 28 creates again with
 * the teachers JSON column.
 */
final class CategorySchemaUpdates {

    static final String[] statements = {
            "DROP TABLE IF EXISTS categories",
            "DROP TABLE IF EXISTS categories_with_teachers"
    };

    private CategorySchemaUpdates() {
    }
}
