package com.quabenex.presentation.scene.challenges.detail.subscription_confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quabenex.R;

/**
 * Confirms the subscription to a challenge (by its slug); shown as a dialog by
 * ActivityNavigator.openSubscriptionConfirmation, or as SubscriptionConfirmationActivity's content.
 */
public class SubscriptionConfirmationFragment extends DialogFragment {

    public static final String EXTRA_SLUG = "CHALLENGE_SLUG";

    public static SubscriptionConfirmationFragment newInstance(String slug) {
        SubscriptionConfirmationFragment fragment = new SubscriptionConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_SLUG, slug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.challenge_subscription_confirmed);
        return message;
    }
}
