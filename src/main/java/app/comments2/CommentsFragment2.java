/*
 * Comments screen fragment that builds its own injection component, gets its presenter from it in
 * onAttach, and sends the challenge id from its arguments into a relay that the presenter observes
 * to load the first page. The presenter subscribes to that relay inside its constructor. A
 * PublishRelay does not replay earlier values to later subscribers, so injection in onAttach has
 * to come before onCreateView emits the id.
 */
package app.comments2;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.comments.CommentsFragment;

import component.api.ComponentProvider;

public class CommentsFragment2 extends CommentsFragment implements CommentsView, ComponentProvider {
    private final PublishRelay viewState = PublishRelay.create();
    CommentsPresenter presenter;

    public static CommentsFragment2 newInstance(Bundle args) {
        CommentsFragment2 fragment = new CommentsFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommentsComponent getComponent() {
        // Each call builds a new component, so each inject through it also creates a new
        // presenter, adapter and dialogs.
        return DaggerCommentsComponent.builder()
                .appComponent(getAppComponent())
                .commentsModule(new CommentsModule(this, getContext()))
                .build();
    }

    @Override
    public Observable viewState() {
        return viewState;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_challenge_comments, container, false);
        ButterKnife.bind(this, mainView);
        // A missing arguments bundle and a missing CHALLENGE_ID key both emit an empty string, so
        // the presenter never receives a null id from here.
        viewState.accept(getArguments() != null ?
                getArguments().getString("CHALLENGE_ID", "") : "");
        setupRecyclerView();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if injection never ran, so dispose is called only after a component
        // has set it.
        if (presenter != null) {
            presenter.dispose();
        }
    }
}
