/*
 * Shows a paginated list of free classes for either a category or a presenter, whichever the host
 * activity's intent carries. onAttach stores the host activity and registers this fragment as its
 * free-class and search listener. onCreateView reads the intent, builds the list with a "see more"
 * footer, creates the adapter and requests the first page. Each request sends the id of the last
 * class received so far: an empty id fetches the first page, shows the loading state and asks the
 * adapter to clear. A non-empty id fetches the next page, and its outcome only updates the footer.
 * The search action opens FreeClassSearchActivity with the same category and teacher ids the list
 * requests use.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.FreeClassListActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.FreeClassListAdapter;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedClasses;
import com.quabenex.entity.Presenter;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.SearchClickListener;

import java.util.List;

public class FreeClassListFragment extends FreeClassListBaseFragment
        implements SearchClickListener {

    private View mView;
    /**
     * Holds only the most recent page returned by the manager; each successful response replaces
     * it, so getFreeClassList reflects that page, not everything loaded so far.
     */
    private PaginatedClasses mPaginatedClasses;
    private FreeClassListActivity mActivity;
    private View mListViewFooter;
    /**
     * Set from the intent; if both extras are present the category wins, and mPresenter then stays
     * null.
     */
    private FreeClassCategory mFreeClassCategory;
    /**
     * Paging cursor: the id of the last class in the latest page that reported more results; an
     * empty string means start from the first page.
     */
    private String mLastClassId;
    private FreeClassListAdapter mAdapter;

    private ListView mListView;
    private TextView seeMoreText;
    private RelativeLayout seeMoreButton;
    private Presenter mPresenter;


    public static FreeClassListFragment newInstance() {
        return new FreeClassListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_free_class_category_detail, container, false);
        // Inflated without a parent so it can be attached to the list with addFooterView in
        // loadUIControls.
        mListViewFooter = inflater.inflate(R.layout.item_free_class_category_detail_footer, null);
        // mActivity is assigned in onAttach, which the framework calls before onCreateView, so it
        // is available here.
        Intent currentIntent = mActivity.getIntent();
        if (currentIntent.hasExtra("class_category_information")) {
            mFreeClassCategory = (FreeClassCategory) currentIntent.getSerializableExtra("class_category_information");
        } else if (currentIntent.hasExtra("class_teacher_information")) {
            mPresenter = (Presenter) currentIntent.getSerializableExtra("class_teacher_information");
        }
        mLastClassId = "";
        // Order matters: loadUIControls creates seeMoreText for setFonts and mListView for
        // setAdapter, and setAdapter must run before getClasses so mAdapter is non-null and the
        // loading state is shown.
        loadUIControls();
        setFonts();
        setAdapter();
        // dismissDialog is true for the first page, so its result is reported through the success
        // and error states rather than a toast.
        getClasses("", true);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (mActivity != null) {
            if (mFreeClassCategory != null) {
                mActivity.setTitle(mFreeClassCategory.getTitle());
            } else {
                // Without a category, the title is built from the presenter's honorific, resolved
                // from its code, followed by the full name.
                mActivity.setTitle(Utilities.getTeacherHonorificFromCode(mActivity, mPresenter.getHonorific()) + " " + mPresenter.getFullName());
            }
        }
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (FreeClassListActivity) context;
            mActivity.setFreeClassListener(this);
        }

        mActivity.setSearchListener(this);
    }

    @Override
    public void onResume() {
        // The list is null until the first page arrives, so there is nothing to refresh before
        // then.
        if (getFreeClassList() != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected List<FreeClassInformation> getFreeClassList() {
        return (mPaginatedClasses != null) ? mPaginatedClasses.getFreeClassList() : null;
    }

    /**
     * Set all UI variables and actions.
     */
    private void loadUIControls() {
        loadUIControls(mView);
        mListView = (ListView) mView.findViewById(R.id.classes_list_view);
        // The footer is added before the adapter is set, which older platform versions require for
        // ListView footers.
        mListView.addFooterView(mListViewFooter);

        seeMoreText = (TextView) mListViewFooter.findViewById(R.id.see_more_text_view);
        seeMoreButton = (RelativeLayout) mListViewFooter.findViewById(R.id.see_more_relative_layout);

        // The footer button fetches the next page using mLastClassId.
        seeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSeeMoreClick();
            }
        });
        setMainContent(mListView);
    }

    private void setFonts() {
        seeMoreText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));
    }

    /**
     * Sets the adapter which handles loading of the free classes in a Category
     */
    private void setAdapter() {
        String coverUrl;
        if (mFreeClassCategory != null) {
            coverUrl = mFreeClassCategory.getCoverUrl();
        } else {
            coverUrl = mPresenter.getCoverUrl();
        }
        // On a first creation mPaginatedClasses is still null here; the adapter receives data
        // later through updateClasses.
        mAdapter = new FreeClassListAdapter(getActivity(), this, mPaginatedClasses, coverUrl, mPresenter);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Handles the click of the See More button. Invokes the loading of more classes
     */
    private void onSeeMoreClick() {
        // The button is disabled while a page is loading so repeated taps cannot send duplicate
        // requests; each of onSuccess, onError and onCancel re-enables it.
        seeMoreText.setText(R.string.loading);
        seeMoreButton.setEnabled(false);

        getClasses(mLastClassId, false);
    }

    /**
     * Requests the mFreeClassManager to get the classes information
     */
    private void getClasses(final String lastClassId, final boolean dismissDialog) {

        // Any pending manager operation is cancelled first, so an older request cannot update the
        // list after a newer one, for example a try again issued while a see-more request is
        // running.
        mFreeClassManager.cancelOperations();
        int categoryId;
        int teacherId;
        // Category browsing sends teacher id 0; presenter browsing sends the presenter's own
        // category id together with its id.
        if (mFreeClassCategory != null) {
            //From category selection
            categoryId = mFreeClassCategory.getId();
            teacherId = 0;
        } else {
            //From instructor selection
            categoryId = mPresenter.getCategoryId();
            teacherId = mPresenter.getId();
        }


        if (mAdapter != null) {
            // The full loading state is shown only for the first page; see-more requests show
            // progress through the footer text instead.
            if (lastClassId.equals("")) {
                displayLoading();
            }
        }
        mFreeClassManager.getClasses(new OperationListener<PaginatedClasses>() {

                                         @Override
                                         public void onSuccess(PaginatedClasses result) {

                                             if (dismissDialog) {
                                                 displaySuccess();
                                             }
                                             mPaginatedClasses = result;
                                             // An empty cursor means this was the first page, so
                                             // the adapter is asked to clear before taking the new
                                             // classes; later pages pass false.
                                             updateClasses(lastClassId.equals(""));
                                             if (mPaginatedClasses.hasMore()) {
                                                 // The next cursor is the id of the last class in
                                                 // this page, e.g. a page of classes a, b, c makes
                                                 // the next request send c's id. With no more pages
                                                 // the cursor is left unchanged, but the button is
                                                 // hidden.
                                                 mLastClassId = mPaginatedClasses.getFreeClassList().get(mPaginatedClasses.getFreeClassList().size() - 1).id;
                                                 seeMoreButton.setVisibility(View.VISIBLE);
                                             } else {
                                                 seeMoreButton.setVisibility(View.GONE);
                                             }
                                             seeMoreButton.setEnabled(true);
                                             seeMoreText.setText(R.string.see_more);
                                         }

                                         @Override
                                         public void onError(OperationError error) {
                                             // A first-page failure shows the error state; a
                                             // see-more failure only shows a toast, and only while
                                             // the fragment is attached, since getString needs an
                                             // attached fragment.
                                             if (dismissDialog) {
                                                 displayError();
                                             } else if (isAdded()) {
                                                 Utilities.showToast(getString(R.string.free_class_category_details_see_more_error), getActivity());
                                             }

                                             // The footer is restored so the user can tap "see
                                             // more" again.
                                             seeMoreText.setText(R.string.see_more);
                                             seeMoreButton.setEnabled(true);
                                         }

                                         @Override
                                         public void onCancel() {
                                             // A cancelled first-page request is shown like an
                                             // error; a cancelled see-more request only resets the
                                             // footer.
                                             if (dismissDialog) {
                                                 displayError();
                                             }
                                             seeMoreText.setText(R.string.see_more);
                                             seeMoreButton.setEnabled(true);
                                         }

                                         @Override
                                         public void onProgressUpdate(int progress) {

                                         }
                                     }
                , categoryId
                , teacherId
                , lastClassId);
    }

    /**
     * Notify the list adapter to refill its content with the new PaginatedClasses object.
     */
    private void updateClasses(boolean clearList) {
        // Responses can arrive after the fragment is detached, so the adapter is updated only
        // while it is added.
        if ((mAdapter != null) && isAdded()) {
            mAdapter.updateClasses(mPaginatedClasses, clearList);
        }
    }

    @Override
    public void onSearchClick() {
        Intent intent = new Intent(mActivity, FreeClassSearchActivity.class);
        // The ids mirror those sent by getClasses, so the search stays scoped to the same category
        // or presenter.
        if (mFreeClassCategory != null) {
            intent.putExtra(FreeClassSearchActivity.EXTRA_CATEGORY_ID, mFreeClassCategory.getId());
            intent.putExtra(FreeClassSearchActivity.EXTRA_TEACHER_ID, 0);
        } else {
            intent.putExtra(FreeClassSearchActivity.EXTRA_CATEGORY_ID, mPresenter.getCategoryId());
            intent.putExtra(FreeClassSearchActivity.EXTRA_TEACHER_ID, mPresenter.getId());
        }

        startActivity(intent);
    }

    @Override
    public void tryAgainAction() {
        mFreeClassManager.cancelOperations();
        // The cursor is reset so the retry reloads from the first page and the adapter clears.
        mLastClassId = "";
        getClasses("", true);
    }
}
