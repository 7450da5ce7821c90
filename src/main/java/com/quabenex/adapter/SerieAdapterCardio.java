/*
 * Binds each cardio series in a list to a row showing its sequence number, its duration in minutes
 * and its heart-rate text. getView inflates the row layout only when no recycled view is passed
 * in. It caches the three text views in a ViewHolder stored as the view's tag, then fills them
 * from the Serie at that position.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Serie;
import com.quabenex.infrastructure.BTLiveApplication;

import java.util.List;

public class SerieAdapterCardio extends ArrayAdapter<Serie> {

    private Context mContext;
    private int mItemLayoutResource;
    private List<Serie> mUserActivityList;

    public SerieAdapterCardio(Context context, int resource, List<Serie> userActivityList) {
        super(context, resource, userActivityList);
        this.mContext = context;
        this.mItemLayoutResource = resource;
        this.mUserActivityList = userActivityList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflater comes from the application context, so a new row is built only when the
            // list has no recycled view to hand back.
            convertView = vi.inflate(mItemLayoutResource, null);

            holder = new ViewHolder();
            holder.textViewSerieNumber = (TextView) convertView.findViewById(R.id.textView_rowSerie_noSerie);
            holder.textViewTempo = (TextView) convertView.findViewById(R.id.textView_rowSerie_tempo);
            holder.textViewFC = (TextView) convertView.findViewById(R.id.textView_rowSerie_fc);

            // Typefaces are applied once, when the row is inflated, because a recycled row keeps
            // its fonts and only its text changes per position.
            holder.textViewSerieNumber.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            holder.textViewTempo.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            holder.textViewFC.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Serie serie = mUserActivityList.get(position);
        if (null != serie) {
            holder.textViewSerieNumber.setText(mContext.getString(R.string.pocket_mode_cardio_number, serie.sequence));
            // The duration serves both as the quantity that picks the plural form and as the
            // number formatted into it; in English, 1 gives the singular form and 5 the plural.
            holder.textViewTempo.setText(mContext.getResources().getQuantityString(R.plurals.minutes_label, Integer.valueOf(serie.duration), Integer.valueOf(serie.duration)));
            holder.textViewFC.setText(serie.fc);
        }

        return convertView;
    }

    /**
     * Holds the row's looked-up text views so findViewById runs once per inflated row rather than
     * on every bind.
     */
    private static class ViewHolder {
        private TextView textViewSerieNumber;
        private TextView textViewTempo;
        private TextView textViewFC;
    }
}
