/*
 * Starts app screens from the activity this presenter was built with. It also keeps one "original
 * intent" in default SharedPreferences so a later flow can resume where the user was headed.
 * saveOriginalIntent stores the target class and each extra as JSON text, or a marker when there
 * was no intent. restoreOriginalIntent rebuilds an Intent from that value, decoding only the
 * extras it recognises for two target screens, and starts it. When nothing usable is stored, it
 * routes by subscription instead. clearOriginalIntent removes the stored value.
 */
package app.presenter;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import com.quabenex.legacy.ui.AnamneseActivity;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.BaseLocalizationActivity;
import com.quabenex.legacy.ui.BindPhonePreferencesActivity;
import com.quabenex.legacy.ui.FavoritesActivity;
import com.quabenex.legacy.ui.FreeClassDetailActivity;
import com.quabenex.legacy.ui.FreeClassListActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.PlansActivity;
import com.quabenex.legacy.ui.TabbedFreeClassActivity;
import com.quabenex.legacy.ui.TimetableActivity;
import com.quabenex.legacy.ui.dashboard.DashboardActivity;
import com.quabenex.presentation.scene.live_class.list.LiveClassListActivity;
import com.quabenex.legacy.ui.PilotAboutActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import app.navigation.ActivityNavigator;

import app.json.JsonMapper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

import app.model2.Activity2;
import app.model2.GymClass;
import app.model2.Professional;
import app.model2.Subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class NavigationPresenter extends BaseAsyncService {

    /**
     * Stored in place of JSON when saveOriginalIntent gets null. restoreOriginalIntent treats it
     * as "start nothing", unlike an absent key, which falls through to the subscription routing.
     */
    private final String noIntentMarker = "no_intent";
    /**
     * The constructor casts the context, so a context that is not a BaseLocalizationActivity
     * throws ClassCastException at construction. Most open methods start activities from this
     * reference.
     */
    private final BaseLocalizationActivity localizedActivity;


    public NavigationPresenter(Context context) {
        super(context);
        this.localizedActivity = (BaseLocalizationActivity) context;
    }
    /**
     * After removal, the next restore goes straight to the subscription-based fallback instead of
     * replaying an old target.
     */
    public void clearOriginalIntent() {
        Context context2 = context;
        PreferenceManager.getDefaultSharedPreferences(context2)
            .edit()
            .remove("KEY_FLOW_MANAGER_ORIGINAL_INTENT")
            .apply();
    }
    /**
     * There are three outcomes. If the marker is stored, it returns without starting anything. If
     * the JSON is valid, it starts the rebuilt intent and returns. If the key is absent or parsing
     * fails, it uses the fallback routing. A successful restore leaves the stored value in place,
     * so a second call replays it until clearOriginalIntent runs.
     */
    public void restoreOriginalIntent(Activity currentActivity, Subscription subscription) {
        Context context2 = context;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context2);
        String storedIntentJson = prefs.getString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", null);
        if (storedIntentJson != null) {
            if (storedIntentJson.equals(noIntentMarker)) {
                // This return comes before the isFinishing check and before any navigation, so the
                // caller's screen stays where it is.
                return;
            }
            JsonMapper jsonMapper = new JsonMapper();
            try {
                JSONObject intentJsonObject = new JSONObject(storedIntentJson);
                String className = intentJsonObject.getString("class");
                // If the stored name no longer resolves, this throws ClassNotFoundException. The
                // catch below handles that the same way as bad JSON.
                Class<?> targetActivityClass = Class.forName(className);
                Intent defaultIntent = new Intent(currentActivity, targetActivityClass);
                if (intentJsonObject.has("extras")) {
                    JSONObject extrasJsonObject = intentJsonObject.getJSONObject("extras");
                    Iterator<String> iterator = extrasJsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // saveOriginalIntent wrote every extra as a JSON string, so getString
                        // recovers that text and JsonMapper rebuilds the object only for keys
                        // recognised below.
                        String rawValue = extrasJsonObject.getString(key);
                        Object extraValue = null;
                        // Specific handling based on target activity and keys
                        boolean isFreeClassListTarget = targetActivityClass.equals(FreeClassListActivity.class);
                        if (isFreeClassListTarget) {
                            // This is set once per stored extra. A FreeClassListActivity target
                            // with no "extras" field, or an empty one, therefore gets no referrer.
                            defaultIntent.putExtra("referrer", "purchase");
                            if (key.equals("class_category_information")) {
                                extraValue = jsonMapper.fromJson(rawValue, Activity2.class);
                            } else if (key.equals("class_teacher_information")) {
                                extraValue = jsonMapper.fromJson(rawValue, Professional.class);
                            }
                            // else extraValue remains null
                        } else if (targetActivityClass.equals(FreeClassDetailActivity.class) && key.equals("class_information")) {
                            extraValue = jsonMapper.fromJson(rawValue, GymClass.class);
                        }
                        // Extras that are not handled above are skipped
                        if (extraValue != null) {
                            // The cast requires the decoded Activity2, Professional and GymClass
                            // objects to be Serializable.
                            defaultIntent.putExtra(key, (Serializable) extraValue);
                        }
                    }
                }

                // Set flags based on target class
                if (targetActivityClass.equals(HomeActivity.class)) {
                    defaultIntent.addFlags(131072); // FLAG_ACTIVITY_REORDER_TO_FRONT
                } else {
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_TASK_ON_HOME
                    defaultIntent.addFlags(268451840);
                }
                // The restored screen is started from currentActivity, not from the activity given
                // to the constructor.
                currentActivity.startActivity(defaultIntent);
                return; // Original intent restored and started, exit.
            } catch (JSONException | ClassNotFoundException e) {
                // If error occurs during restore, remove the bad intent and fall through to default screen logic.
                 SharedPreferences.Editor editor = prefs.edit();
                 // Removing the value stops the next restore from hitting the same parse failure.
                 editor.remove("KEY_FLOW_MANAGER_ORIGINAL_INTENT");
                 editor.apply();
            }
        }

        // Fallback logic if no original intent was restored successfully
        if (!currentActivity.isFinishing()) {
            // Routing: a null subscription opens home. An unanswered anamnese opens
            // AnamneseActivity with a warning flag and program_id 1. Otherwise the training
            // summary opens.
            if (subscription != null) {
                 if (!subscription.anamneseAnswered) {
                     Intent anamneseIntent = new Intent(currentActivity, AnamneseActivity.class);
                     // Same flag value as the non-home restore path.
                     anamneseIntent.addFlags(268451840);
                     anamneseIntent.putExtra("SHOW_WARNING", true);
                     anamneseIntent.putExtra("program_id", 1);
                     currentActivity.startActivity(anamneseIntent);
                 } else {
                     Intent summaryIntent = TrainingSummaryActivity.createIntent(currentActivity);
                     currentActivity.startActivity(summaryIntent);
                 }
            } else {
                 ActivityNavigator.openHome(currentActivity);
            }
        }
    }
    public void openBindPhone() {
        // Starts the activity with no flags or extras.
        Intent intent = new Intent(localizedActivity, BindPhonePreferencesActivity.class);
        localizedActivity.startActivity(intent);
    }

    public void openDashboard(String arg) {
        // The reorder-to-front flag brings an existing DashboardActivity forward, and arg is
        // passed on as the referrer extra.
        Intent intent = new Intent(localizedActivity, DashboardActivity.class);
        intent.addFlags(131072);
        intent.putExtra("referrer", arg);
        localizedActivity.startActivity(intent);
    }

     public void openDashboardWithStack(String arg) {
        Intent intent = new Intent(localizedActivity, DashboardActivity.class);
        intent.addFlags(131072);
        intent.putExtra("referrer", arg);
        try {
            // TaskStackBuilder adds the parent activities declared for DashboardActivity ahead of
            // it, so Back walks that parent chain. A cancelled PendingIntent is only logged;
            // nothing starts and the caller is not told.
            TaskStackBuilder.create(localizedActivity).addNextIntentWithParentStack(intent).getPendingIntent(0, 201326592).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    public void openFavorites() {
        Intent intent = new Intent(localizedActivity, FavoritesActivity.class);
        localizedActivity.startActivity(intent);
    }

    public void openTabbedFreeClass() {
        Intent intent = new Intent(localizedActivity, TabbedFreeClassActivity.class);
        intent.addFlags(131072);
        localizedActivity.startActivity(intent);
    }

    public void openPto() {
        // Uses the presenter's plain context rather than the cast activity, and passes "PTO" to
        // ActivityNavigator.openGreetings.
        ActivityNavigator.openGreetings(context, "PTO");
    }

    public void openHome() {
        Intent intent = new Intent(localizedActivity, HomeActivity.class);
        intent.addFlags(131072);
        localizedActivity.startActivity(intent);
    }

    public void openLiveClassList() {
        Intent intent = new Intent(localizedActivity, LiveClassListActivity.class);
        localizedActivity.startActivity(intent);
    }

    public void openProfile() {
        // Delegates to ActivityNavigator.openPlans with the constant 1.
        ActivityNavigator.openPlans(localizedActivity, 1);
    }

    public void openPreferences() {
        Intent intent = new Intent(localizedActivity, BTPreferenceActivity.class);
        intent.addFlags(131072);
        localizedActivity.startActivity(intent);
    }

    public void openTimetable() {
        Intent intent = new Intent(localizedActivity, TimetableActivity.class);
        localizedActivity.startActivity(intent);
    }

    /**
     * sourceIntent must name an explicit component, because getComponent() is dereferenced without
     * a null check. Each extra is turned into JSON text under its own key, so restore can only
     * rebuild an extra whose type it knows.
     */
    public void saveOriginalIntent(Intent sourceIntent) {
        try {
            // A null intent stores the marker rather than removing the key, so a later restore
            // starts nothing instead of falling back.
            if (sourceIntent == null) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", noIntentMarker)
                    .apply();
            } else {
                BaseBundle extras = sourceIntent.getExtras();
                JsonMapper jsonMapper = new JsonMapper();
                String className = sourceIntent.getComponent().getClassName();

                JSONObject baseJsonObject = new JSONObject();
                baseJsonObject.put("class", className);

                JSONObject extrasJsonObject = new JSONObject();
                // With no extras, no "extras" field is written, and restore's has("extras") check
                // then skips decoding.
                if (extras != null) {
                    Set<String> keys = extras.keySet();
                    for (String key : keys) {
                        Object value = extras.get(key);
                        String stringValue = jsonMapper.toJson(value);
                        extrasJsonObject.put(key, stringValue);
                    }
                    baseJsonObject.put("extras", extrasJsonObject);
                }

                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("KEY_FLOW_MANAGER_ORIGINAL_INTENT", baseJsonObject.toString())
                    .apply();
            }
        } catch (JSONException e) {
            // A JSONException is only logged. The apply call is never reached, so the previously
            // stored value stays as it was.
            e.printStackTrace();
        }
    }

    public void openPlans() {
        Intent intent = new Intent(localizedActivity, PlansActivity.class);
        // NEW_TASK lets the start work even when the context's task state would not otherwise
        // allow it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localizedActivity.startActivity(intent);
    }

    /**
     * Because the stored intent is cleared first, a later restoreOriginalIntent takes the
     * subscription-based fallback rather than replaying a saved target.
     */
    public void openPtoAbout() {
        clearOriginalIntent(); // Clear the stored intent before opening PTO About
        Intent intent = new Intent(localizedActivity, PilotAboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localizedActivity.startActivity(intent);
    }


}
