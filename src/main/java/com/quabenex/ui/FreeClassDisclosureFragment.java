/*
 * Free-class disclosure screen built on BaseDisclosureFragment. It supplies its own layout, a
 * background image sized to the screen and FreeClassPremiumPagerAdapter for the pager.
 */
package com.quabenex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quabenex.R;
import com.quabenex.adapter.FreeClassPremiumPagerAdapter;

public class FreeClassDisclosureFragment extends BaseDisclosureFragment {

    private Bitmap scaledBitmap;
    private ImageView backgroundImageView;

    public static FreeClassDisclosureFragment newInstance() {
        return new FreeClassDisclosureFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_freeclass_disclosure, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Controls are looked up before fonts and listeners are applied to them, and the pager is
        // configured last.
        loadUIControls();
        setTypeface();
        loadListeners();

        configurePager();
    }

    @Override
    protected void loadUIControls() {
        super.loadUIControls();

        backgroundImageView = (ImageView) mView.findViewById(R.id.background_imageview);

        Bitmap normalBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_aulas);
        // The image is stretched to the exact screen width and height without filtering, so its
        // aspect ratio is not kept.
        scaledBitmap = Bitmap.createScaledBitmap(normalBitmap, screenSize.x, screenSize.y, false);

        backgroundImageView.setImageBitmap(scaledBitmap);
    }

    @Override
    public void configurePager() {
        // The adapter field is assigned before the inherited setup runs, so that setup works with
        // this screen's adapter.
        adapter = new FreeClassPremiumPagerAdapter(getActivity(), this, viewPager);
        super.configurePager();
    }

    @Override
    public void onDestroy() {
        // Frees the scaled bitmap's pixel memory. The image view must not draw it after this call.
        scaledBitmap.recycle();
        super.onDestroy();
    }
}
