/*
 * Base for screens that run either as a fragment or as a dialog. It keeps one CompositeDisposable
 * of RxJava work, a loading dialog, and optional toolbar views that the generated binding fills
 * in. The loading dialog exists from onAttach until onDetach, so showing and hiding it is guarded
 * by isAdded, and onDetach also disposes every subscription. Subclasses obtain actionBar through
 * setupActionBar or initBaseViews before calling the helpers that read it, and results arrive
 * through handleUiEvent.
 */
package com.quabenex.presentation.common.base;

import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;

import mvp.BaseView;

import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.di.AppComponent;

import component.api.ComponentProvider;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import event.UiEvent;

public class BaseFragment extends DialogFragment implements BaseView {

    /**
     * addSubscription and addDisposable both add to this container. clear empties it so it can be
     * reused, while dispose in onDetach leaves it disposed, so anything added afterwards is
     * disposed at once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    protected ActionBar actionBar;
    @BindView(R.id.toolbar)
    @Nullable
    protected Toolbar mToolbar;
    @BindView(R.id.action_bar_title)
    @Nullable
    protected TextView mActionBarTitle;
    private LoadingDialog loadingDialog;

    /**
     * Shows a one-button alert whose OK button is given no click listener.
     */
    private void showAlertDialog(String message, String title) {
        new PickerAlertDialog.Builder(getContext(), R.style.AppTheme_AlertDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.generic_ok, null)
                .build().show();
    }

    @Override
    public void showMessage(int message) {
        showToast(getContext().getString(message));
    }

    @Override
    public void showProgress() {
        // Before onAttach and after onDetach the dialog field is null, and isAdded is false at
        // those times, so the call is skipped.
        if (isAdded()) {
            loadingDialog.show();
        }
    }

    /** showProgress and hideProgress under the names the home screen calls. */
    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    /** Takes the host's action bar, for the screens that style it through the base's helpers. */
    protected void initBaseViews() {
        if (getActivity() instanceof AppCompatActivity) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
    }

    protected void addSubscription(Disposable subscription) {
        disposables.add(subscription);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void hideProgress() {
        if (isAdded()) {
            loadingDialog.dismiss();
        }
    }

    protected void clearSubscriptions() {
        disposables.clear();
    }

    protected void enterFullScreen() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public void showToast(String message) {
        if (isAdded()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    protected void disposeSubscriptions() {
        disposables.dispose();
    }

    protected void enterImmersiveMode() {
        // Sticky immersive mode hides the status and navigation bars and lays content out under
        // them, and a swipe from the screen edge brings the bars back only for a short time.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        getActivity().getWindow()
                .getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Returns null when the Application does not implement ComponentProvider; otherwise it casts
     * the provider's component to AppComponent.
     */
    protected AppComponent getAppComponent() {
        Application app = getActivity().getApplication();
        if (app instanceof ComponentProvider) {
            return (AppComponent) ((ComponentProvider) app).getComponent();
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Backing out of the loading dialog also closes the host activity
        loadingDialog = new LoadingDialog(context) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        // Touches outside the loading dialog do not cancel it, so the user cannot dismiss it that
        // way while work is running.
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetach() {
        // The dialog is dismissed and released together with the context it was built on, and the
        // subscriptions are then disposed so that no result reaches a detached fragment.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        disposeSubscriptions();
        super.onDetach();
    }

    protected void hideToolbar() {
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    protected void closeScreen() {
        // Runs only while the fragment is attached. A fragment shown as a dialog closes only its
        // dialog; otherwise the whole host activity is finished.
        if (isAdded()) {
            loadingDialog.dismiss();
            if (getShowsDialog() && getDialog() != null) {
                getDialog().dismiss();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    protected void setToolbarAlpha(int alpha) {
        if (mToolbar != null && mToolbar.getBackground() != null) {

            // Below 255 the toolbar gets plain black at that alpha, so 128 gives half-transparent
            // black; at 255 or more the shad drawable is put back.
            if (alpha < 255) {
                ColorDrawable backgroundColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.black));
                backgroundColor.mutate().setAlpha(alpha);
                mToolbar.setBackground(backgroundColor);

            } else {
                Drawable backgroundColor = ContextCompat.getDrawable(getContext(), R.drawable.shad);
                mToolbar.setBackground(backgroundColor);
            }
        }
    }

    protected void applyHomeIndicatorTint() {
        // mutate gives this indicator its own state, so the colour filter does not tint other
        // users of the same drawable. actionBar must already be set whenever a title view is
        // bound.
        Drawable homeAsUpIndicator = ContextCompat.getDrawable(getContext(), R.drawable.ic_home_as_up_indicator_tinted).mutate();
        if (mActionBarTitle != null) {
            homeAsUpIndicator.setColorFilter(mActionBarTitle.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(homeAsUpIndicator);
        }
    }

    @Override
    public void handleUiEvent(UiEvent event) {
        // The loading dialog is hidden for every event, including a null one.
        hideProgress();

        if (event == null) {
            return;
        }

        // The default label sits in the middle, but cases are matched by label, so only
        // SHOW_TOAST_AND_NAVIGATE_BACK falls into it; the dialog and logout cases each end with
        // break.
        switch (event.getType()) {
            case SHOW_TOAST_AND_NAVIGATE_BACK:
                closeScreen();
                // falls through: the message is shown as a toast as well
            default:
                showToast(event.getMessage());
                break;

            case SHOW_DIALOG_WITH_MESSAGE:
                showAlertDialog(event.getMessage(), event.getTitle());
                break;

            case LOGOUT:
                BTLiveApplication app = (BTLiveApplication) getActivity().getApplication();
                app.logout();
                break;
        }

    }

    protected void setToolbarTitle(String title) {
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(title);
        }
    }

    protected void configureTransparentToolbar() {
        // Acts only when the host is a ToolbarActivity. With a fragment toolbar, content is laid
        // out under the status bar, and the toolbar grows by the status bar height and is padded
        // down by the same amount. For example, a 168 px toolbar with a 72 px status bar becomes
        // 240 px with 72 px of top padding, which keeps its items below the bar. Without a
        // fragment toolbar, the host applies its own immersive layout.
        ToolbarActivity activity = getActivity() instanceof ToolbarActivity ? (ToolbarActivity) getActivity() : null;

        if (activity != null) {

            if (mToolbar != null) {
                activity.markTrainingDone();
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mToolbar.getLayoutParams().height += AppUtils.getStatusBarHeight(getContext());
                mToolbar.setPadding(0, AppUtils.getStatusBarHeight(getContext()), 0, 0);

            } else {
                activity.applyImmersiveLayout();
            }
        }
    }

    protected void setupActionBar() {

        if (mToolbar != null) {
            ToolbarActivity activity = getActivity() instanceof ToolbarActivity ? (ToolbarActivity) getActivity() : null;

            if (mToolbar != null && activity != null) {
                // The fragment's toolbar is the screen's bar: the host layout's own is hidden.
                if (activity.toolbar != null) activity.toolbar.setVisibility(View.GONE);
                // Installing the fragment's toolbar as the support action bar replaces actionBar,
                // which later helpers use. The built-in title is cleared because the separate
                // title view is the one setToolbarTitle writes to.
                activity.setSupportActionBar(mToolbar);
                actionBar = activity.getSupportActionBar();

                if (actionBar != null) {
                    actionBar.setTitle("");
                    actionBar.setDisplayHomeAsUpEnabled(false);
                }

                if (mActionBarTitle != null) {
                    // The dimension in pixels divided by density is passed as sp, so 48 px at
                    // density 3 gives 16.
                    mActionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimensionPixelSize(R.dimen.toolbar_title_text_size) / getResources().getDisplayMetrics().density);
                    mActionBarTitle.setTypeface(TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_arame_light)));
                }

                Drawable homeAsUpIndicator = ContextCompat.getDrawable(getContext(), R.drawable.ic_home_as_up_indicator).mutate();

                if (mActionBarTitle != null) {
                    homeAsUpIndicator.setColorFilter(mActionBarTitle.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(homeAsUpIndicator);
                }
            }

        } else {

            // With no fragment toolbar the host sets up its own toolbar, and the host is assumed
            // to be a ToolbarActivity.
            if (getActivity() != null) {
                ((ToolbarActivity) getActivity()).initToolbar();
            }
        }
    }

    protected void setupNavigationButton() {
        // The close icon is installed only when the host has a content fragment and this screen
        // has a toolbar.
        if (getActivity() != null && ((ToolbarActivity) getActivity()).getContentFragment() != null) {
            if (mToolbar != null) {
                mToolbar.setNavigationIcon(R.drawable.ic_close);
                mToolbar.setNavigationOnClickListener((v) -> {
                    // The host is read again at click time. The button closes the host's drawer
                    // when it is open, and opens it otherwise.
                    if (((ToolbarActivity) getActivity()).getContentFragment().isDrawerOpen()) {
                        ((ToolbarActivity) getActivity()).getContentFragment().closeDrawerIfOpen();
                    }
                    else {
                        ((ToolbarActivity) getActivity()).getContentFragment().openDrawer();
                    }
                });
            }
        }
    }

    protected void showHomeAsUp(){
        // Does nothing until actionBar has been obtained through initBaseViews or setupActionBar.
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
