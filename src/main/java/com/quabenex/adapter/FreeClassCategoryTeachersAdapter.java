/*
 * Builds a two-level list: an outer RecyclerView of categories, where each row shows a title and a
 * horizontal RecyclerView of that category's presenters through RoundedButtonAdapter. The listener
 * given to the constructor passes into every view holder and on into its inner adapter, so clicks
 * from any category reach that same listener. Each holder creates one inner adapter and one
 * presenter list, and each bind refills that list in place, so recycled rows keep their inner
 * adapter.
 */
package com.quabenex.adapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.Presenter;
import com.quabenex.infrastructure.BTLiveApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing the free class categories, each with its teachers,
 * inside a recycler view
 */
public class FreeClassCategoryTeachersAdapter extends RecyclerView.Adapter<FreeClassCategoryTeachersAdapter.FreeClassActivityTeachersViewHolder> {
    /**
     * Held by reference; changes made to it elsewhere need a notify call before rows reflect them.
     */
    private List<FreeClassCategory> mCategories;
    private RoundedButtonAdapter.OnButtonClickedListener mListener;


    public FreeClassCategoryTeachersAdapter(List<FreeClassCategory>categories,
                                            RoundedButtonAdapter.OnButtonClickedListener listener) {
        this.mCategories = categories;
        this.mListener = listener;
    }

    @Override
    public FreeClassCategoryTeachersAdapter.FreeClassActivityTeachersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_class_activity_teachers_item, parent, false);
        // The row is inflated against the parent but not attached, so its layout params resolve
        // against the RecyclerView, which then adds the view itself.
        return new FreeClassCategoryTeachersAdapter.FreeClassActivityTeachersViewHolder(inflatedView, mListener);
    }

    @Override
    public void onBindViewHolder(FreeClassCategoryTeachersAdapter.FreeClassActivityTeachersViewHolder holder, int position) {
        // There is no null check, so a null category would throw inside bindItem.
        FreeClassCategory item = mCategories.get(position);
        holder.bindItem(item);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class FreeClassActivityTeachersViewHolder extends RecyclerView.ViewHolder {
        private FreeClassCategory mItem;
        private RoundedButtonAdapter.OnButtonClickedListener mListener;
        private TextView mCategoryTitleTextView;
        private RecyclerView mTeachersRecyclerView;
        private RoundedButtonAdapter<Presenter> mTeacherAdapter;
        /**
         * The inner adapter receives this very instance at construction, so bindItem clears and
         * refills it instead of assigning a new list.
         */
        private List<Presenter> mPresenters = new ArrayList<>();

        public FreeClassActivityTeachersViewHolder(View v,
                                                   RoundedButtonAdapter.OnButtonClickedListener listener) {
            super(v);
            this.mListener = listener;

            mCategoryTitleTextView = (TextView)v.findViewById(R.id.category_title_text_view);
            // we need to set the font for the category title textview
            mCategoryTitleTextView.setTypeface(
                BTLiveApplication.Typefaces.get(v.getContext(), "Exo2-SemiBoldItalic.ttf"));

            mTeachersRecyclerView = (RecyclerView) v.findViewById(R.id.teachers_recycler_view);
            mTeachersRecyclerView.setLayoutManager(new LinearLayoutManager(v.getContext(),
                                                   LinearLayoutManager.HORIZONTAL, false));
            // The empty-image drawable depends on the is_tablet boolean resource: t_prof_empty on
            // tablets, and a_prof_empty otherwise.
            mTeacherAdapter = new RoundedButtonAdapter<>(mPresenters, mListener, R.layout.rounded_button_list_item,
                    v.getResources().getBoolean(R.bool.is_tablet) ? R.drawable.t_prof_empty : R.drawable.a_prof_empty);
            mTeachersRecyclerView.setAdapter(mTeacherAdapter);

            // The decoration is added once per holder here; adding it on every bind would stack
            // offsets.
            mTeachersRecyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect,
                                               View view,
                                               RecyclerView parent,
                                               RecyclerView.State state) {
                        // we add some left margin only to the first item
                        if (parent.getChildAdapterPosition(view) == 0) {
                            // This offset is in pixels and applies only at adapter position 0, so
                            // the other teacher buttons keep zero offsets.
                            outRect.left = 4;
                        }
                    }
               });
        }

        public void bindItem(FreeClassCategory item) {
            mItem = item;
            // Clearing first stops a recycled holder from showing the last category's teachers
            // when the new category's presenters are null.
            mPresenters.clear();
            if (mItem.getPresenters() != null) {
                mPresenters.addAll(item.getPresenters());
            }
         // every teacher button is marked premium-only when the category is premium
            mTeacherAdapter.setAllPremiumOnly(item.isPremium());
            // The notify comes after both the list refill and the premium flag, so the rebind sees
            // both.
            mTeacherAdapter.notifyDataSetChanged();

            if (mCategoryTitleTextView != null) {
            // we set the category title into the textview
                mCategoryTitleTextView.setText(mItem.getTitle());
            }
        }
    }
}
