/*
 * Shows a list of third-party library licenses. onAttach keeps the activity for use as context,
 * and onCreateView inflates the layout and logs a screen view. onViewCreated then finds the header
 * and the list and fills the list through LibrariesAdapter with a fixed, ordered set of
 * LibraryInfo entries.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.LibrariesAdapter;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.licensedisclaimers.CarouselLicense;
import com.quabenex.licensedisclaimers.CastCompanionLibraryLicense;
import com.quabenex.licensedisclaimers.CrashlyticsLicense;
import com.quabenex.licensedisclaimers.FacebookLicense;
import com.quabenex.licensedisclaimers.GooglePlayDownloaderLibLicense;
import com.quabenex.licensedisclaimers.GooglePlayLicenseLibLicense;
import com.quabenex.licensedisclaimers.GooglePlayServicesLibLicense;
import com.quabenex.licensedisclaimers.GooglePlayZipfileLibLicense;
import com.quabenex.licensedisclaimers.LibraryInfo;
import com.quabenex.licensedisclaimers.MPAndroidChartLicense;
import com.quabenex.licensedisclaimers.MyFitnessPalLicense;
import com.quabenex.licensedisclaimers.PicassoLicense;
import com.quabenex.licensedisclaimers.TwoWayViewLicense;
import com.quabenex.licensedisclaimers.WilliamChartLicense;

import java.util.ArrayList;
import java.util.List;

public class LibrariesFragment extends Fragment {

    private Activity mActivity;
    private View mView;
    private ListView mLicenseList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_libraries, container);

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "QUABENEX About Screen");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // loadUI must come first, because initialize sets the adapter on mLicenseList, which
        // loadUI looks up.
        loadUI();
        initialize();
    }

    private void loadUI(){
        TextView headerLabel = (TextView) mView.findViewById(R.id.license_list_header_label);
        // The bold font is fetched by its file name, the same way the other screens get their
        // typefaces.
        headerLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));

        mLicenseList = (ListView) mView.findViewById(R.id.libraries_list);
    }

    private void initialize() {
        // The order of adds here is the order shown in the list, so a new license is added as a
        // LibraryInfo here. Each entry is built with the activity, so this code depends on
        // onAttach having run.
        List<LibraryInfo> libraryList = new ArrayList<>();

        libraryList.add(new PicassoLicense(mActivity));
        libraryList.add(new MyFitnessPalLicense(mActivity));
        libraryList.add(new CarouselLicense(mActivity));
        libraryList.add(new CastCompanionLibraryLicense(mActivity));
        libraryList.add(new GooglePlayDownloaderLibLicense(mActivity));
        libraryList.add(new GooglePlayLicenseLibLicense(mActivity));
        libraryList.add(new GooglePlayServicesLibLicense(mActivity));
        libraryList.add(new GooglePlayZipfileLibLicense(mActivity));
        libraryList.add(new WilliamChartLicense(mActivity));
        libraryList.add(new CrashlyticsLicense(mActivity));
        libraryList.add(new FacebookLicense(mActivity));
        libraryList.add(new MPAndroidChartLicense(mActivity));
        libraryList.add(new TwoWayViewLicense(mActivity));

        LibrariesAdapter adapter = new LibrariesAdapter(mActivity, libraryList);
        mLicenseList.setAdapter(adapter);
    }
}
