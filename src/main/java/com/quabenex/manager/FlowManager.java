/*
 * Stores the Intent that started a flow as JSON in the default SharedPreferences so that a later
 * screen can rebuild and relaunch it. saveOriginalFlow writes the target class name and each extra
 * (serialized by Gson) under one preference key, or a sentinel when there is no Intent.
 * continueFlow reads that key back, restores only the free-class extras it knows how to rebuild,
 * and starts the activity; if nothing usable is stored, it sends the user to the anamnese screen
 * or the personal-trainer home instead. The remaining methods start fixed screens from the
 * Activity passed to the constructor, using task flags.
 */
package com.quabenex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.quabenex.R;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Presenter;
import com.quabenex.ui.AnamneseActivity;
import com.quabenex.legacy.ui.FreeClassDetailActivity;
import com.quabenex.ui.FreeClassDisclosureActivity;
import com.quabenex.legacy.ui.FreeClassListActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.ui.HomePersonalTrainerActivity;
import com.quabenex.ui.PtoDisclosureActivity;
import com.quabenex.legacy.ui.TabbedFreeClassActivity;
import com.quabenex.legacy.ui.dashboard.DashboardActivity;
import com.quabenex.ui.dashboard.TabletDashboardActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowManager extends BaseManager {

    /**
     * The constructor casts the Context to Activity, so building this manager from a non-Activity
     * Context throws ClassCastException. The launch helpers start every screen from this Activity.
     */
    private Activity mActivity;
    /**
     * Sentinel written by saveOriginalFlow(null). When continueFlow reads it, continueFlow returns
     * at once and launches nothing, not even the personal-trainer fallback.
     */
    private String NO_INTENT = "no_intent";

    public FlowManager(Context context) {
        super(context);
        mActivity = (Activity) context;
    }

    /**
     * Once the key is removed, continueFlow finds nothing stored and goes straight to the
     * personal-trainer branch.
     */
    public void clearOriginalFlow() {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        preferences.remove("KEY_FLOW_MANAGER_ORIGINAL_INTENT");
        preferences.apply();
    }

    /**
     * The extras are saved as Gson JSON strings rather than as Bundle objects, so continueFlow can
     * rebuild only the types it names explicitly.
     */
    public void saveOriginalFlow(Intent intent) {

        try {
            if (intent == null) {
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", NO_INTENT)
                        .apply();
                return;
            }

            Bundle bundle = intent.getExtras();
            Gson gson = new Gson();
            // The class name comes from the Intent's explicit component, so the saved Intent must
            // target a concrete activity class.
            String className = intent.getComponent().getClassName();

            JSONObject flow = new JSONObject();
            flow.put("class", className);

            JSONObject extrasJson = new JSONObject();

            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    // Each value is converted to a JSON string and nested as a string. For
                    // example, a Presenter extra becomes a string holding its Gson JSON, which
                    // continueFlow parses back with the matching class.
                    extrasJson.put(key, gson.toJson(bundle.get(key)));
                }
                // The "extras" object is written only when the Bundle exists; continueFlow tests
                // for it with has("extras").
                flow.put("extras", extrasJson);
            }

            PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                    .putString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", flow.toString())
                    .apply();

        } catch (JSONException je) {
            // On a JSONException nothing is written, so any flow saved earlier stays in place.
            je.printStackTrace();
        }
    }

    /**
     * Relaunches the saved flow if it can be rebuilt; otherwise it routes to the personal-trainer
     * screens. Three outcomes: the sentinel returns with no launch, a successful rebuild starts
     * the activity and returns, and an absent or unreadable entry falls through to the pto check.
     * The currentProductId parameter is not read here.
     */
    public void continueFlow(Activity activity, int currentProductId, CustomerProduct pto) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String intentString = preferences.getString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", null);

        if (intentString != null) {
            if (intentString.equals(NO_INTENT)) {
                return;
            }

            Gson gson = new Gson();
            try {

                JSONObject jsonObject = new JSONObject(intentString);
                // If the stored class name no longer resolves, ClassNotFoundException skips the
                // launch, and the entry is removed further down.
                Class clazz = Class.forName(jsonObject.getString("class"));

                Intent intent = new Intent(activity, clazz);

                if (jsonObject.has("extras")) {

                    JSONObject extras = jsonObject.getJSONObject("extras");

                    Iterator<String> keys = extras.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        String jsonValue = extras.getString(key);

                        Serializable serializable = null;
                        // Only these activity and key pairs are restored; every other extra is
                        // dropped. For example, a saved FreeClassDetailActivity flow with
                        // "class_information" and "foo" comes back with only "class_information".
                        if (clazz.equals(FreeClassListActivity.class)) {
                            // The referrer is set inside the loop, so it is added only when at
                            // least one extra was saved.
                            intent.putExtra("referrer", "purchase");
                            if (key.equals("class_category_information")) {
                                serializable = gson.fromJson(jsonValue, FreeClassCategory.class);
                            } else if (key.equals("class_teacher_information")) {
                                serializable = gson.fromJson(jsonValue, Presenter.class);
                            }
                        } else if (clazz.equals(FreeClassDetailActivity.class)) {
                            if (key.equals("class_information")) {
                                serializable = gson.fromJson(jsonValue, FreeClassInformation.class);
                            }
                        }

                        if (serializable != null) {
                            intent.putExtra(key, serializable);
                        }
                    }
                }

                // HomeActivity is brought forward with REORDER_TO_FRONT instead of being started
                // in a fresh task like the other targets.
                if (clazz.equals(HomeActivity.class)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                activity.startActivity(intent);

                // After a successful restore the method returns without the personal-trainer
                // branch and leaves the stored entry in preferences.
                return;
            } catch (ClassNotFoundException cnfe) {
                //Do nothing
            } catch (JSONException je) {
                //Do nothing
            }

            // Reached only after a JSON or class-lookup failure. Removing the unreadable entry
            // means the next call skips it and goes directly to the fallback.
            preferences.edit().remove("KEY_FLOW_MANAGER_ORIGINAL_INTENT").apply();
        }

        // Runs when nothing was stored or the restore failed. It is skipped if the caller Activity
        // is finishing or no personal-trainer product is given.
        if (!activity.isFinishing() && pto != null) {

            // An unanswered anamnese opens the questionnaire with a warning flag and the
            // personal-trainer program id; an answered one opens the personal-trainer home marked
            // as reached from a purchase.
            if (!pto.anamneseAnswered) {
                Intent anamneseIntent = new Intent(activity, AnamneseActivity.class);
                anamneseIntent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
                anamneseIntent.putExtra("SHOW_WARNING", true);
                anamneseIntent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
                activity.startActivity(anamneseIntent);

            } else {
                Intent intent = new Intent(activity, HomePersonalTrainerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("referrer", "purchase");
                activity.startActivity(intent);
            }
        }
    }

    public void launchHome() {

        Intent homeIntent = new Intent(mActivity, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mActivity.startActivity(homeIntent);

    }

    public void launchFreeClass() {

        Intent intent = new Intent(mActivity, TabbedFreeClassActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mActivity.startActivity(intent);

    }

    /**
     * The saved flow is cleared first, so a later continueFlow goes to the personal-trainer branch
     * instead of resuming an older flow.
     */
    public void startPtoDisclosure() {
        clearOriginalFlow();
        Intent intent = new Intent(mActivity, PtoDisclosureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public void startFreeClassDisclosure() {
        Intent intent = new Intent(mActivity, FreeClassDisclosureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * Only tablets receive the translated EXTRA_ITEM_SELECTED index; phones open DashboardActivity
     * with just the referrer.
     */
    public void launchDashboard(String screenName, int itemSelected) {
        Intent dashboardIntent;

        if (mActivity.getResources().getBoolean(R.bool.is_tablet)) {
            dashboardIntent = new Intent(mActivity, TabletDashboardActivity.class);
            int listItemSelected = homeToDashboardSelectedItem(itemSelected);
            dashboardIntent.putExtra("EXTRA_ITEM_SELECTED", listItemSelected);

        } else {
            dashboardIntent = new Intent(mActivity, DashboardActivity.class);
        }

        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        dashboardIntent.putExtra("referrer", screenName);
        mActivity.startActivity(dashboardIntent);
    }

    /**
     * Translates a home item index into the tablet dashboard list index: 0 maps to 0, 1 to 1, 2 to
     * 3 and 3 to 4. Any other value, such as 5 or -1, falls back to 0.
     */
    private int homeToDashboardSelectedItem(int myProfileId) {
        int listItemSelected;
        switch (myProfileId) {
            case 0:
                listItemSelected = 0;
                break;
            case 1:
                listItemSelected = 1;
                break;
            case 2:
                listItemSelected = 3;
                break;
            case 3:
                listItemSelected = 4;
                break;
            default:
                listItemSelected = 0;
        }
        return listItemSelected;
    }

}
