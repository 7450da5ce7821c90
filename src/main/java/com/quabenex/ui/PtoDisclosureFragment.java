/*
 * Runs a disclosure screen with a full-screen background that cross-fades through three images
 * every five seconds, a pager configured by the base class, and a video banner that plays when the
 * "see how it works" button is tapped. The view setup in onActivityCreated must run before the
 * listeners are attached, because the listeners bind to the banner and button found there. The
 * video path is resolved in onAttach and stored in a static field so that initView can read it
 * later. Orientation is forced to landscape on phones while the video plays and reset to portrait
 * when it ends or back is pressed.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.quabenex.R;
import com.quabenex.adapter.PTOPremiumPagerAdapter;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.BTBannerVideo;
import com.quabenex.ui.custom.CustomDialog;

public class PtoDisclosureFragment extends BaseDisclosureFragment {

    private static String SPEAKER_VIDEO_PATH;
    private ImageSwitcher imageSwitcher;
    private Bitmap scaledBitmap;
    private RelativeLayout mHowItWorksButton;
    private BTBannerVideo mBanner;
    private Bitmap normalBitmap;

    private int backgroundPage = 0;

    /**
     * Self-restarting five-second timer: onTick is unused and onFinish does all the work, then
     * calls start() again, so the slideshow runs until onDestroy cancels it.
     */
    CountDownTimer imageCountDownTimer = new CountDownTimer(5000, 5000) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {

            // Pages cycle through 0, 1 and 2 and then wrap. For example, page 2 gives 2 + 1 == 3,
            // so it resets to 0 and the gym image is shown. onActivityCreated shows page 0, so the
            // first tick shows the outdoor image.
            if (backgroundPage + 1 == 3) {
                backgroundPage = 0;
            } else {
                backgroundPage++;
            }

            // Each case decodes the full resource, then stretches it to exactly screenSize.x by
            // screenSize.y without filtering. The scaled copy is handed to the switcher, which
            // fades it in.
            scaledBitmap = null;
            switch (backgroundPage) {
                case 0:
                    normalBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_gym);
                    scaledBitmap = Bitmap.createScaledBitmap(normalBitmap, screenSize.x, screenSize.y, false);
                    imageSwitcher.setImageDrawable(new BitmapDrawable(scaledBitmap));
                    break;
                case 1:
                    normalBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_outdoor);
                    scaledBitmap = Bitmap.createScaledBitmap(normalBitmap, screenSize.x, screenSize.y, false);
                    imageSwitcher.setImageDrawable(new BitmapDrawable(scaledBitmap));
                    break;
                case 2:
                    normalBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_indoor);
                    scaledBitmap = Bitmap.createScaledBitmap(normalBitmap, screenSize.x, screenSize.y, false);
                    imageSwitcher.setImageDrawable(new BitmapDrawable(scaledBitmap));
                    break;
            }
            imageCountDownTimer.start();
        }
    };

    public static PtoDisclosureFragment newInstance() {
        return new PtoDisclosureFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // super.onAttach runs first; mActivity, used below, is an inherited field.
        super.onAttach(activity);
        imageCountDownTimer.start();
        // Set here so that it is ready before loadUIControls passes it to mBanner.initView during
        // onActivityCreated.
        SPEAKER_VIDEO_PATH = Utilities.UrlUtils.getVideoUrl(mActivity, R.string.divulgacao_pto);
        BTLiveLog.debug("AnytimeAnywherePersonalOnlineFragment - Video path: " + SPEAKER_VIDEO_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_pto_disclosure_new, container, false);
        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Personal Trainer Screen");

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: loadListeners uses mHowItWorksButton and mBanner, which loadUIControls
        // assigns, and the switcher needs its factory before the first image is set.
        loadUIControls();
        setTypeface();
        loadListeners();
        configurePager();
        // Initial background for page 0, matching the backgroundPage start value, so the timer's
        // first advance goes to page 1.
        normalBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.bg_gym);
        scaledBitmap = Bitmap.createScaledBitmap(normalBitmap, screenSize.x, screenSize.y, false);
        imageSwitcher.setImageDrawable(new BitmapDrawable(scaledBitmap));
    }

    @Override
    public void onPause() {
        // The video is stopped on pause only when isBannerShown() reports false.
        if (mBanner != null && !mBanner.isBannerShown()) {
            mBanner.stopVideo(true);
        }
        super.onPause();
    }

    @Override
    protected void setTypeface() {
        super.setTypeface();
        Typeface exoTwoSemiBold = BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf");
        ((TextView) mView.findViewById(R.id.disclosure_see_how_it_works_text)).setTypeface(exoTwoSemiBold);
    }

    @Override
    public void loadUIControls() {
        super.loadUIControls();

        // initView receives the path resolved in onAttach; the other arguments are passed as null
        // or false.
        mBanner = (BTBannerVideo) mView.findViewById(R.id.banner_personal_online);
        mBanner.initView(mActivity, SPEAKER_VIDEO_PATH, null, false, null);

        mHowItWorksButton = (RelativeLayout) mView.findViewById(R.id.disclosure_see_how_it_works_button);

        imageSwitcher = (ImageSwitcher) mView.findViewById(R.id.image_switcher_disclosure);
        // The switcher asks the factory for its two child views. Each one fills the parent and
        // center-crops, so the pre-scaled bitmaps cover the screen.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            public View makeView() {
                ImageView myView = new ImageView(getActivity());
                myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                myView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });

        // Platform fade animations make each setImageDrawable call cross-fade the old image out
        // and the new one in.
        Animation in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
        imageSwitcher.setInAnimation(in);
        imageSwitcher.setOutAnimation(out);

    }

    @Override
    public void loadListeners() {
        super.loadListeners();

        mHowItWorksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phones are forced into landscape for playback; tablets keep their current
                // orientation. The banner is then shown in its expanded layout without its header
                // image.
                if (!mIsTablet)
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                mBanner.setVisibility(View.VISIBLE);
                mBanner.changeLayout(true);
                mBanner.hideImageHeader();
            }
        });

        mBanner.setBannerListener(new BTBannerVideo.BannerListener() {
                                      @Override
                                      public void onClick() {
                                          Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online advertising info", "video how it works", "play");
                                      }

                                      @Override
                                      public void onVideoEnd() {
                                          Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online advertising info", "video how it works", "end");

                                          if (mBanner != null) {
                                              if (!mIsTablet)
                                                  mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                              mBanner.changeLayout(false);

                                          }

                                          mBanner.setVisibility(View.GONE);
                                      }

                                      @Override
                                      public void onError(MediaPlayer mp, int what, int extra) {
                                          new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                                  .setMessage(R.string.video_error_unknown_error)
                                                  .setPositiveButton(R.string.ok, null)
                                                  .show();
                                      }
                                  }
        );

    }

    @Override
    public void configurePager() {
        // The inherited adapter field is assigned, bound to the inherited viewPager, before the
        // base setup is invoked.
        adapter = new PTOPremiumPagerAdapter(getActivity(), this, viewPager);
        super.configurePager();
    }

    @Override
    public void onDestroy() {
        // Cancelling first stops a pending onFinish from decoding new bitmaps and restarting the
        // timer after the bitmaps below are recycled.
        imageCountDownTimer.cancel();
        scaledBitmap.recycle();
        if (normalBitmap != null && !normalBitmap.isRecycled()) {
            normalBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Returns true when the press was consumed by closing a visible banner: it stops the video,
     * hides the banner, restores portrait on phones and the normal layout, and re-enables home. It
     * returns false so the caller can handle the press when no banner is visible.
     */
    public boolean onBackPressed() {
        boolean passed = true;

        if (mBanner != null && mBanner.getVisibility() == View.VISIBLE) {
            mBanner.stopVideo(false);
            mBanner.setVisibility(View.GONE);
            if (!mIsTablet)
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mBanner.changeLayout(false);
            mActivity.setHomeEnabled();
        } else {
            passed = false;
        }

        return passed;
    }
}
