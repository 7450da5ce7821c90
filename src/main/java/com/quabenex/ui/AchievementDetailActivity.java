/*
 * Shows a single achievement, passed in as a serializable intent extra, in a dialog-style window.
 * The window holds a badge image, title, description, an optional level line, and a grid of
 * friends loaded from the database. onCreate sets mActivity and mRes before loadUIControls binds
 * the views and initialize fills them, because both helpers use those fields. The main panel
 * slides up on open. Both the close area and the back key play a slide-down animation and finish
 * the activity only when it ends.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.FacebookFriendAdapter;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.AchievementManager;

import java.util.List;

public class AchievementDetailActivity extends Activity {
    /**
     * These two values cap the friend grid at 7 columns and a visible height of 2 rows.
     */
    private static int MAX_COLUMN = 7;
    private static int MAX_ROW = 2;
    private Achievement mAchievement;
    private Activity mActivity;
    private FacebookFriendAdapter mFacebookFriendAdapter;
    private GridView mGridViewFacebookFriend;
    private ImageView mImageViewDetailBadge;
    private LinearLayout mLinearLayoutFacebookFriend;
    private LinearLayout mLinearLayoutMain;
    private RelativeLayout mRelativeLayoutClose;
    private Resources mRes;
    private TextView mTextViewDetailDescription;
    private TextView mTextViewDetailTitle;
    private TextView mTextViewUserLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window finishes the activity at once, without the slide-down
        // animation.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_achievement_detail);

        mRes = getResources();

        Intent intent = getIntent();

        // Without this extra, mAchievement stays null and initialize skips the content and friend
        // loading. Only the close listener is wired up.
        if (intent.hasExtra("achievement_detail"))
            mAchievement = (Achievement) intent.getSerializableExtra("achievement_detail");

        // Must be set before loadUIControls, whose typeface lookups use mActivity.
        mActivity = this;

        loadUIControls();
        initialize();

        // reset rewinds the animation so it plays from the start, and clearAnimation stops any
        // animation already on the panel.
        Animation animationSlideUp = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        animationSlideUp.reset();
        mLinearLayoutMain.clearAnimation();
        mLinearLayoutMain.startAnimation(animationSlideUp);
    }

    private void loadUIControls() {
        mLinearLayoutMain = (LinearLayout) findViewById(R.id.linearLayout_main);
        mRelativeLayoutClose = (RelativeLayout) findViewById(R.id.relativeLayout_close);
        mImageViewDetailBadge = (ImageView) findViewById(R.id.imageView_detail_badge);
        mTextViewDetailTitle = (TextView) findViewById(R.id.textView_detail_title);
        mTextViewDetailDescription = (TextView) findViewById(R.id.textView_detail_description);
        mLinearLayoutFacebookFriend = (LinearLayout) findViewById(R.id.linearLayout_facebook_friends);


        final TextView textViewFacebookFriendLabel = (TextView) findViewById(R.id.textView_facebook_friend_label);
        mGridViewFacebookFriend = (GridView) findViewById(R.id.gridView_facebook_friend);

        mTextViewUserLevel = (TextView) findViewById(R.id.textView_user_level);

        textViewFacebookFriendLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewDetailTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewDetailDescription.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewUserLevel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
    }

    private void initialize() {
        if (mAchievement != null) {
            PicassoWrapper
                    .load(this, mAchievement.urlImage)
                    .placeholder(R.drawable.badge_placeholder)
                    .error(R.drawable.badge_placeholder)
                    .into(mImageViewDetailBadge);

            mTextViewDetailTitle.setText(mAchievement.name);
            mTextViewDetailDescription.setText(mAchievement.description);

            // The flags are strings parsed with Boolean.parseBoolean, so only "true" in any letter
            // case counts and null counts as false. Otherwise the level view is set to GONE so it
            // takes no space.
            if (Boolean.parseBoolean(mAchievement.isEvolutive) && Boolean.parseBoolean(mAchievement.achieved) && !TextUtils.isEmpty(mAchievement.levelApperance)) {
                mTextViewUserLevel.setText(mRes.getString(R.string.achievement_level, mAchievement.levelApperance));
                mTextViewUserLevel.setVisibility(View.VISIBLE);
            } else
                mTextViewUserLevel.setVisibility(View.GONE);

            // The screen name includes the achievement name, so each achievement is reported as
            // its own screen.
            Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Achievements Detail - " + mAchievement.name);

            AchievementManager achievementManager = new AchievementManager(mActivity);
            // The friend section is built in this callback. onError, onCancel and onProgressUpdate
            // do nothing, so on failure the section keeps its laid-out state with no adapter set.
            achievementManager.getAchievementFriendFromDatabase(mAchievement.id, new OperationListener<List<Achievement.Friend>>() {

                @Override
                public void onSuccess(List<Achievement.Friend> result) {
                    // A null or empty result hides the whole friends container, label included.
                    if (result != null && !result.isEmpty()) {
                        int friendListSize = result.size();

                        int columnRawWidth = mRes.getDimensionPixelSize(R.dimen.achievement_facebook_friend_container_width);
                        int columnRawHeight = mRes.getDimensionPixelSize(R.dimen.achievement_facebook_friend_container_height);
                        int columnSpaceRawSize = mRes.getDimensionPixelSize(R.dimen.achievement_facebook_friend_column_space);
                        int gridViewWidth;
                        int gridViewHeight;

                        // The grid is sized to its content. With 4 friends there are 4 columns,
                        // the width is 4 × (column width + spacing) and the height is one row.
                        // With 10 friends there are 7 columns of the same width, and the height is
                        // 2 × row height + one spacing. Friends past the 14th fall below that
                        // fixed height.
                        if (friendListSize <= MAX_COLUMN) {
                            mGridViewFacebookFriend.setNumColumns(friendListSize);
                            // Each column counts one spacing, the last column included.
                            gridViewWidth = (columnRawWidth * friendListSize) + (columnSpaceRawSize * friendListSize);
                            gridViewHeight = columnRawHeight;
                        } else {
                            mGridViewFacebookFriend.setNumColumns(MAX_COLUMN);
                            gridViewWidth = (columnRawWidth * MAX_COLUMN) + (columnSpaceRawSize * MAX_COLUMN);
                            gridViewHeight = (columnRawHeight * MAX_ROW) + columnSpaceRawSize;
                            // Vertical spacing is set only in the multi-row case; the height
                            // formula above leaves room for it.
                            mGridViewFacebookFriend.setVerticalSpacing(columnSpaceRawSize);
                        }

                        // Changes the existing layout params, so they keep the parent's params
                        // type.
                        ViewGroup.LayoutParams layoutParams = mGridViewFacebookFriend.getLayoutParams();
                        layoutParams.height = gridViewHeight;
                        layoutParams.width = gridViewWidth;
                        mGridViewFacebookFriend.setLayoutParams(layoutParams);

                        // A new adapter is created for each successful result and bound directly
                        // to the grid.
                        mFacebookFriendAdapter = new FacebookFriendAdapter(mActivity,
                                R.layout.facebook_friend,
                                result);
                        mGridViewFacebookFriend.setAdapter(mFacebookFriendAdapter);
                    } else
                        mLinearLayoutFacebookFriend.setVisibility(View.GONE);

                }

                @Override
                public void onError(OperationError error) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onProgressUpdate(int progress) {
                }
            });
        }

        mRelativeLayoutClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same slide-down-then-finish sequence as onBackPressed.
                Animation animationSlideDown = AnimationUtils.loadAnimation(mActivity, R.anim.slide_down);
                animationSlideDown.reset();
                animationSlideDown.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // finish runs when the animation ends, so the panel is seen sliding away
                        // before the activity closes.
                        mActivity.finish();
                    }
                });
                mLinearLayoutMain.clearAnimation();
                mLinearLayoutMain.startAnimation(animationSlideDown);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only through finish when the
        // animation ends.
        Animation animationSlideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        animationSlideDown.reset();
        animationSlideDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mActivity.finish();
            }
        });
        mLinearLayoutMain.clearAnimation();
        mLinearLayoutMain.startAnimation(animationSlideDown);
    }
}
