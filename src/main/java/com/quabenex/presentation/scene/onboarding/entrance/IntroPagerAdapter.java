/*
 * Renders intro pages for the looping pager: f inflates the item_onboarding page layout, and a
 * fills its title and description from the item at the given list position.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import com.asksira.loopingviewpager.a_2;
import com.quabenex.R;

public class IntroPagerAdapter extends a_2 {
    private final Context context;

    public IntroPagerAdapter(Context context, List<IntroItem> itemList, boolean isInfinite) {
        super(itemList, isInfinite);
        this.context = context;
    }

    @Override
    protected void a(View view, int listPosition, int viewType) {
        List<IntroItem> items = b();

        // Returns without touching the view when there is no list.
        if(items == null) {
            return;
        }

        TextView titleTextView = (TextView) view.findViewById(R.id.actionTitle);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.actionDesc);

        // listPosition indexes the item list directly, so it must be below the list size, and both
        // ids must exist in item_onboarding, the layout f inflates.
        titleTextView.setText(items.get(listPosition).title);
        descriptionTextView.setText(items.get(listPosition).description);

    }

    @Override
    protected View f(int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // view is not yet attached to it.
        return LayoutInflater.from(context).inflate(R.layout.item_onboarding, container, false);
    }
}
