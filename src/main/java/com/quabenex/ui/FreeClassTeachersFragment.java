/*
 * Lists free class categories, each with its presenters, so the user can pick an instructor.
 * onCreateView binds the views, creates an empty category list shared with the adapter and loads
 * categories from FreeClassManager. Three display methods switch between the progress, list and
 * error states, and the try-again button reloads. Categories without presenters are dropped.
 * Tapping a presenter builds an intent for FreeClassListActivity carrying that presenter; locked
 * items go through FlowManager, which saves the intent and starts the free class disclosure, while
 * unlocked items open the list directly.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.FreeClassListActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.FreeClassCategoryTeachersAdapter;
import com.quabenex.adapter.RoundedButtonAdapter;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.Presenter;
import com.quabenex.entity.TitleAndImageUrl;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.FlowManager;
import com.quabenex.manager.FreeClassManager;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;

public class FreeClassTeachersFragment extends Fragment implements RoundedButtonAdapter.OnButtonClickedListener {


    private FreeClassManager mClassInformationManager;

    /**
     * This same list instance is given to the adapter, so loadData clears and refills it rather
     * than replacing it.
     */
    private ArrayList<FreeClassCategory> mCategories;
    private FreeClassCategoryTeachersAdapter mCategoriesAdapter;

    private RecyclerView mActivitiesRecyclerView;
    private RelativeLayout mErrorRelativeLayout;
    private RelativeLayout mTryAgainButton;
    private LinearLayoutManager mLinearLayoutManager;
    private ProgressBar mProgressBar;
    private FlowManager mFlowManager;
    private View mView;
    BTUser mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_free_class_teachers, container, false);

        loadViews();


        // The list must exist before the adapter is created with it.
        mCategories = new ArrayList<>();
        mCategoriesAdapter = new FreeClassCategoryTeachersAdapter(mCategories, this);
        mActivitiesRecyclerView.setAdapter(mCategoriesAdapter);

        // Both managers are created before loadData, which needs mClassInformationManager.
        mClassInformationManager = new FreeClassManager(getActivity());
        mFlowManager = new FlowManager(getActivity());
        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());
        loadData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is tagged for Localytics on every resume, not only on creation.
        Localytics.tagScreen("Group Classes Instructors");
    }

    private void loadViews() {
        mActivitiesRecyclerView = (RecyclerView) mView.findViewById(R.id.activities_recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mActivitiesRecyclerView.setLayoutManager(mLinearLayoutManager);
        mTryAgainButton = (RelativeLayout) mView.findViewById(R.id.button_try_again);
        mErrorRelativeLayout = (RelativeLayout) mView.findViewById(R.id.error_relative_layout);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);
        // Retrying reruns the full category load, starting with the progress state.
        mTryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        Typeface exoTwoRegular = BTLiveApplication.Typefaces.get(getActivity(), "Exo2-Regular.ttf");
        Typeface exoTwoBoldItalic = BTLiveApplication.Typefaces.get(getActivity(), "Exo2-BoldItalic.ttf");

        ((TextView) mView.findViewById(R.id.free_class_error)).setTypeface(exoTwoRegular);
        ((TextView) mView.findViewById(R.id.free_class_no_connection)).setTypeface(exoTwoRegular);
        ((TextView) mView.findViewById(R.id.textView_retry)).setTypeface(exoTwoBoldItalic);
    }


    private void loadData() {
        displayGetCategoriesLoading();
        mClassInformationManager.getCategories(new OperationListener<List<FreeClassCategory>>() {
            @Override
            public void onSuccess(List<FreeClassCategory> result) {
                displayGetCategoriesSuccess();
                // Cleared first so a reload does not duplicate categories already shown.
                mCategories.clear();
                //Only add categories with 1 or more teachers
                for (FreeClassCategory category : result) {
                    // Categories with no presenters are skipped, e.g. categories with 3, 0 and 1
                    // presenters leave two in the list.
                    if(category.getPresenters().size() > 0){
                        mCategories.add(category);
                    }
                }
                // The adapter is notified only after the list is fully rebuilt.
                mCategoriesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(OperationError error) {
                displayGetCategoriesError();
            }

            @Override
            public void onCancel() {
                // A cancelled request is shown the same way as a failure, so the try-again button
                // is offered.
                displayGetCategoriesError();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        }, true);
    }

    /**
     * Each display method sets all three views, so only one of list, error and progress is visible
     * at a time.
     */
    private void displayGetCategoriesError() {
        mActivitiesRecyclerView.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void displayGetCategoriesSuccess() {
        mActivitiesRecyclerView.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    private void displayGetCategoriesLoading() {
        mActivitiesRecyclerView.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onButtonClicked(TitleAndImageUrl item, boolean isLocked) {
        Intent intent = new Intent(getActivity(), FreeClassListActivity.class);
        // The item is cast to Presenter and stored under the key FreeClassListFragment reads to
        // choose presenter mode.
        intent.putExtra("class_teacher_information", (Presenter) item);
        // The referrer label matches the one FreeClassSearchFragment reports for presenter-scoped
        // searches.
        intent.putExtra("referrer", "by_activity_and_presenter");
        if(isLocked){
            // For a locked item the intent is saved and the disclosure screen is started instead
            // of the class list.
            mFlowManager.saveOriginalFlow(intent);
            mFlowManager.startFreeClassDisclosure();
        } else {
            getActivity().startActivity(intent);
        }

    }

}
