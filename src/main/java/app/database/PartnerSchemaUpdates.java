package app.database;

/** Upgrade step from version 25: the partners' images and colours. */
final class PartnerSchemaUpdates {

    static final String[] statements = {
            "ALTER TABLE partners ADD COLUMN background TEXT",
            "ALTER TABLE partners ADD COLUMN light_color TEXT",
            "ALTER TABLE partners ADD COLUMN dark_color TEXT",
            "ALTER TABLE partners ADD COLUMN tablet_background TEXT"
    };

    private PartnerSchemaUpdates() {
    }
}
