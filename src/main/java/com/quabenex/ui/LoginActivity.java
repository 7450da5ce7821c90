/*
 * Hosts the login layout and binds to a local ProviderService while in the foreground. onResume
 * checks Play Services, tags the screen for analytics, binds, and reports a logged-out state
 * through the service from getGearService, while onPause unbinds. As a RegisterFlowListener it
 * opens the forgot-password screen for target 3, and the action bar home button acts as back.
 */
package com.quabenex.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;

import com.quabenex.R;
import com.quabenex.legacy.ui.ForgotPasswordActivity;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.gear.service.message.IMessageService;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.RegisterFlowListener;
import com.localytics.android.Localytics;

public class LoginActivity extends FacebookActivity implements RegisterFlowListener{

    /**
     * Null until the binder callback connects it, and null again after a disconnect.
     */
    private IMessageService mProviderService = null;

    private final ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // The service is local, so its binder can be cast to get the service object directly
            mProviderService = ((ProviderService.LocalBinder)service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            mProviderService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Utilities.GcmUtils.checkPlayServices(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Utilities.GcmUtils.checkPlayServices(this);

        Localytics.tagScreen("Login");

        // BIND_AUTO_CREATE creates the service if it is not running. Each resume binds and the
        // matching pause unbinds, so the binding lasts only while the screen is in the foreground.
        bindService(new Intent(this, ProviderService.class), mConnection,
                Context.BIND_AUTO_CREATE);

        QuabeNexHelper.setCurrentState(5);
        ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);
    }

    @Override
    public void onAction(int targetScreen) {
        Intent target = null;
        if (targetScreen == 3) {
            target = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
        }

        startActivity(target);
    }

    @Override
    public void onClose() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as back; every other item is left to the superclass.
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        try {
            // Any exception from unbinding is ignored, so the pause always reaches super.onPause.
            unbindService(mConnection);
        } catch (Exception e) {}
        super.onPause();
    }

}
