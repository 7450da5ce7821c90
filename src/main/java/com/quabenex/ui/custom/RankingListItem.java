/*
 * Ranking row view that inflates its own layout. Once inflation finishes, it caches its position
 * label, avatar, name label and separator, and sets a bold typeface on the position and a medium
 * one on the name. Callers fill in the row through the getters.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class RankingListItem extends LinearLayout {

    private TextView rankingPosition;
    private ImageView rankingAvatarImage;
    private TextView rankingName;
    private View rankingSeparator;

    /**
     * The only constructor takes an AttributeSet, so the row is meant to be declared in layout
     * XML.
     */
    public RankingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ranking_list_item, this);
    }

    /**
     * The fields stay null until this runs, so the getters return null before it. The position and
     * name views are used without null checks, so the layout must contain both.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Typeface tvFontMedium = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Medium.ttf");
        Typeface tvFontBold = BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        rankingPosition = (TextView) this.findViewById(R.id.ranking_position);
        rankingAvatarImage = (ImageView) this.findViewById(R.id.ranking_avatar_image);
        rankingName = (TextView) this.findViewById(R.id.ranking_name);
        rankingSeparator = this.findViewById(R.id.ranking_separator);

        rankingPosition.setTypeface(tvFontBold);
        rankingName.setTypeface(tvFontMedium);
    }

    public TextView getRankingPosition() {
        return rankingPosition;
    }

    public ImageView getRankingAvatarImage() {
        return rankingAvatarImage;
    }

    public TextView getRankingName() {
        return rankingName;
    }

    /**
     * Returned as a plain View so callers can change its visibility or look.
     */
    public View getRankingSeparator() {
        return rankingSeparator;
    }

}
