/*
 * Loads the subscription description from the profile repository on an I/O thread and shows its
 * message text on the main thread, with a progress bar visible until the first result or error.
 * Either outcome hides the progress bar; a failure shows a fixed error string in place of the
 * message.
 */
package com.quabenex.presentation.scene.subscription_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.domain.model.SubscriptionDetail;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.ToolbarActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's subscription as the server describes it (SubscriptionDetail.message), opened from
 * the settings' subscription row.
 */
public class SubscriptionDetailActivity extends ToolbarActivity {

    private Disposable loading;

    public static Intent newIntent(Context context) {
        return new Intent(context, SubscriptionDetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subscription_detail);
        applyImmersiveLayout();
        initToolbar();
        setTitle(R.string.title_subscription_detail);
        setBackArrowNavigation();

        TextView message = findViewById(R.id.subscription_detail_message);
        ProgressBar progress = findViewById(R.id.subscription_detail_progress);
        // The application's component is reached by casting getApplication to BTLiveApplication,
        // and the emitted item is cast to SubscriptionDetail before its message is read.
        loading = ((BTLiveApplication) getApplication()).getComponent().profileRepository().getSubscriptionDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    progress.setVisibility(View.GONE);
                    message.setText(((SubscriptionDetail) detail).message);
                }, error -> {
                    progress.setVisibility(View.GONE);
                    message.setText(R.string.subscription_detail_error);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy drops a pending result, so neither callback writes to
        // the views of a destroyed activity; loading is null only if onCreate never reached the
        // subscription.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
