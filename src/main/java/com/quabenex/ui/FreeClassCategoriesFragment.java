/*
 * Loads the free class categories from FreeClassManager and shows them as rounded buttons in a
 * two-column grid. The screen switches between a loading, a content and an error state.
 * mCategories is the list handed to the adapter, and each successful load refills it and notifies
 * the adapter. The retry button reruns the same load. Tapping a category builds an intent for the
 * class list and either opens it or, when the item is locked, stores the intent with FlowManager
 * and starts the disclosure screen.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.FreeClassListActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.RoundedButtonAdapter;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.FreeClassCategory;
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

public class FreeClassCategoriesFragment extends Fragment implements RoundedButtonAdapter.OnButtonClickedListener {

    private RecyclerView mCategoriesRecyclerView;
    private RelativeLayout mCategoriesRelativeLayout;
    private RelativeLayout mTryAgainButton;
    private RelativeLayout mErrorRelativeLayout;
    private ProgressBar mProgressBar;
    private RoundedButtonAdapter mCategoriesAdapter;

    private FreeClassManager mClassInformationManager;

    private FlowManager mFlowManager;

    private View mView;

    /**
     * Handed to the adapter when it is created, and cleared and refilled by loadData on each
     * successful load.
     */
    private ArrayList<FreeClassCategory> mCategories = new ArrayList<>();

    private GridLayoutManager mGridLayoutManager;
    BTUser mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_free_class_categories, container, false);

        // Views are looked up first, because the adapter and the layout manager are attached to
        // the recycler view found there.
        loadViews();

        // Tablets get a different empty-card drawable, chosen by the is_tablet boolean resource.
        mCategoriesAdapter = new RoundedButtonAdapter<>(mCategories, this, R.layout.rounded_button_grid_item, mView.getResources().getBoolean(R.bool.is_tablet) ? R.drawable.t_card_empty : R.drawable.card_android_empty);
        mCategoriesRecyclerView.setAdapter(mCategoriesAdapter);
        // Both managers must exist before loadData runs, since loadData calls getCategories on the
        // first one.
        mClassInformationManager = new FreeClassManager(getActivity());
        mFlowManager = new FlowManager(getActivity());
        // Turns off nested scrolling for the grid, so it does not dispatch nested scroll events to
        // an enclosing scroll container.
        mCategoriesRecyclerView.setNestedScrollingEnabled(false);

        loadData();

        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Group Classes Category");
    }

    private void loadViews() {
        mCategoriesRecyclerView = (RecyclerView) mView.findViewById(R.id.categories_recycler_view);
        mCategoriesRelativeLayout = (RelativeLayout) mView.findViewById(R.id.categories_relative_layout);
        mTryAgainButton = (RelativeLayout) mView.findViewById(R.id.button_try_again);
        mErrorRelativeLayout = (RelativeLayout) mView.findViewById(R.id.error_relative_layout);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar);

        // The grid has two columns, so five categories lay out as three rows, with one button in
        // the last row.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mCategoriesRecyclerView.setLayoutManager(mGridLayoutManager);

        Typeface exoTwoRegular = BTLiveApplication.Typefaces.get(getActivity(), "Exo2-Regular.ttf");
        Typeface exoTwoBoldItalic = BTLiveApplication.Typefaces.get(getActivity(), "Exo2-BoldItalic.ttf");

        ((TextView) mView.findViewById(R.id.free_class_error)).setTypeface(exoTwoRegular);
        ((TextView) mView.findViewById(R.id.free_class_no_connection)).setTypeface(exoTwoRegular);
        ((TextView) mView.findViewById(R.id.textView_retry)).setTypeface(exoTwoBoldItalic);


        // Retry calls the same load, which first hides the error panel and shows the progress bar.
        mTryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    private void loadData() {
        displayGetCategoriesLoading();
        mClassInformationManager.getCategories(new OperationListener<List<FreeClassCategory>>() {
            @Override
            public void onSuccess(List<FreeClassCategory> result) {
                // The content panel is shown first. Then clear followed by addAll replaces the old
                // categories, so a retry does not add duplicates.
                displayGetCategoriesSuccess();
                mCategories.clear();
                mCategories.addAll(result);
                mCategoriesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(OperationError error) {
                displayGetCategoriesError();
            }

            @Override
            public void onCancel() {
                // A cancelled load is shown as an error, so the retry button stays reachable.
                displayGetCategoriesError();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        }, false);
    }


    private void displayGetCategoriesError() {
        mProgressBar.setVisibility(View.GONE);
        mCategoriesRelativeLayout.setVisibility(View.GONE);
        mErrorRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void displayGetCategoriesSuccess() {
        mProgressBar.setVisibility(View.GONE);
        mCategoriesRelativeLayout.setVisibility(View.VISIBLE);
        mErrorRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Each display method sets all three panels, so exactly one of progress, content or error is
     * visible after any call.
     */
    private void displayGetCategoriesLoading() {
        mErrorRelativeLayout.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mCategoriesRelativeLayout.setVisibility(View.GONE);
    }

    /**
     * Display the list with free classes depending of the category chosen.
     */
    @Override
    public void onButtonClicked(TitleAndImageUrl item, boolean isLocked) {
        // The item is cast to FreeClassCategory, which is the type of every entry in the list
        // given to the adapter.
        Intent intent = new Intent(getActivity(), FreeClassListActivity.class);
        intent.putExtra("class_category_information", (FreeClassCategory) item);
        intent.putExtra("referrer", "by_activity");

        // A locked category does not open the list. Instead, the prepared intent is saved with
        // FlowManager and the disclosure flow starts.
        if (isLocked) {
            mFlowManager.saveOriginalFlow(intent);
            mFlowManager.startFreeClassDisclosure();
        } else {
            getActivity().startActivity(intent);
        }
    }
}
