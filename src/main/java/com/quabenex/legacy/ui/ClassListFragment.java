/*
 * Base for fragments that list classes and open one in a detail screen. Each resume clears the
 * schedule presenter's cache and reloads. While a load is pending, initialLoad blocks opening a
 * class and starts another load instead. A class opens in FreeClassDetailActivity for a result,
 * unless the user lacks the street flag and display is true, in which case the intent is saved and
 * plans are opened. The returned class is merged into the subclass's list by classId, and three
 * helpers switch which of progress, list container and empty layout is visible.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.quabenex.R;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.infrastructure.AppUtils;

import java.util.Iterator;
import java.util.List;

import app.model2.AuthRequest;
import app.model2.FreeClassAccess;
import app.model2.GymClass;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.listeners.SessionListener;

import app.presenter.NavigationPresenter;
import app.presenter.ScheduleListPresenter;

public abstract class ClassListFragment extends Fragment implements SessionListener {
    protected ProgressBar progressBar;
    protected RelativeLayout contentLayout;
    protected ScheduleListPresenter presenter = null;
    private FreeClassAccess statistics;
    private NavigationPresenter helper;
    /**
     * True from creation and during each load. Every callback of loadData clears it: success,
     * error and cancel.
     */
    private boolean initialLoad = true;
    private ViewGroup containerView;

    @Override
    public void openClassDetail(GymClass classInfo, boolean display) {
        // A tap that arrives during a load shows a toast and starts yet another load instead of
        // opening the class.
        if (initialLoad) {
            if (isAdded()) {
                AppUtils.showToast(getString(R.string.message_class_no_playback), getActivity());
            }

            this.loadData();
        } else {
            QuabeNexHelper.setCurrentState(17);

            ServiceFactory.getInstance().getGearService().showLoadingGroupClassDetail();

            Context context = getContext();
            // Uses the application context when an activity is available, and the fragment's
            // context otherwise.
            if (this.getActivity() != null) {
                context = this.getActivity().getApplication();
            }

            Intent intent = new Intent(context, FreeClassDetailActivity.class);
            intent.putExtra("class_information", classInfo);
            AuthRequest userData = AppUtils.UserDataStore.loadUserData(this.getContext());
            // Boolean.parseBoolean is true only for "true" in any letter case, so a missing user
            // record or a street value such as "yes" counts as not set. With display false, the
            // class always opens directly.
            if ((userData == null || !Boolean.parseBoolean(userData.street)) && display) {
                this.helper.saveOriginalIntent(intent);
                this.helper.openPlans();
            } else {
                // Request code 1 matches the check in onActivityResult.
                this.startActivityForResult(intent, 1);
            }
        }

    }

    /**
     * Each of the three view helpers leaves exactly one of progressBar, containerView and
     * contentLayout visible. setContainer and initViews must both have run before any helper is
     * called.
     */
    protected void showContent() {
        this.progressBar.setVisibility(8);
        this.containerView.setVisibility(0);
        this.contentLayout.setVisibility(8);
    }

    @Override
    public void reload() {
        this.loadData();
    }

    protected void showProgress() {
        this.progressBar.setVisibility(0);
        this.containerView.setVisibility(8);
        this.contentLayout.setVisibility(8);
    }

    protected void showEmptyState() {
        this.progressBar.setVisibility(8);
        this.containerView.setVisibility(8);
        this.contentLayout.setVisibility(0);
    }

    protected void initViews(View rootView) {
        RelativeLayout findWorkoutLayout = (RelativeLayout) rootView.findViewById(R.id.find_workout_layout);
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.no_classes_content_layout);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_indicator);
        findWorkoutLayout.setOnClickListener((view) -> {
            onFindWorkoutClick();
        });
    }

    protected abstract List getClassList();

    /**
     * The empty state's "find a workout" opens the free-class tabs.
     */
    protected void onFindWorkoutClick() {
        this.helper.openTabbedFreeClass();
    }

    /**
     * Success saves the fetched status. Error falls back to the stored status, which is read only
     * while attached because getActivity is null otherwise.
     */
    protected void loadData() {
        this.initialLoad = true;
        this.presenter.loadSchedule(new LoadCallback<FreeClassAccess>() {
            @Override
            public void onError(ErrorResponse error) {
                if (isAdded()) {
                    statistics = AppUtils.FreeClassStatusStorage.loadFreeClassStatus(getActivity());
                }

                initialLoad = false;
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(FreeClassAccess access) {
                statistics = access;
                if (isAdded()) {
                    AppUtils.FreeClassStatusStorage.saveFreeClassStatus(statistics, getActivity());
                }

                initialLoad = false;
            }

            @Override
            public void onCancel() {
                initialLoad = false;
            }
        });
    }

    public void setContainer(ViewGroup containerView) {
        this.containerView = containerView;
    }

    /**
     * Copies favorite, liked and likes from the returned class onto the first item with the same
     * classId, then stops. A null list or no match changes nothing. Each item needs a non-null
     * classId, since equals is called on it.
     */
    protected void updateClassInList(GymClass classInfo) {
        if (this.getClassList() != null) {
            Iterator iterator = this.getClassList().iterator();

            while (iterator.hasNext()) {
                GymClass item = (GymClass) iterator.next();
                if (item.classId.equals(classInfo.classId)) {
                    item.favorite = classInfo.favorite;
                    item.liked = classInfo.liked;
                    item.likes = classInfo.likes;
                    break;
                }
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results without data are ignored.
        if (requestCode == 1 && data != null) {
            GymClass classInfo = (GymClass) data.getSerializableExtra("updated_class_information");
            if (classInfo != null) {
                this.updateClassInList(classInfo);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter and helper are created once and reused across detach and reattach.
        if (this.presenter == null) {
            this.presenter = new ScheduleListPresenter(this.getActivity());
        }

        if (this.helper == null) {
            this.helper = new NavigationPresenter(this.getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.clearCache();
        }

        // Every resume reloads, so returning from the detail screen also refreshes the schedule.
        this.loadData();
    }
}
