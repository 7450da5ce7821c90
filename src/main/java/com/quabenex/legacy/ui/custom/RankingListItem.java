/*
 * Row view for a ranking list that inflates view_ranking_item into itself and exposes the position
 * text, avatar, name and separator views through getters. The fields are looked up in
 * onFinishInflate, which the framework calls after inflating this view from XML. Until then the
 * getters return null.
 */
package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;

public class RankingListItem extends LinearLayout {
    private ImageView avatarImage;
    private TextView nameView;
    private TextView positionView;
    private View separatorView;

    public RankingListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.view_ranking_item, this, true);
    }

    public ImageView getRankingAvatarImage() {
        return this.avatarImage;
    }

    public TextView getRankingName() {
        return this.nameView;
    }

    public TextView getRankingPosition() {
        return this.positionView;
    }

    public View getRankingSeparator() {
        return this.separatorView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.positionView = (TextView) findViewById(R.id.position);
        this.avatarImage = (ImageView) findViewById(R.id.avatarImage);
        this.nameView = (TextView) findViewById(R.id.name);
        this.separatorView = findViewById(R.id.ranking_separator);
    }
}
