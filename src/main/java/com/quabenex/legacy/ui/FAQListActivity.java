/*
 * Lists the FAQ topics in FaqFragment. As the adapter's click listener, it opens each chosen topic
 * in its own detail screen.
 */
package com.quabenex.legacy.ui;

import android.content.Intent;
import android.os.Bundle;

import app.account.ui.FaqFragment;
import app.model2.AccessErrorType;
import app.ui.adapters.FAQAdapter;

import com.quabenex.R;

/**
 * Hosts the FAQ topics; a tapped topic opens FAQDetailActivity.
 */
public class FAQListActivity extends ToolbarActivity implements FAQAdapter.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_list);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_faq);
        setDrawerNavigation();

        replaceContentFragment(FaqFragment.newInstance());
    }

    @Override
    public void onItemSelected(AccessErrorType accessErrorType) {
        // Each tap starts a new FAQDetailActivity carrying the topic, and this screen stays
        // beneath it.
        startActivity(FAQDetailActivity.newIntent(this, accessErrorType));
    }
}
