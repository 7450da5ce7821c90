/*
 * Shows the music-source list and wires it to the presenter. onCreate builds the component lazily
 * and injects the presenter. onCreateView binds the views, creates the adapter, subscribes to its
 * selections and asks the presenter to load the current source. The presenter answers through
 * showSelectedType, which highlights that type; a selection made in the list goes to the presenter
 * and is highlighted at once.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import com.quabenex.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;

public class UserMusicTypeFragment extends BaseFragment
        implements MusicTypeView, ComponentProvider {

    private MusicTypeComponent component;

    private UserMusicTypeAdapter adapter;

    @BindView(R.id.user_music_type_recycler_view) RecyclerView mUserMusicTypeRecyclerView;

    /**
     * Set by FragmentInjector during inject in onCreate, before onCreateView reads it.
     */
    MusicTypePresenter presenter;

    private void setupAdapter() {
        adapter = new UserMusicTypeAdapter(getContext());
        mUserMusicTypeRecyclerView.setAdapter(adapter);

        addDisposable(adapter.getSelectionRelay().subscribe(selected -> {
            // Without a presenter, a selection neither reaches the presenter nor changes the
            // highlight.
            if (presenter != null) {
                presenter.selectSource(selected);
                adapter.setSelectedType(selected);
            }
        }));

    }

    public static UserMusicTypeFragment newInstance(Bundle extras) {
        UserMusicTypeFragment fragment = new UserMusicTypeFragment();
        return fragment;
    }

    @Override
    public void showSelectedType(MusicTypeItem typeItem) {
        adapter.setSelectedType(typeItem.musicType);
        adapter.notifyDataSetChanged();
        mUserMusicTypeRecyclerView.setAdapter(adapter);
        // The layout manager is set only here, and RecyclerView lays out no rows without one, so
        // the list stays empty until the first source is shown.
        mUserMusicTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_user_music_type, container, false);
        ButterKnife.bind(this, layoutView);
        // setupAdapter must run before loading, since showSelectedType uses adapter.
        setupAdapter();
        if (presenter != null) {
            presenter.loadMusicSources();
        }
        return layoutView;
    }

    @Override
    public MusicTypeComponent getComponent() {
        if (component == null) {
            // getContext is read at the first call, in onCreate, and kept in the module for the
            // component's lifetime.
            component = MusicTypeComponentImpl.builder().fragmentModule(new FragmentModule(this, getContext())).appComponent(getAppComponent()).build();
        }

        return component;
    }
}
