/*
 * Lists the user's achievements. It shows the database copy first, then by default refreshes from
 * the server. Each time, the sorted list is regrouped into fixed-width rows for a list adapter.
 * The host activity must be a BaseActivity. If it also implements FragmentUpdateListener, the
 * fragment reports the start and end of update 2, and the host's progress state drives the toolbar
 * spinner. mAchievementList holds the flat data, and mAchievementWrapperList is the adapter's row
 * list, refilled in place so notifyDataSetChanged is enough.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.adapter.AchievementAdapter;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.FragmentUpdateListener;
import com.quabenex.manager.AchievementManager;
import com.quabenex.ui.custom.BTParallaxListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementFragment extends Fragment {
    private AchievementAdapter mAchievementAdapter;
    private List<Achievement> mAchievementList;
    private AchievementManager mAchievementManager;
    private List<Achievement[]> mAchievementWrapperList;
    private BaseActivity mActivity;
    private FragmentUpdateListener mFragmentUpdateListener;
    private boolean mIsTablet;
    private BTParallaxListView mListViewAchievement;
    private Resources mRes;
    private View mView;

    public static AchievementFragment newInstance() {
        AchievementFragment fragment = new AchievementFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // This cast throws if the host is not a BaseActivity. Only the listener cast below is
        // optional.
        mActivity = (BaseActivity) activity;
        mAchievementManager = new AchievementManager(mActivity);
        mRes = getResources();
        try {
            // When the host does not implement the listener, the exception is swallowed and
            // mFragmentUpdateListener stays null, so every progress report is skipped.
            mFragmentUpdateListener = (FragmentUpdateListener) mActivity;
        } catch (ClassCastException ccException) {

        }
        super.onAttach(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The spinner is shown only when this fragment becomes visible while update 2 is still
        // running; every other case hides it.
        if (mFragmentUpdateListener != null) {
            // Não está escondido, mas o Fragment ainda está fazendo o update?
            if (!hidden && mFragmentUpdateListener.isUpdating(2)) {
                mActivity.setToolbarProgressBarIndeterminateVisibility(true);
            } else {
                mActivity.setToolbarProgressBarIndeterminateVisibility(false);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_achievement, container, false);

        // The flag is only ever set to true, so it keeps its false default on non-tablet
        // resources.
        if (mRes.getBoolean(R.bool.is_tablet))
            mIsTablet = true;

        loadUIControls();
        initialize();
        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Achievements Screen");
        return mView;
    }

    private void loadUIControls() {
        mListViewAchievement = (BTParallaxListView) mView.findViewById(R.id.gridView_achievement);
    }

    private void initialize() {
        mAchievementList = new ArrayList<>();
        mAchievementWrapperList = new ArrayList<>();

        if (mIsTablet) {
        }

        if (mFragmentUpdateListener != null) {
            // 2 is the update id used with isUpdating and onUpdateFinished.
            mFragmentUpdateListener.onStartUpdate(2);
        }

        // The adapter shares mAchievementWrapperList, so achievementWrapper's in-place refill
        // shows up after notifyDataSetChanged.
        mAchievementAdapter = new AchievementAdapter(mActivity,
                R.layout.achievement,
                mAchievementWrapperList);
        mListViewAchievement.setAdapter(mAchievementAdapter);

        mAchievementManager.getUserAchievementFromDatabase(new OperationListener<List<Achievement>>() {

            @Override
            public void onSuccess(List<Achievement> result) {
                mAchievementList.clear();
                mAchievementList.addAll(result);

                Collections.sort(
                        mAchievementList,
                        Achievement.COMPARATOR);

                achievementWrapper(mAchievementList);
                mAchievementAdapter.notifyDataSetChanged();

                // Defaults to true, so the server refresh runs unless the caller passes false in
                // the activity's intent.
                boolean forceUpdate = mActivity.getIntent().getBooleanExtra("force_update_achievements", true);
                if (forceUpdate) {
                    // Turns the spinner on for the server request. onUpdateFininshed turns it off
                    // on success or error.
                    mActivity.setToolbarProgressBarIndeterminateVisibility(true);

                    mAchievementManager.getUsermAchievementFromServer(new OperationListener<List<Achievement>>() {

                        @Override
                        public void onSuccess(List<Achievement> result) {
                            mAchievementList.clear();
                            mAchievementList.addAll(result);

                            Collections.sort(
                                    mAchievementList,
                                    Achievement.COMPARATOR);

                            achievementWrapper(mAchievementList);
                            mAchievementAdapter.notifyDataSetChanged();
                            onUpdateFininshed();
                        }

                        @Override
                        public void onError(OperationError error) {
                            // A server error ends the update but leaves the database rows on
                            // screen.
                            onUpdateFininshed();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onProgressUpdate(int progress) {
                        }
                    });
                } else {
                    onUpdateFininshed();
                }
            }

            @Override
            public void onError(com.quabenex.infrastructure.OperationError error) {
                onUpdateFininshed();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        });
    }

    /**
     * Reports update 2 as finished, hides the spinner only while the fragment is visible, and when
     * there are no achievements adds one null row to the adapter.
     */
    private void onUpdateFininshed() {
        if (mFragmentUpdateListener != null) {
            mFragmentUpdateListener.onUpdateFinished(2);
        }

        if (isVisible()) {
            mActivity.setToolbarProgressBarIndeterminateVisibility(false);
        }

        if (mAchievementList.size() == 0) {
            mAchievementAdapter.add(null);
            mAchievementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Groups the flat list into rows of 3 (phone) or 5 (tablet), leaving unused trailing slots
     * null. The inner ++i calls use up items, and the for's i++ moves to the next unused one. For
     * example, 7 items on a phone give [0,1,2], [3,4,5], [6,null,null]; on a tablet they give
     * [0..4], [5,6,null,null,null].
     */
    private void achievementWrapper(List<Achievement> achievementList) {
        mAchievementWrapperList.clear();

        Achievement[] achievementRow;

        for (int i = 0; i < achievementList.size(); i++) {
            if (mIsTablet)
                achievementRow = new Achievement[5];
            else
                achievementRow = new Achievement[3];

            achievementRow[0] = achievementList.get(i);

            if ((i + 1) < achievementList.size()) {
                achievementRow[1] = achievementList.get(++i);

                if ((i + 1) < achievementList.size())
                    achievementRow[2] = achievementList.get(++i);

                if (mIsTablet) {
                    if ((i + 1) < achievementList.size())
                        achievementRow[3] = achievementList.get(++i);

                    if ((i + 1) < achievementList.size())
                        achievementRow[4] = achievementList.get(++i);

                }
            }

            mAchievementWrapperList.add(achievementRow);
        }
    }

    /**
     * mAchievementManager is null until onAttach, so this does nothing before the fragment is
     * attached.
     */
    public void cancelPendingRequests() {
        if (mAchievementManager != null)
            mAchievementManager.cancelOperations();
    }
}
