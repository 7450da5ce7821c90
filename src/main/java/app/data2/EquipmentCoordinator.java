/*
 * Loads, caches and updates the user's equipment list. fetchEquipments pulls the list for a
 * program and environment, sorts it by name, stores it in LocalStore and returns it.
 * getCachedEquipments reads that table back, unless LastUpdatesRepository marks the Equipments
 * table stale; in that case it deletes the rows. saveEquipmentSelection sends the chosen equipment
 * ids back and, on success, clears the ParQ answer-needed flag.
 */
package app.data2;

import android.content.Context;
import android.database.Cursor;

import com.quabenex.legacy.infrastructure.AppUtils.ParQStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.log.ApiUrls;
import app.log.JsonPayload;
import app.log.Logger;
import app.log.Result;
import app.model2.Equipment;
import app.network.ApiClient;
import app.network.ApiRequest;
import app.network.LocalStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentCoordinator extends ApiRepository {

    private final Context context;
    private final ApiClient apiClient;
    private final LocalStore database;
    private final LastUpdatesRepository tableHelper;

    public EquipmentCoordinator(Context context) {
        this.context = context;
        this.database = new LocalStore(context);
        this.apiClient = new ApiClient(context);
        this.tableHelper = new LastUpdatesRepository(context);
    }

    /**
     * Returns an empty list both for an empty table and for a stale one, so callers cannot tell
     * the two apart from the result.
     */
    public List getCachedEquipments() {

        List<Equipment> equipmentItems = new ArrayList<>();
        Cursor cursor = this.database.getEquipments();

        if(cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // a stale cache is cleared instead of being returned
                    if (this.tableHelper.isSyncNeeded("Equipments")) {
                        database.clearEquipments();
                    }
                    else {
                        do {
                            equipmentItems.add(new Equipment(cursor));
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return equipmentItems;
    }

    /**
     * True only when LocalStore reports more than zero rows saved; fetchEquipments uses the answer
     * only to decide whether to log.
     */
    public boolean saveEquipments(List<Equipment> equipments) {
        return this.database.saveEquipments(equipments) > 0;
    }


    /**
     * The two ids fill the URL's format placeholders in order, program first and environment
     * second. An error reply returns before anything is cached; otherwise the sorted list, which
     * may be empty, is saved and returned as the data.
     */
    public Result fetchEquipments(String plannedProgramId, String environmentId) {

        String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
        ApiRequest request = new ApiRequest(ApiUrls.userEquipmentsUrl, "GET", 0, appToken, sessionToken);
        List<String> formatArgs = new ArrayList<>();

        formatArgs.add(plannedProgramId);
        formatArgs.add(environmentId);
        request.setFormatArgs(formatArgs);
        Result response = this.apiClient.execute(request);
        Result result = new Result();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        JSONArray equipmentsArray = ((JsonPayload)response.getData()).optJSONArray("Equipments");
        Equipment item;
        ArrayList<Equipment> equipments = new ArrayList<>();

        // A response without "Equipments" makes the array null and yields an empty list.
        for (int n = 0; equipmentsArray != null && n < equipmentsArray.length(); n++) {
            JSONObject currentObject = equipmentsArray.optJSONObject(n);
            if (currentObject != null) {
                item = new Equipment(currentObject);
                equipments.add(item);
            }
        }
        // The list is both saved and returned in BY_NAME order.
        Collections.sort(equipments, Equipment.BY_NAME);

        if(this.saveEquipments(equipments))
            Logger.info("Equipment save to database");

        result.setData(equipments);

        return result;
    }

    /**
     * Builds a body with the ids as a JSON array plus the program and environment ids; a JSON
     * failure returns a fresh Result without sending. The ParQ flag is cleared only after a reply
     * without error.
     */
    public Result saveEquipmentSelection(List<Integer> equipmentIds, int plannedProgramId, int environmentId) {

        ApiRequest request;

        try {
            JSONObject json = new JSONObject();
            JSONArray equipments = new JSONArray();

            for (Integer id : equipmentIds) {
                equipments.put(id);
            }
            json.put("Equipments", equipments);
            json.put("ProgramId", plannedProgramId);
            json.put("EnvironmentId", environmentId);

            String appToken = TokenCoordinator.getAppToken(this.context, this.apiClient);
            String sessionToken = TokenCoordinator.getSessionToken(this.context, this.apiClient);
            request = new ApiRequest(ApiUrls.userEquipmentsUpdateUrl, "PUT", json, 0, appToken, sessionToken);
        } catch (JSONException e) {
            Logger.error("Save Equipment parser error", e);
            return new Result();
        }

        Result response = this.apiClient.execute(request);
        Result result = new Result.Default();

        if (response.getError() != null) {
            result.setError(response.getError());
            return result;
        }

        ParQStorage.setParQAnswerNeeded(this.context, false);

        return result;
    }
}
