package app.database;

/**
 * Columns of the favourite class list join (freeclassfavorites AS fcf with media), the same
 * names as ClassListProjection.
 */
public final class FavoriteClassProjection {

    public static final String[] PROJECTION = ClassListProjection.columns("fcf");

    private FavoriteClassProjection() {
    }
}
