/*
 * Base fragment for installment summaries; it lists exercises in a RecyclerView and fades the
 * toolbar in as the list scrolls. initExerciseList sets up the list and subscribes to its events,
 * and each event calls updateHeaderAlpha. updateHeaderAlpha pushes the scroll fraction into
 * scrollSubject and sets the toolbar alpha. onCreate reads the installment id from the arguments.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import com.jakewharton.rxrelay2.PublishRelay;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment;

import butterknife.BindView;

import q5.g;

public class InstallmentSummaryFragment extends BaseFragment {
    protected final PublishRelay scrollSubject = PublishRelay.create();

    @BindView(R.id.installment_summary_fragment_exercise_recycler_view)
    protected RecyclerView mExerciseRecyclerView;

    protected LinearLayoutManager layoutManager;

    protected g exerciseHelper;

    protected int installmentId;

    protected boolean isLoaded = false;

    /**
     * The int cast truncates. Example: a fraction of 0.75 gives 191, which is returned; 0.5 gives
     * 127, which is not above 170, so the result is 0.
     */
    protected int getHeaderAlpha() {
        final int alpha = (int)Math.min(this.getScrollFraction() * 255.0f, 255.0f);
        return (alpha > 170) ? alpha : 0;
    }

    /**
     * Scroll offset in pixels divided by the header height: 150 px over a 200 px header gives
     * 0.75. The value passes 1 once the list scrolls beyond the header height, and it is 0 when
     * the list is not bound.
     */
    protected float getScrollFraction() {
        if (mExerciseRecyclerView != null) {
            return mExerciseRecyclerView.computeVerticalScrollOffset() / (float)getResources().getDimensionPixelSize(R.dimen.installment_summary_header_height);
        }
        return 0.0f;
    }

    /**
     * Requires mExerciseRecyclerView to be bound already; the toolbar starts transparent until the
     * first event.
     */
    protected void initExerciseList() {
        layoutManager = new LinearLayoutManager(getContext());
        exerciseHelper = new g(null);
        mExerciseRecyclerView.setLayoutManager(layoutManager);
        setToolbarAlpha(0);

        u5.d_2.a(mExerciseRecyclerView).subscribe(event -> updateHeaderAlpha());
    }

    protected void updateHeaderAlpha() {
        scrollSubject.accept(getScrollFraction());
        if(layoutManager != null) {
            // Once the first fully visible item is past position 1, the toolbar is fully opaque
            // whatever the fraction.
            setToolbarAlpha(layoutManager.findFirstCompletelyVisibleItemPosition() > 1 ? 255 : getHeaderAlpha());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            // Without this key, getInt returns 0.
            installmentId = getArguments().getInt("INSTALLMENT_ID_KEY");
        }
    }
}
