/*
 * Comments screen for one training program. It builds its component, receives its presenter by
 * injection in onAttach, and publishes the program id from its arguments in onCreateView. The
 * order matters, because a PublishRelay does not replay values to late subscribers, so the
 * presenter must have subscribed to events() before the id is sent.
 */
package app.comments;

import component.api.ComponentProvider;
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

public class TrainingCommentsFragment extends CommentsFragment implements CommentsView, ComponentProvider {

    CommentsPresenter presenter;

    private final PublishRelay<String> eventSubject = PublishRelay.create();

    public static TrainingCommentsFragment newInstance(Bundle bundle) {
        final TrainingCommentsFragment fragment = new TrainingCommentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CommentsComponent getComponent() {
        // Each call builds a fresh component whose module holds this fragment as the view and its
        // current Context.
        return DaggerCommentsComponent.builder()
                .withAppDependency(getAppComponent())
                .withModule(new CommentsModule(this, getContext()))
                .build();
    }

    @Override
    public Observable<String> events() {
        return eventSubject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View v = inflater.inflate(R.layout.fragment_training_comments, container, false);

        ButterKnife.bind(this, v);


        // If the arguments or the key are missing, an empty id is sent instead; this emission
        // triggers the first page load.
        eventSubject.accept(getArguments() != null
                ? getArguments().getString("TRAINING_PROGRAM_ID", "")
                : "");

        setupRecyclerView();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter stays null if injection never ran, so destroy is only called when it was set.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
