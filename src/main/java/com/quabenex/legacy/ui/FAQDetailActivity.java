/*
 * Shows a single FAQ topic and routes the fragment's actions. The topic travels as its enum
 * constant name and is turned back into the constant before the fragment is shown. A PTO request
 * opens through a new NavigationPresenter, and a confirmed action is handed to
 * checkTrainingAndNavigate.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model2.AccessErrorType;
import app.presenter.NavigationPresenter;

import com.quabenex.R;

/**
 * Hosts one FAQ topic, given by name in the "faq_topic" extra.
 */
public class FAQDetailActivity extends ToolbarActivity implements FaqDetailFragment.FaqDetailActionListener {

    public static Intent newIntent(Context context, AccessErrorType topic) {
        Intent intent = new Intent(context, FAQDetailActivity.class);
        // The name must match an AccessErrorType constant, because onCreate rebuilds it with
        // valueOf, which throws for an unknown name.
        intent.putExtra("faq_topic", topic.name());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_detail);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_faq);
        setDrawerNavigation();

        FaqDetailFragment fragment = new FaqDetailFragment();
        String topic = getIntent().getStringExtra("faq_topic");
        if (topic != null) {
            fragment.setTopic(AccessErrorType.valueOf(topic));
        }
        replaceContentFragment(fragment);
    }

    @Override
    public void onPtoRequested() {
        new NavigationPresenter(this).openPto();
    }

    @Override
    public void onActionConfirmed(boolean sacRequested, String sacType) {
        checkTrainingAndNavigate(sacRequested, sacType);
    }
}
