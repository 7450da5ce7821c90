/*
 * Resolves which class to open, either from a deep-link id or from the "class_information_id"
 * extra, and loads its details through ScheduleListPresenter. A deep-link id takes two lookups: a
 * paged load whose first class supplies the id for the detail load. handleClassDetail then routes.
 * If the access checks pass, it opens FreeClassDetailActivity above HomeActivity; otherwise it
 * hands the detail intent to NavigationPresenter and opens plans. The activity finishes itself
 * once routing is done or a load fails or is cancelled.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.TaskStackBuilder;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.data2.ClassRepository;
import app.model2.AuthRequest;
import app.model2.FreeClassPage;
import app.presenter.NavigationPresenter;
import app.presenter.ScheduleListPresenter;
import app.legacy.util.AnalyticsEvents;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

public class PreFreeClassDetailsActivity extends BaseLocalizationActivity {

    /**
     * Builds the fallback launch intent; onCreate reads this extra only when the intent carries no
     * deep-link id.
     */
    public static Intent createIntent(Context context, String classInformationId) {
        Intent intent = new Intent(context, PreFreeClassDetailsActivity.class);
        intent.putExtra("class_information_id", classInformationId);
        return intent;
    }

    ScheduleListPresenter classDetailPresenter;
    NavigationPresenter navigator;
    Context activityContext;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Android requires for window
        // features to take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_class_details);
        classDetailPresenter = new ScheduleListPresenter(this);
        navigator = new NavigationPresenter(this);
        // Kept so handleClassDetail can load stored user data from inside the load callbacks.
        activityContext=this;

        // A resource boolean selects the orientation, so portrait-only configurations lock to
        // portrait and all others to landscape.
        if (getResources().getBoolean(R.bool.portrait_only)) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }

        // A deep-link id takes precedence: when present, the extra path below is skipped by the
        // return.
        String classId = AnalyticsEvents.getDeepLinkId(this.getIntent());

        if(classId != null) {
            // The id must be numeric text, since Integer.parseInt throws NumberFormatException
            // otherwise; 0 and "" are passed as the remaining paging arguments.
            classDetailPresenter.loadPaged(new LoadCallback() {
                @Override public void onProgress(int percent) {

                }

                @Override public void onSuccess(Object data) {

                    FreeClassPage freeClassPage = (FreeClassPage) data;
                    // Only the first class on the returned page is used, and its classId drives
                    // the second, detail lookup.
                    loadClassDetails(((app.model2.GymClass) freeClassPage.getFreeClasses().get(0)).classId);
                }

                @Override public void onError(ErrorResponse err) {
                    AppUtils.showToast(getString(R.string.message_class_not_found), PreFreeClassDetailsActivity.this);

                    finish();
                }

                @Override public void onCancel() {
                    finish();
                }
            }, Integer.parseInt(classId), 0, "");
            return;
        }

        String classInformationId = getIntent().getStringExtra("class_information_id");
        // With neither a deep-link id nor the extra there is nothing to load, so the user sees the
        // not-found toast and the activity closes.
        if(classInformationId != null) {
           loadClassDetails(classInformationId);
        }
        else {
            AppUtils.showToast(getString(R.string.message_class_not_found), this);

            finish();
        }
    }

    void loadClassDetails(String classId) {
        // A successful result is cast to ClassRepository.ClassDetail; errors and cancels close the
        // activity just as the paged load does.
        classDetailPresenter.loadByName(new LoadCallback() {
            @Override public void onProgress(int percent) {

            }

            @Override public void onSuccess(Object data) {
                handleClassDetail((ClassRepository.ClassDetail) data);
            }

            @Override public void onError(ErrorResponse err) {
                AppUtils.showToast(getString(R.string.message_class_not_found), PreFreeClassDetailsActivity.this);

                finish();
            }

            @Override public void onCancel() {
                finish();
            }
        }, classId);
    }

    void handleClassDetail(ClassRepository.ClassDetail classDetail) {
        // If the detail, its class or its profile is null, no screen is opened and the activity
        // only finishes.
        if (classDetail != null && classDetail.gymClass != null && classDetail.profile != null) {

            Intent openClass = new Intent(this, FreeClassDetailActivity.class);
            openClass.putExtra("class_information", classDetail.gymClass);

            AuthRequest userData = AppUtils.UserDataStore.loadUserData(activityContext);

            // Access needs activity info; then either a non-premium activity available to the profile or the user flag
            boolean canAccessPremium =
                    classDetail.gymClass.activityInfo != null
                            && ((!classDetail.gymClass.activityInfo.isPremium() && classDetail.profile.canAccess)
                                    || Boolean.parseBoolean(userData.street));

            // Both pairs must match. For example, profile.activity "A" with gymClass.activityId
            // "A", and freeClassId equal to classId, gives true.
            boolean isPurchased = classDetail.profile.activity.equals(classDetail.gymClass.activityId)
                    && classDetail.profile.freeClassId.equals(classDetail.gymClass.classId);

            if (canAccessPremium || isPurchased) {

                // Home is placed beneath the detail screen, so pressing back from the detail
                // returns to HomeActivity instead of exiting.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(new Intent(this, HomeActivity.class));
                stackBuilder.addNextIntent(openClass);

                startActivities(stackBuilder.getIntents());
            } else {
                // The detail intent is saved before plans open, so the navigator holds the
                // original target.
                navigator.saveOriginalIntent(openClass);
                navigator.openPlans();
            }
        }
        // Reached on every return from handleClassDetail, so this routing activity never stays on
        // the back stack.
        finish();
    }

}
