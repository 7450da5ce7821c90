/*
 * Shows a confirmation whose text gets the challenge's title once FetchChallengeSchedule returns
 * the challenge for the slug argument, plus a proceed button. The same fragment works as a dialog
 * or as the content of SubscriptionConfirmationActivity; proceed dismisses it in the first case
 * and finishes the host activity in the second. The fetch is tied to the view and cleared with it.
 */
package com.quabenex.presentation.scene.challenges.detail.subscription_confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quabenex.R;
import com.quabenex.domain.model.Challenge;

import app.challenge.usecase.FetchChallengeSchedule;
import app.challenge.usecase.FetchChallengeScheduleFactory;
import app.di.AppComponent;

import component.api.ComponentProvider;

import io.reactivex.disposables.CompositeDisposable;

/** Confirms the subscription to a challenge; proceeding closes the dialog or its page. */
public class SubscriptionConfirmationFragment extends DialogFragment {
    public static final String EXTRA_CHALLENGE_SLUG = "CHALLENGE_SLUG";
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static SubscriptionConfirmationFragment newInstance(String slug) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CHALLENGE_SLUG, slug);
        SubscriptionConfirmationFragment fragment = new SubscriptionConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_subscription_confirmation, container, false);
        // A missing argument bundle or slug gives an empty slug, which is still sent to the fetch.
        String slug = getArguments() != null ? getArguments().getString(EXTRA_CHALLENGE_SLUG, "") : "";
        TextView text = view.findViewById(R.id.challenge_confirmation_text);
        // The challenge's title, loaded as the challenge detail loads its challenge.
        AppComponent app = (AppComponent) ((ComponentProvider) requireActivity().getApplication()).getComponent();
        // A failed fetch is ignored, so the text keeps what the layout shows.
        disposables.add(FetchChallengeScheduleFactory.create(app.threadExecutor(), app.postExecutionThread(), app.challengeRepository())
                .execute(new FetchChallengeSchedule.Params(slug))
                .subscribe(challenge -> text.setText(getString(R.string.challenge_subscription_confirmation_body, ((Challenge) challenge).title)),
                        error -> { }));
        view.findViewById(R.id.challenge_confirmation_proceed).setOnClickListener(v -> {
            // DialogFragment shows as a dialog unless it was added into a container, as the
            // activity does, so this tells the two hosts apart.
            if (getShowsDialog()) {
                dismiss();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels a pending fetch whose callback would write into the destroyed view, while
        // keeping the container usable if a new view is created.
        disposables.clear();
    }
}
