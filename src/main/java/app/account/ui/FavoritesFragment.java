/*
 * Shows the user's favourite classes in a vertical list, reloading them from CartPresenter each
 * time the fragment resumes. The items list is one list shared by the adapter, by the base class
 * through getClassList and by FavoritesRemoveCallback, so it is cleared and refilled but never
 * replaced. A long press asks for confirmation and removes the class through updateCart, and the
 * callback then shrinks the list. The show* overrides add this fragment's own empty-state view on
 * top of the progress, content and empty states of the base class.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.FavoritesActivity;
import com.quabenex.legacy.ui.ClassListFragment;

import app.ui.adapters.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model2.AuthRequest;
import app.model2.GymClass;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.CartPresenter;
import app.presenter.NavigationPresenter;

public class FavoritesFragment extends ClassListFragment implements ItemListAdapter.ItemActionListener {

    final ArrayList<GymClass> items = new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayout contentLayout2;
    private LinearLayout emptyState;
    private RelativeLayout errorLayout;
    private TextView messageView;
    private View rootView;

    private CartPresenter loader;
    private NavigationPresenter partnerSession;

    /**
     * Package-private so FavoritesRemoveCallback can refresh the adapter and use the activity for
     * its error dialog.
     */
    ItemListAdapter adapter;
    FavoritesActivity activity;

    @Override
    protected List<GymClass> getClassList() {
        return items;
    }

    @Override
    public void onItemClick(GymClass gymClass) {
        openClassDetail(gymClass, true);
    }

    @Override
    public void onItemLongClick(GymClass selected) {
        // Confirming calls updateCart for the selected class, and the list changes only when
        // FavoritesRemoveCallback gets a success; the cancel button has no listener and just
        // closes the dialog.
        PickerAlertDialog.Builder mdBuilder = new PickerAlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        mdBuilder.setMessage(getResources().getString(R.string.remove));
        mdBuilder.setPositiveButtonText(getResources().getString(R.string.remove_class), (dialog, which) -> {
            loader.updateCart(selected, new FavoritesRemoveCallback(this, selected));

        });
        mdBuilder.setNegativeButtonText(getResources().getString(R.string.dialog_cancel), null);

        mdBuilder.show();
    }
    private void loadFavorites() {
        showProgress();
        // Success replaces the list contents and shows content; cancel and error both fall back to
        // the base empty state.
        loader.loadCart(new LoadCallback<List<GymClass>>() {

            public void onFavoritesLoaded(List<GymClass> gymClassList) {
                // clear and then addAll keep the instance the adapter holds; a failed load leaves
                // the previous items untouched.
                items.clear();
                items.addAll(gymClassList);
                adapter.notifyDataSetChanged();
                showContent();

            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(List<GymClass> result) {
                onFavoritesLoaded(result);
            }

            @Override
            public void onCancel() {
                showEmptyState();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                showEmptyState();
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built from getActivity during attach; the find-dates button uses it.
        partnerSession = new NavigationPresenter(getActivity());

        // Any other host leaves activity null.
        if (context instanceof FavoritesActivity) {
            activity = (FavoritesActivity) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_help, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.content_favorites, container, false);

        // The adapter gets userData.street parsed as a boolean, so anything but the text true
        // gives false.
        AuthRequest userData = AppUtils.UserDataStore.loadUserData(getActivity());
        adapter = new ItemListAdapter(items, FavoritesFragment.this, Boolean.parseBoolean(userData.street));
        // The loader is created here, before onResume calls loadFavorites.
        loader = new CartPresenter(getActivity());

        // setupViews must run before bindAdapter, which needs recyclerView.
        setupViews();
        bindAdapter();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the list whenever the user comes back to this screen.
        loadFavorites();
    }

    protected void onRetry() {
        loadFavorites();
    }

    /**
     * Shows only this fragment's empty view and hides the inherited progress and content views as
     * well as both local layouts. It is called when a load or a removal leaves no items.
     */
    final void showEmptyState2() {
        progressBar.setVisibility(View.GONE);

        contentLayout2.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
        emptyState.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    private void setupViews() {
        initViews(rootView);

        recyclerView = rootView.findViewById(R.id.favorites_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets top padding and every item gets bottom padding, so with
                // padding P the list starts P from the top and consecutive items are P apart.
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? (int) getResources().getDimension(R.dimen.responsive_outer_padding) : 0, 0, (int) getResources().getDimension(R.dimen.responsive_outer_padding));
            }
        });

        contentLayout2 = rootView.findViewById(R.id.favorites_content);
        final TextView textView = rootView.findViewById(R.id.class_detail_date_text);
        textView.setText(getString(R.string.select_class));
        // Opens the free-class tabs and then finishes the host; the activity field is used only
        // when getActivity returns null.
        rootView.findViewById(R.id.btn_find_dates_card).setOnClickListener(v -> {
            partnerSession.openTabbedFreeClass();
            if (getActivity() != null) {
                getActivity().finish();
                return;
            }
            activity.finish();
        });

        emptyState = rootView.findViewById(R.id.favorites_empty_state);
        errorLayout = rootView.findViewById(R.id.favorites_error_layout);
        messageView = rootView.findViewById(R.id.favorites_message);

        // Hands the favourites layout to the base class as its container.
        setContainer(contentLayout2);
    }



    private void bindAdapter() {
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showContent() {
        super.showContent();

        // The base showContent runs first, and an empty list then switches to the local empty
        // view.
        if (items.size() == 0) {
            showEmptyState2();
        } else {
            emptyState.setVisibility(View.GONE);
        }
    }

    /**
     * The local empty view is hidden here and in showEmptyState, so within this class only
     * showEmptyState2 makes it visible.
     */
    @Override
    protected void showProgress() {
        super.showProgress();

        emptyState.setVisibility(View.GONE);
    }

    @Override
    protected void showEmptyState() {
        super.showEmptyState();

        emptyState.setVisibility(View.GONE);
    }
}
