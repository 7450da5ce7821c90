/*
 * Runs a text search for free classes, limited to a category and optionally a teacher, and shows
 * the results in a list. The host activity calls triggerSearch; queries of two characters or fewer
 * only show a hint, while longer ones are stored and sent to a FreeClassManager created when the
 * fragment is attached. A successful response replaces the result list, toggles the no-results
 * view, hides the keyboard when anything was found and reports an AppsFlyer "af_search" event.
 * Errors show the error state and report a failed event. The stored parameters let tryAgainAction
 * repeat the last search.
 */
package com.quabenex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.adapter.FreeClassSearchAdapter;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.manager.FreeClassManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeClassSearchFragment extends FreeClassListBaseFragment {
    /**
     * The last search's parameters are kept so tryAgainAction can resend the same request.
     */
    private int mCategoryId;
    private int mTeacherId;
    private String mText;
    /**
     * Starts as an empty list, so getFreeClassList returns an empty list rather than null before
     * any search.
     */
    private List<FreeClassInformation> mFreeClasses = new ArrayList<>();
    private View mView;
    private ListView mListView;
    private RelativeLayout mNoResultsLayout;
    private TextView mTooFewLettersTextView;
    private FreeClassSearchAdapter mAdapter;
    private FreeClassManager mManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The manager is created only once; reattaching the fragment keeps the existing one.
        if (mManager == null) {
            mManager = new FreeClassManager(context);
        }
    }

    @Override
    protected List<FreeClassInformation> getFreeClassList() {
        return mFreeClasses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_free_class_search, container, false);

        loadUIControls();
        setAdapter();

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pending searches are cancelled on detach so their callbacks do not update a fragment
        // that is gone.
        mManager.cancelOperations();
    }

    @Override
    public void onResume() {
        if (getFreeClassList() != null) {
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Set all UI variables and actions.
     */
    private void loadUIControls() {
        loadUIControls(mView);

        mListView = (ListView) mView.findViewById(R.id.classes_list_view);
        mNoResultsLayout = (RelativeLayout) mView.findViewById(R.id.no_results_layout);
        mTooFewLettersTextView = (TextView) mView.findViewById(R.id.free_class_search_too_few_letters);

        TextView mNoResultsText = (TextView) mView.findViewById(R.id.no_results_text);
        Typeface mExo2Regular = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Regular.ttf");
        mNoResultsText.setTypeface(mExo2Regular);
        setMainContent(mListView);
    }

    /**
     * Sets the adapter which shows the free classes found by the search
     */
    private void setAdapter() {
        // The adapter starts without results; updateClasses fills it after each successful search.
        mAdapter = new FreeClassSearchAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);
    }

    public void triggerSearch(int categoryId, int teacherId, String text) {
        // Content is cleared before the length check, so old results and hints disappear whether
        // or not a search runs.
        clearContent();
        // Only queries longer than two characters are sent, e.g. "yog" (3) triggers a search while
        // "yo" (2) shows the too-few-letters hint.
        if (text.length() > 2) {
            mCategoryId = categoryId;
            mTeacherId = teacherId;
            mText = text;
            getClasses();
        } else {
            mTooFewLettersTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the mManager to search the classes matching the entered text
     */
    private void getClasses() {
        // Any earlier search is cancelled so only the latest query's results reach the list.
        mManager.cancelOperations();

        if (mAdapter != null && isAdded()) {
            displayLoading();
        }
        // A non-zero teacher id means the search was scoped to a presenter, and this label is
        // reported with the tracking event.
        final String referrer = (mTeacherId != 0) ? "by_activity_and_presenter"
                : "by_activity";

        mManager.search(new OperationListener<List<FreeClassInformation>>() {
                            @Override
                            public void onSuccess(List<FreeClassInformation> result) {
                                clearContent();
                                displaySuccess();
                                mFreeClasses = result;
                                if (mAdapter != null && isAdded()) {
                                    // The no-results view is shown only for an empty list and is
                                    // hidden otherwise.
                                    mNoResultsLayout.setVisibility(mFreeClasses.isEmpty() ? View.VISIBLE : View.GONE);
                                    updateClasses();
                                }
                                // The keyboard is hidden only when results exist, so after an
                                // empty search the user can keep editing the query.
                                if(mFreeClasses.size() > 0){
                                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
                                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                                }
                                // AppsFlyer tracking event
                                boolean hasResults = result != null && !result.isEmpty();
                                // af_success is true only when the result is non-null and
                                // non-empty.
                                Map<String, Object> eventValue = new HashMap<>();
                                eventValue.put("af_search_string", mText);
                                eventValue.put("af_success", hasResults);
                                eventValue.put("referrer", referrer);
                                AppsFlyerLib.getInstance().trackEvent(getContext(), "af_search", eventValue);
                            }

                            @Override
                            public void onError(OperationError error) {
                                displayError();
                                Map<String, Object> eventValue = new HashMap<>();
                                eventValue.put("af_search_string", mText);
                                eventValue.put("af_success", false);
                                eventValue.put("referrer", referrer);
                                AppsFlyerLib.getInstance().trackEvent(getContext(), "af_search", eventValue);
                            }

                            // A cancelled search changes nothing on screen and sends no tracking
                            // event.
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onProgressUpdate(int progress) {

                            }
                        }
                , mCategoryId
                , mTeacherId
                , mText);
    }

    /**
     * Notify the list adapter to refill its content with the new search results.
     */
    private void updateClasses() {
        // Results can arrive after detach, so the adapter is updated only while the fragment is
        // added.
        if ((mAdapter != null) && isAdded()) {
            mAdapter.updateClasses(mFreeClasses);
        }
    }

    @Override
    protected void clearContent() {
        // The search-specific views are hidden before the base class clears its own content.
        mNoResultsLayout.setVisibility(View.GONE);
        mTooFewLettersTextView.setVisibility(View.GONE);
        super.clearContent();
    }

    @Override
    public void tryAgainAction() {
        // Resends the stored parameters; before any accepted query these are 0, 0 and null.
        getClasses();
    }
}
