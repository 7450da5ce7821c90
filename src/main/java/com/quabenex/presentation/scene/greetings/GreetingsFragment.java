package com.quabenex.presentation.scene.greetings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

import app.challenge.usecase.ClearSession;
import app.navigation.ActivityNavigator;
import io.reactivex.disposables.Disposable;

/**
 * GreetingsActivity's content: greets the user to a modality their plan does not hold yet (the
 * slug in the activity's extra); its button clears the challenge state (brain) and opens the
 * challenges.
 */
public class GreetingsFragment extends Fragment {

    ClearSession brain;

    private Disposable clearing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BTLiveApplication) requireActivity().getApplication()).getComponent().injectGreetingsView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greetings, container, false);
        String modality = requireActivity().getIntent().getStringExtra(GreetingsActivity.EXTRA_MODALITY_SLUG);
        // The slug names the modality ("PTO" or "CHALLENGE"): the title shows its word, not the slug.
        int word = "PTO".equals(modality) ? R.string.greetings_modality_pto : R.string.greetings_modality_challenge;
        ((TextView) view.findViewById(R.id.greetings_title)).setText(getString(R.string.greetings_title, getString(word)));
        view.findViewById(R.id.greetings_start).setOnClickListener(v ->
                clearing = brain.execute().subscribe(() -> {
                    ActivityNavigator.openChallenges(getContext());
                    requireActivity().finish();
                }));
        return view;
    }

    @Override
    public void onDestroyView() {
        if (clearing != null) {
            clearing.dispose();
        }
        super.onDestroyView();
    }
}
