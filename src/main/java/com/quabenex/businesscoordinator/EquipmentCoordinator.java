/*
 * Loads equipment lists from the backend or the local database, and sends a chosen set of
 * equipment ids for a program and environment. Server reads are parsed, sorted and written to the
 * database. Database reads first ask LastUpdatesCoordinator whether the "Equipments" cache needs a
 * sync, and if so they wipe the table instead of returning its rows. Each backend call builds a
 * BackendOperationDescriptor from a resource URL plus app and session tokens, runs it through
 * BackendIntegrator, and copies any OperationError into the returned OperationResult.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.R;
import com.quabenex.entity.Equipment;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.integrator.DatabaseIntegrator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentCoordinator extends BaseBusinessCoordinator {
    private final Context mContext;
    private final DatabaseIntegrator mDatabaseIntegrator;
    private final BackendIntegrator mBackendIntegrator;
    /**
     * Consulted by getEquipmentFromDatabase to decide whether the cached rows are stale.
     */
    private final LastUpdatesCoordinator mLastUpdatesCoordinator;

    public EquipmentCoordinator(Context context) {
        mContext = context;
        mDatabaseIntegrator = new DatabaseIntegrator(mContext);
        mBackendIntegrator = new BackendIntegrator(mContext);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);
    }

    /**
     * Rows come back only when the table is non-empty and no sync is due. An empty cursor gives an
     * empty list without consulting needSync, so the staleness check runs only while at least one
     * row exists.
     */
    public List<Equipment> getEquipmentFromDatabase() {
        List<Equipment> equipmentList = new ArrayList<>();

        Cursor c = mDatabaseIntegrator.getEquipmentList();
        try {
            if (c != null && c.moveToFirst()) {
                // Stale cache is cleared and an empty list returned
                if (mLastUpdatesCoordinator.needSync("Equipments")) {
                    mDatabaseIntegrator.deleteAllEquipment();

                } else {
                    // This is a do-while because moveToFirst already sits on row 0; a plain
                    // moveToNext loop here would skip the first row.
                    do {
                        Equipment equipment = new Equipment(c);
                        equipmentList.add(equipment);
                    } while (c.moveToNext());
                }
            }
        } finally {
            // The close is in finally so the cursor is released even if building an Equipment from
            // a row throws.
            if (c != null) {
                c.close();
            }
        }

        return equipmentList;
    }

    /**
     * Sends the selection as a PUT body. For example, ids [3, 7] with program 2 and environment 1
     * give {"Equipments":[3,7],"ProgramId":2,"EnvironmentId":1}.
     */
    public OperationResult<Void> saveEquipment(List<Integer> equipmentIdList, int programID, int environmentID) {
        JSONObject parameters;
        try {
            parameters = new JSONObject();
            JSONArray equipments = new JSONArray();
            for (Integer id : equipmentIdList) {
                equipments.put(id);
            }
            parameters.put("Equipments", equipments);
            parameters.put("ProgramId", programID);
            parameters.put("EnvironmentId", environmentID);
        } catch (JSONException e) {
            BTLiveLog.error("Save Equipment parser error", e);
            OperationResult<Void> result = new OperationResult<>();
            return result;
        }

        String url = com.quabenex.infrastructure.Utilities.UrlUtils.getUrl(mContext, R.string.service_save_equipment);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "PUT", parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<Void> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        // On success the parq flag is saved as false. On a backend error the flag is left as it
        // was and only the error is returned.
        if (error != null) {
            result.setError(error);
        } else {
            com.quabenex.infrastructure.Utilities.ParqUtils.saveParqFlag(mContext, false);
        }

        return result;
    }

    /**
     * Returns true when the integrator reports at least one inserted row; a count of zero or below
     * gives false.
     */
    public boolean insertEquipmentList(List<Equipment> equipmentList) {
        int resultRows = mDatabaseIntegrator.insertEquipmentList(equipmentList);

        return resultRows > 0;
    }

    /**
     * The two ids become URL parameters in the order programId, then environmentId. On success the
     * parsed list is both stored and returned.
     */
    public OperationResult<List<Equipment>> getEquipmentFromServer(String programId, String environmentId) {

        String url = com.quabenex.infrastructure.Utilities.UrlUtils.getUrl(mContext, R.string.service_get_equipment);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, "GET",
                0, appToken, sessionToken);
        List<String> urlParams = new ArrayList<>();
        urlParams.add(programId);
        urlParams.add(environmentId);
        descriptor.setUrlParameters(urlParams);
        OperationResult<BTJSONObject> obj = mBackendIntegrator.executeOperation(descriptor);
        OperationResult<List<Equipment>> result = new OperationResult<>();
        OperationError error = obj.getOperationError();
        if (error != null) {
            result.setError(error);
        } else {
            // optJSONArray returns null when "Equipments" is missing, so the loop below treats
            // that case as an empty list.
            JSONArray equipmentJsonArray = obj.getResult().optJSONArray("Equipments");

            List<Equipment> equipmentList = new ArrayList<Equipment>();
            for (int index = 0; equipmentJsonArray != null && index < equipmentJsonArray.length(); index++) {
                // Entries that are not JSON objects yield null here and are skipped rather than
                // failing the whole list.
                JSONObject equipmentJsonObject = equipmentJsonArray.optJSONObject(index);
                if (equipmentJsonObject != null) {
                    Equipment equipment = new Equipment(equipmentJsonObject);
                    equipmentList.add(equipment);
                }
            }

            // Sorting before the insert means the stored rows and the returned list share the
            // order defined by Equipment.COMPARATOR.
            Collections.sort(equipmentList, Equipment.COMPARATOR);

            // Rows are inserted without clearing the table first. Clearing happens in
            // getEquipmentFromDatabase when a sync is due, or in deleteAllEquipment.
            insertEquipmentList(equipmentList);

            result.setResult(equipmentList);
        }

        return result;
    }

    //
    // Local only
    //

    public void deleteAllEquipment() {
        // Clears every locally cached equipment row; nothing is sent to the backend.
        mDatabaseIntegrator.deleteAllEquipment();
    }

}
