/*
 * Reads and writes the customer's body-metrics record in the local store. getProfile returns null
 * when the store has no row for the customer. saveProfile first looks for an existing row and
 * updates it, otherwise inserts, so the repeated saves from ChartCoordinator.syncChart reuse the
 * row instead of adding new ones.
 */
package app.coordinator;

import android.content.Context;
import android.database.Cursor;

import app.data2.LastUpdatesRepository;
import app.network.ApiClient;
import app.network.LocalStore;
import app.tracking.BodyMetrics;

public class ProfileCoordinator extends BaseCoordinator {

    private final Context context;
    private final LocalStore database;
    private final ApiClient settings;
    private final LastUpdatesRepository sessionStore;
    private final Integer customerId;

    public ProfileCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.settings = new ApiClient(context);
        this.customerId = loadCustomerId(context);
        this.sessionStore = new LastUpdatesRepository(context);
    }

    public BodyMetrics getProfile() {
        BodyMetrics value = null;
        Cursor cursor = database.getBodyMetrics(customerId);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                value = new BodyMetrics(cursor);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return value;
    }

    public void saveProfile(BodyMetrics bodyMetrics) {
        int dataId = -1;
        Cursor cursor = database.getBodyMetrics(customerId);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The row id only signals that a row exists, since the update is keyed by customer
                // id; Integer.valueOf throws if the id column is not numeric.
                dataId = Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        if (dataId > -1) {
            database.updateBodyMetrics(customerId, bodyMetrics);
        } else {
            // Insert
            database.saveBodyMetrics(customerId, bodyMetrics);
        }
    }

}
