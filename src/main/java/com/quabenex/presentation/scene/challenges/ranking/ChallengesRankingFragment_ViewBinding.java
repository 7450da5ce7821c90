/*
 * Wires the recyclerView field of ChallengesRankingFragment to the view with id recyclerView in
 * the inflated source, after the base binding has run with the same target and source.
 */
package com.quabenex.presentation.scene.challenges.ranking;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.ViewFinder;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class ChallengesRankingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ChallengesRankingFragment target;

    @UiThread
    public ChallengesRankingFragment_ViewBinding(ChallengesRankingFragment target, View source) {
        super(target, source);

        this.target = target;

        // The requested RecyclerView type must match the view declared in the layout.
        target.recyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }
}
