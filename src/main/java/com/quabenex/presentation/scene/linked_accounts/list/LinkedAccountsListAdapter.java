/*
 * Shows one row per LinkedAccountItem from the current view model and reports row taps as a stream
 * of items. setItems swaps the whole model and redraws every row. Each holder wires its tap source
 * once, at creation, and on each emission sends the item it currently shows into clickRelay, which
 * the presenter reads through clicks().
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.bumptech.glide.Glide;

import linkedaccounts.LinkedAccountsViewModel;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

class LinkedAccountsListAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    private final PublishRelay clickRelay = PublishRelay.create();
    private LinkedAccountsViewModel accounts;

    LinkedAccountsListAdapter(Context context) {
        this.context = context;
    }

    public Observable clicks() {
        return clickRelay;
    }

    public void setItems(LinkedAccountsViewModel items) {
        accounts = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first setItems the list is empty instead of failing.
        if (accounts == null) {
            return 0;
        }

        return accounts.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bind((LinkedAccountItem) accounts.items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_linked_accounts_item, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.check)
        ImageView check;

        /**
         * Holders are reused across positions, so this field changes on every bind, and an
         * emission reports whichever item is bound at that moment.
         */
        LinkedAccountItem item;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The empty error handler swallows errors, which ends this holder's stream without
            // reaching the relay.
            v5.a_2.a(view).map(v -> item).subscribe(clickRelay, error -> { });
        }

        public void bind(LinkedAccountItem item) {
            this.item = item;

            Glide.with(context)
                    .load(this.item.iconRes)
                    .into(icon);

            title.setText(this.item.title);
            // INVISIBLE keeps the check's space, so unlinked rows stay aligned with linked ones.
            check.setVisibility(this.item.linked ? View.VISIBLE : View.INVISIBLE);
        }

    }

}
