/*
 * Fetches the user's personal-trainer data from the backend, saves it in the local database and
 * returns the copy read back from there. retrieveFromServer builds a GET request carrying the app
 * and session tokens and parses the JSON into a PersonalTrainerRecord. It passes the record to
 * updateDatabase, which inserts or updates the record row and its items, then rebuilds the result
 * through getPersonalTrainerRecordFromDatabase, which attaches the items from
 * getPersonalTrainerItemsFromDatabase. Every query and write uses the user id read once in the
 * constructor, so that id is fixed for the life of the instance.
 */
package com.quabenex.businesscoordinator.dashboard;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BTTokenCoordinator;
import com.quabenex.entity.dashboard.PersonalTrainerItem;
import com.quabenex.entity.dashboard.PersonalTrainerRecord;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.List;

public class PersonalTrainerCoordinator extends BaseCoordinator {
    private static final String TAG = "ChartCoordinator";

    private Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator mBackendIntegrator;
    /**
     * Set once from the context at construction; every database read and write in this class
     * passes it, so stored records are kept per user.
     */
    private Integer mUserId;

    public PersonalTrainerCoordinator(Context context) {
        this.mContext = context;
        this.mDatabaseIntegrator = new DatabaseIntegrator(context);
        this.mBackendIntegrator = new BackendIntegrator(context);
        this.mUserId = getUserId(context);
    }

    /**
     * Returns a result holding either the error or the record, never both. On success the record
     * is the database copy, not the parsed response, so its item list also holds items stored by
     * earlier calls that this response left out. The record can be null if the read-back finds no
     * row.
     */
    public OperationResult<PersonalTrainerRecord> retrieveFromServer() {
        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_dashboard_personal_trainer);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET", 0, appToken, sessionToken);

        // The endpoint takes no URL parameters, so an empty list is set.
        List<String> urlParams = new ArrayList<>();
        descriptor.setUrlParameters(urlParams);

        OperationResult<BTJSONObject> backendResult = mBackendIntegrator.executeOperation(descriptor, false);

        OperationResult<PersonalTrainerRecord> result = new OperationResult<>();

        OperationError error = backendResult.getOperationError();
        // A backend error is passed through unchanged, and nothing is parsed or stored.
        if (error != null) {
            result.setError(error);
        } else {
            try {
                // An exception from parsing, from the database write or from the read-back lands
                // in the same catch, so the caller gets code 7002 whichever step failed.
                PersonalTrainerRecord response = new PersonalTrainerRecord(backendResult.getResult());

                updateDatabase(response);

                // Reading back instead of returning response makes the result match what is
                // stored, including merged items.
                PersonalTrainerRecord chart = getPersonalTrainerRecordFromDatabase();

                result.setResult(chart);
            } catch (Exception ex) {
                BTLiveLog.error("Error on parser: " + TAG);
                result.setError(new OperationError(7002));
            }
        }

        return result;
    }

    /**
     * Performs an upsert by hand. The record is a single row per user, found by
     * getPersonalTrainerRecordIdFromDatabase, and items are matched by name. Nothing is ever
     * deleted, so an item the server stops sending stays in the table.
     */
    private void updateDatabase(PersonalTrainerRecord personalTrainerRecord) {
        BTLiveLog.debug(TAG, "Updating database...");
        Integer personalTrainerRecordId = getPersonalTrainerRecordIdFromDatabase();
        // No record row yet: the record and all its items are inserted with no per-item lookup.
        if(personalTrainerRecordId == null) {
            BTLiveLog.debug(TAG, "Inserting new PersonalTrainerRecord...");

            insertPersonalTrainerRecordInDatabase(personalTrainerRecord);

            if(personalTrainerRecord.getTraining() != null) {
                insertPersonalTrainerItemsInDatabase(personalTrainerRecord.getTraining());
            }
        } else {
            BTLiveLog.debug(TAG, "Updating PersonalTrainerRecord...");
            // Only progress and level are written, both turned into strings, so the record's other
            // fields keep the values from the first insert.
            updatePersonalTrainerRecordInDatabase(personalTrainerRecordId, String.valueOf(personalTrainerRecord.getCurrentProgress()), String.valueOf(personalTrainerRecord.getLevelNumber()));

            if(personalTrainerRecord.getTraining() != null) {
                for(int i = 0 ; i < personalTrainerRecord.getTraining().size() ; i++) {
                    PersonalTrainerItem personalTrainerItem = personalTrainerRecord.getTraining().get(i);
                    // The lookup key is the item's name, passed as the type argument; each item is
                    // inserted or updated on its own.
                    Integer personalTrainerItemId = getPersonalTrainerItemIdFromDatabase(personalTrainerItem.getName());
                    if(personalTrainerItemId == null) {
                        BTLiveLog.debug(TAG, "Inserting PersonalTrainerItem...");
                        insertPersonalTrainerItemInDatabase(personalTrainerItem);
                    } else {
                        BTLiveLog.debug(TAG, "Updating PersonalTrainerItem...");
                        // Only the completed and total exercise counts change; the item's other
                        // stored fields keep their inserted values.
                        updatePersonalTrainerItemInDatabase(personalTrainerItemId, personalTrainerItem.getExercisesCompleted(), personalTrainerItem.getExcercisesTotal());
                    }
                }
            }
        }
    }

    /**
     * Returns null when the user has no record row; otherwise builds the record from the first row
     * and fills its training list with a second query. The finally block closes the cursor even if
     * the record constructor throws.
     */
    public PersonalTrainerRecord getPersonalTrainerRecordFromDatabase() {
        PersonalTrainerRecord personalTrainerRecord = null;
        Cursor cursor = mDatabaseIntegrator.getUserPersonalTrainerRecord(mUserId);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    personalTrainerRecord = new PersonalTrainerRecord(cursor);
                    // The item query runs while the record cursor is still open; it uses its own
                    // cursor.
                    personalTrainerRecord.setTraining(getPersonalTrainerItemsFromDatabase());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return personalTrainerRecord;
    }

    /**
     * Returns an empty list, never null, when the cursor is null or has no rows; each row becomes
     * one item, in cursor order.
     */
    public List<PersonalTrainerItem> getPersonalTrainerItemsFromDatabase() {
        List<PersonalTrainerItem> personalTrainerItems = new ArrayList<>();
        Cursor cursor = mDatabaseIntegrator.getUserPersonalTrainerItems(mUserId);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A do-while is used because moveToFirst has already placed the cursor on the
                    // first row, which must be read before advancing.
                    do {
                        PersonalTrainerItem personalTrainerItemFromCursor = new PersonalTrainerItem(cursor);
                        personalTrainerItems.add(personalTrainerItemFromCursor);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return personalTrainerItems;
    }

    /**
     * Returns the id of the first row matching the user and name, or null. The return inside try
     * still runs finally, so the cursor is closed. The row must have an id column: getColumnIndex
     * gives -1 otherwise, and getInt then fails.
     */
    public Integer getPersonalTrainerItemIdFromDatabase(String type) {
        Cursor cursor = mDatabaseIntegrator.getUserPersonalTrainerItemByType(mUserId, type);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("id"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * updateDatabase uses this to choose between inserting and updating: null means the user has
     * no record row yet.
     */
    public Integer getPersonalTrainerRecordIdFromDatabase() {
        Cursor cursor = mDatabaseIntegrator.getUserPersonalTrainerRecord(mUserId);
        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("id"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Inserts each item without checking for an existing one by name; updateDatabase calls it only
     * when no record row exists.
     */
    public void insertPersonalTrainerItemsInDatabase(List<PersonalTrainerItem> personalTrainerItems) {
        for(PersonalTrainerItem personalTrainerItem : personalTrainerItems) {
            mDatabaseIntegrator.insertPersonalTrainerItem(mUserId, personalTrainerItem);
        }
    }

    public void insertPersonalTrainerItemInDatabase(PersonalTrainerItem personalTrainerItem) {
        mDatabaseIntegrator.insertPersonalTrainerItem(mUserId, personalTrainerItem);
    }

    public void insertPersonalTrainerRecordInDatabase(PersonalTrainerRecord personalTrainerRecord) {
        mDatabaseIntegrator.insertPersonalTrainerRecord(mUserId, personalTrainerRecord);
    }

    /**
     * Takes progress and level as strings, which updateDatabase produces with String.valueOf.
     */
    public void updatePersonalTrainerRecordInDatabase(Integer id, String currentProgress, String levelNumber) {
        mDatabaseIntegrator.updatePersonalTrainerRecord(id, currentProgress, levelNumber);
    }

    public void updatePersonalTrainerItemInDatabase(Integer id, Integer exercisesCompleted, Integer exercisesTotal) {
        mDatabaseIntegrator.updatePersonalTrainerItem(id, exercisesCompleted, exercisesTotal);
    }
}
