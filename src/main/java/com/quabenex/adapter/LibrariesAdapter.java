package com.quabenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.licensedisclaimers.LibraryInfo;

import java.util.List;

public class LibrariesAdapter extends ArrayAdapter<LibraryInfo> {

    private Context mContext;
    private List<LibraryInfo> mLibraries;
    /**
     * Always license_list_item, the same layout that is passed to the superclass.
     */
    private int mLayoutResource;

    public LibrariesAdapter(Context context, List<LibraryInfo> libraries) {
        super(context, R.layout.license_list_item, libraries);
        this.mContext = context;
        this.mLibraries = libraries;
        this.mLayoutResource = R.layout.license_list_item;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        if (view == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(mLayoutResource, null);
            viewHolder = new ViewHolder();

            viewHolder.textViewLibraryTitle = (TextView) view.findViewById(R.id.license_item_lib_title);
            viewHolder.textViewLicenseCopyright = (TextView) view.findViewById(R.id.license_item_lib_copyright);
            viewHolder.textViewLicenseDescription = (TextView) view.findViewById(R.id.license_item_lib_license_description);

            // Fonts are applied only when all three views exist in the layout.
            if(viewHolder.textViewLibraryTitle != null && viewHolder.textViewLicenseDescription != null && viewHolder.textViewLicenseCopyright != null) {
                viewHolder.textViewLibraryTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
                viewHolder.textViewLicenseCopyright.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
                viewHolder.textViewLicenseDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
            }

            view.setTag(viewHolder);

        } else {
            // A recycled row already carries its holder and fonts, so only the texts change below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LibraryInfo libItem = getItem(position);

        // A null item leaves a recycled row showing the texts of its previous item.
        if (libItem != null) {

            viewHolder.textViewLibraryTitle.setText(libItem.libraryTitle);
            viewHolder.textViewLicenseCopyright.setText(libItem.licenseCopyright);
            viewHolder.textViewLicenseDescription.setText(libItem.licenseDescription);

        }

        return view;
    }

    @Override
    public int getCount() {
        // Counts the same list that the superclass was given, so getItem stays in range as long as
        // that list is not replaced.
        return mLibraries.size();
    }

    static class ViewHolder {
        TextView textViewLibraryTitle;
        TextView textViewLicenseCopyright;
        TextView textViewLicenseDescription;
    }

}
