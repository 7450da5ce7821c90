package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;

import com.quabenex.listener.BackPressedListener;
import com.quabenex.listener.ShareListener;

import navigation.FragmentMembersInjector;

/**
 * A free class's detail: hosts ClassDetailFragment, which reads the class from the extra
 * "class_information" and registers itself here as the content and the Back handler.
 */
public class FreeClassDetailActivity extends ToolbarActivity {
    private BaseFreeClassFragment fragment;
    private FragmentMembersInjector backHandler;
    private BackPressedListener backPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
        if (savedInstanceState == null) {
            replaceContentFragment(new ClassDetailFragment());
        }
    }

    public void registerFragment(BaseFreeClassFragment fragment) {
        this.fragment = fragment;
    }

    public void registerBackHandler(FragmentMembersInjector backHandler) {
        this.backHandler = backHandler;
    }

    /** The older version's detail fragment registers here; this screen has no share button of its own. */
    public void setShareListener(ShareListener shareListener) {
    }

    public void setOnBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public void hideShareButton() {
        invalidateOptionsMenu();
    }

    public void showShareButton() {
        invalidateOptionsMenu();
    }

    public BaseFreeClassFragment getFragment() {
        return fragment;
    }

    /** The class's media left the device: the screen's actions are set up again. */
    public void navigateBack() {
        invalidateOptionsMenu();
    }

    /** The class's media is on the device: the screen's actions are set up again. */
    public void navigateForward() {
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // The fragment asks before leaving while its class is downloading.
        if (backHandler != null && backHandler.onBackPressed()) {
            return;
        }
        if (backPressedListener != null && backPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
