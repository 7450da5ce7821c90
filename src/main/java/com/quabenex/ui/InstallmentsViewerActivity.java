package com.quabenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

/**
 * Lets the user pick another installment of the training: the position picked goes back in the
 * extra "selected_installment" with RESULT_OK.
 */
public class InstallmentsViewerActivity extends BaseActivity implements InstallmentsViewerFragment.OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new InstallmentsViewerFragment())
                    .commit();
        }
    }

    @Override
    public void onListFragmentInteraction(int position) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("selected_installment", position));
        finish();
    }
}
