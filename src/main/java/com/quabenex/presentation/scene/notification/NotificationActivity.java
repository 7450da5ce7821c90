/*
 * Hosts the notifications screen in a toolbar layout and places one NotificationFragment in its
 * container. eventBus is exposed as an Observable so the fragment's side can listen to screen
 * events. onCreate inflates the layout before setupFragment runs, because setupFragment looks up
 * the container view that the layout supplies.
 */
package com.quabenex.presentation.scene.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

public class NotificationActivity extends ToolbarActivity {

    private NotificationFragment fragment;

    /** Events of this screen that its fragment's presenter listens to. */
    private final PublishRelay eventBus = PublishRelay.create();

    public Observable getEventBus() {
        return eventBus;
    }

    /**
     * The intent carries no extras, so the fragment built from it receives null extras unless a
     * caller adds some.
     */
    public static Intent createIntent(Context context){

        Intent intent = new Intent(context, NotificationActivity.class);

        return intent;
    }

    /**
     * Nothing is placed when the layout has no container view. An existing fragment is reused
     * instead of being recreated.
     */
    private void setupFragment() {
        final View container = findViewById(R.id.container);

        if(container!=null) {
            if (fragment==null) {
                fragment = NotificationFragment.newInstance(getIntent().getExtras());
            }
            replaceContentFragment(fragment);
        }
    }

    /**
     * Setup runs in this order: layout, toolbar, content fragment attachment, title, then the
     * fragment itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.activity_notification, true);
        applyImmersiveLayout();

        initToolbar();
        attachContentFragment();
        setTitle(getString(R.string.notifications_title));

        setupFragment();
    }

}
