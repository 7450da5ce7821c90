package com.quabenex.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.legacy.ui.FreeClassDetailActivity;
import com.quabenex.listener.FreeClassCategoryDetailListener;

import java.util.List;

/**
 * A list of free classes with a loading spinner and an error panel whose button retries
 * (tryAgainAction); a class tapped in the list opens its detail.
 */
public abstract class FreeClassListBaseFragment extends Fragment implements FreeClassCategoryDetailListener {

    private View mMainContent;
    private View mProgressBar;
    private View mErrorLayout;

    /** The classes the list shows. */
    protected abstract List<FreeClassInformation> getFreeClassList();

    /** Finds the spinner, the error panel and its retry button in the fragment's view. */
    protected void loadUIControls(View view) {
        mProgressBar = view.findViewById(R.id.progress_bar);
        mErrorLayout = view.findViewById(R.id.error_relative_layout);
        view.findViewById(R.id.button_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryAgainAction();
            }
        });
    }

    /** The view that shows the classes, hidden while loading and on error. */
    protected void setMainContent(View mainContent) {
        mMainContent = mainContent;
    }

    protected void displayLoading() {
        show(true, false, false);
    }

    protected void displaySuccess() {
        show(false, true, false);
    }

    protected void displayError() {
        show(false, false, true);
    }

    /** Empties the list shown and hides the error panel. */
    protected void clearContent() {
        List<FreeClassInformation> classes = getFreeClassList();
        if (classes != null) {
            classes.clear();
        }
        onStatusChanged();
        if (mErrorLayout != null) mErrorLayout.setVisibility(View.GONE);
    }

    private void show(boolean loading, boolean content, boolean error) {
        if (mProgressBar != null) mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (mMainContent != null) mMainContent.setVisibility(content ? View.VISIBLE : View.GONE);
        if (mErrorLayout != null) mErrorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    /** A class's state changed (favourite, download): the list is drawn again. */
    @Override
    public void onStatusChanged() {
        if (mMainContent instanceof AdapterView && ((AdapterView<?>) mMainContent).getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) ((AdapterView<?>) mMainContent).getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onClassClicked(FreeClassInformation freeClass) {
        Intent intent = new Intent(getActivity(), FreeClassDetailActivity.class);
        intent.putExtra("class_information", freeClass);
        startActivity(intent);
    }
}
