/*
 * Shows a ranking list to the signed-in user, backed by Facebook identity. Without a stored
 * Facebook key it shows a connect prompt instead of loading anything. With a key, it fills the
 * list from the local database first and then, unless the launching intent sets
 * "force_update_ranking" to false, from the server. Progress is reported to an optional
 * FragmentUpdateListener under id 1 and mirrored in the toolbar spinner. When the host activity
 * reports a Facebook login, the account is associated, the stored user is reloaded, and the
 * ranking and friends are fetched from the server. The list and the adapter share one ArrayList,
 * which every load clears and refills before notifying the adapter.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.RankingAdapter;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.RankingItem;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.FragmentUpdateListener;
import com.quabenex.listener.OnFacebookResponseListener;
import com.quabenex.manager.BTUserManager;
import com.quabenex.manager.FacebookFriendManager;
import com.quabenex.manager.RankingManager;
import com.quabenex.ui.custom.BTParallaxListView;
import com.quabenex.ui.custom.BTProgressDialog;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment implements OnFacebookResponseListener {

    private FacebookActivity mActivity;
    private View mView;
    private Resources mRes;
    private ShareDialog shareDialog;
    private FragmentUpdateListener mFragmentUpdateListener;

    // UI Controls
    private Button mButtonShareFacebook;

    private LinearLayout mLinearLayoutFacebookShare;
    private LinearLayout mLinearLayoutNoFacebookConnection;
    private Button mLoginButtonFacebook;

    private BTParallaxListView mListViewRanking;

    // Control vars
    private boolean mIsTablet;

    private List<RankingItem> mRankingList;
    private BTUser btUser;

    // Adapter
    private RankingAdapter mRankingAdapter;

    // Managers
    private RankingManager mRankingManager;
    private FacebookFriendManager mFacebookFriendManager;

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a FacebookActivity; any other activity makes this cast throw.
        mActivity = (FacebookActivity) activity;
        mRankingManager = new RankingManager(mActivity);
        mRes = getResources();
        try {
            // The update listener is optional: a failed cast leaves it null, and every use below
            // checks for null.
            mFragmentUpdateListener = (FragmentUpdateListener) mActivity;
        } catch (ClassCastException e) {
        }
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_ranking, container, false);
        // The stored user decides in initialize whether a ranking is loaded at all, and supplies
        // the key used for the own-entry match.
        btUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

        if (mRes.getBoolean(R.bool.is_tablet)) {
            mIsTablet = true;
        }

        // Makes this fragment the receiver of the activity's Facebook login results: onSuccess
        // starts account association, and onError shows the message.
        mActivity.setOnFacebookResponseListener(this);

        // Views must be looked up before initialize, which wires the list, the adapter and the
        // buttons to them.
        loadUIControls();
        initialize();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Ranking Screen");

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Group Class Ranking");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // When the fragment becomes visible while update 1 is still running, the toolbar spinner
        // is shown. Hiding the fragment, or showing it after the update, clears the spinner.
        if (mFragmentUpdateListener != null) {
            if (!hidden && mFragmentUpdateListener.isUpdating(1)) {
                mActivity.setToolbarProgressBarIndeterminateVisibility(true);
            } else {
                mActivity.setToolbarProgressBarIndeterminateVisibility(false);
            }
        }

        super.onHiddenChanged(hidden);
    }

    private void loadUIControls() {

        TextView textViewShareFacebook = (TextView) mView.findViewById(R.id.textView_facebook_share);
        TextView textViewNoFacebookConnection = (TextView) mView.findViewById(R.id.textView_no_facebook);

        mLinearLayoutNoFacebookConnection = (LinearLayout) mView.findViewById(R.id.linearLayout_no_facebook_connection);

        mLoginButtonFacebook = (Button) mView.findViewById(R.id.button_facebookenter);
        mLinearLayoutFacebookShare = (LinearLayout) mView.findViewById(R.id.linearLayout_facebook_share);
        mButtonShareFacebook = (Button) mView.findViewById(R.id.button_facebook_share);

        mListViewRanking = (BTParallaxListView) mView.findViewById(R.id.listView_ranking);

        mLoginButtonFacebook.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf"));
        textViewNoFacebookConnection.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

        mButtonShareFacebook.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf"));
        textViewShareFacebook.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

    }

    private void initialize() {
        // The SDK is initialized before the ShareDialog is built.
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        shareDialog = new ShareDialog(this);

        mFacebookFriendManager = new FacebookFriendManager(mActivity);

        mRankingList = new ArrayList<>();
        // The adapter keeps a reference to mRankingList, so later clear/addAll calls followed by
        // notifyDataSetChanged refresh the list view.
        mRankingAdapter = new RankingAdapter(mActivity, R.layout.ranking_list_item, mRankingList);

        // On tablets inside ProfileActivity the activity's header becomes an unselectable list
        // header and the parallax view. Elsewhere one padding view is the header and another of the
        // same height the footer.
        if (mIsTablet && mActivity instanceof ProfileActivity) {
            mListViewRanking.addHeaderView(((ProfileActivity) mActivity).mLinearLayoutHeader, null, false);
            mListViewRanking.setParallaxView(((ProfileActivity) mActivity).mLinearLayoutHeader);
        } else {
            View padding = new View(mActivity);
            // Header and footer padding views share the same minimum height, taken from the
            // ranking_margin dimension.
            padding.setMinimumHeight((int) mActivity.getResources().getDimension(R.dimen.ranking_margin));
            mListViewRanking.addHeaderView(padding);
            View footerPadding = new View(mActivity);
            footerPadding.setMinimumHeight(padding.getMinimumHeight());
            mListViewRanking.addFooterView(footerPadding);
        }

        mListViewRanking.setAdapter(mRankingAdapter);

        // An empty or null key shows the connect prompt and skips loading. In that case
        // onStartUpdate(1) is never called, and neither is onUpdateFinished.
        if (TextUtils.isEmpty(btUser.facebookProviderKey)) {
            mLinearLayoutNoFacebookConnection.setVisibility(View.VISIBLE);
        } else {

            if (mFragmentUpdateListener != null) {
                mFragmentUpdateListener.onStartUpdate(1);
            }

            mRankingManager.getUserRankingFromDatabase(new OperationListener<List<RankingItem>>() {
                @Override
                public void onSuccess(List<RankingItem> result) {
                    mRankingList.clear();
                    mRankingList.addAll(result);
                    mRankingAdapter.notifyDataSetChanged();

                    // A missing extra defaults to true, so the server is queried after the cached
                    // list unless the launching intent passes false.
                    boolean forceUpdate = mActivity.getIntent().getBooleanExtra("force_update_ranking", true);
                    if (forceUpdate) {
                        getRankingFromServer();
                    } else {
                        onUpdateFinished();
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {

                }

                @Override
                public void onError(OperationError error) {
                    onUpdateFinished();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        mButtonShareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = mActivity.getResources().getString(R.string.facebook_share_url);
                // If the native share dialog cannot show link content, the share URL is appended
                // to the web sharer address and opened with an ACTION_VIEW intent.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    shareDialog.show(linkContent);
                } else {

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);

                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                    startActivity(i);
                }
            }
        });

        mLoginButtonFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is delegated to the activity, whose result comes back through onSuccess or
                // onError below.
                mActivity.onClickManualLogin();
            }
        });
    }

    private void getRankingFromServer() {
        // The spinner is shown for the server request and cleared in onUpdateFinished on both
        // success and error.
        mActivity.setToolbarProgressBarIndeterminateVisibility(true);
        mRankingManager.getUserRankingFromServer(null, 1, new OperationListener<List<RankingItem>>() {
            @Override
            public void onSuccess(List<RankingItem> result) {
                mRankingList.clear();
                mRankingList.addAll(result);
                // A server result also hides the connect prompt, which matters on the association
                // path, where the prompt was visible.
                mLinearLayoutNoFacebookConnection.setVisibility(View.GONE);
                mRankingAdapter.notifyDataSetChanged();
                onUpdateFinished();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onError(OperationError error) {
                onUpdateFinished();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Ends update 1 for the listener. The toolbar spinner is cleared only while this fragment is
     * visible; if it is hidden, onHiddenChanged resets the spinner when the fragment is shown
     * again.
     */
    private void onUpdateFinished() {

        if (mFragmentUpdateListener != null) {
            mFragmentUpdateListener.onUpdateFinished(1);
        }

        if (isVisible()) {
            mActivity.setToolbarProgressBarIndeterminateVisibility(false);
        }

        // The share prompt appears when nobody is ranked, or when the only entry is the user's
        // own. For example, with key "K" and a list holding one item whose idUser is "K", the
        // prompt is shown. The prompt is never hidden here.
        if (mRankingList.size() == 0 || (mRankingList.size() == 1 && btUser.facebookProviderKey.equals(mRankingList.get(0).idUser))) {
            mLinearLayoutFacebookShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The manager is created in onAttach, so before attachment there is nothing to cancel.
     */
    public void cancelPendingRequests() {
        if (mRankingManager != null) {
            mRankingManager.cancelOperations();
        }
    }

    private void associateFacebookAccountWithQuabeNexAccount(BTUser facebookUser) {
        final BTUserManager mUserManager = new BTUserManager(mActivity);

        final BTProgressDialog mDialog = new BTProgressDialog(mActivity);
        // The dialog can only be dismissed with back. Cancelling aborts the association and logs
        // out of Facebook, so no half-linked session remains.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserManager.cancelOperations();
                mActivity.facebookLogOut();
            }
        });

        // Showing a dialog on a finishing activity is skipped; the association request still runs.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }

        mUserManager.associateFacebookAccount(facebookUser, new OperationListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                mLinearLayoutNoFacebookConnection.setVisibility(View.GONE);
                // The association stored the Facebook key, which the own-entry match reads.
                btUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                getRankingFromServer();
                insertFacebookFriendFromServer();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onError(OperationError error) {

                // On any failure the Facebook session is logged out. The error code then picks the
                // toast: 400, 412 and 7002 each map to their own message, and any other code gets
                // the generic one.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

                mActivity.facebookLogOut();

                switch (error.getError()) {

                    case 400: {
                        Utilities.showToast(mRes.getString(R.string.error_invalid_email_password), mActivity);
                        break;
                    }
                    case 412: {
                        Utilities.showToast(mRes.getString(R.string.error_facebook_already_associated), mActivity);
                        break;
                    }
                    case 7002: {
                        Utilities.showToast(mRes.getString(R.string.error_no_connection_available), mActivity);
                        break;
                    }
                    default: {
                        Utilities.showToast(mRes.getString(R.string.error_generic), mActivity);
                        break;
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onSuccess(BTUser btUser) {
        associateFacebookAccountWithQuabeNexAccount(btUser);
    }

    @Override
    public void onError(String error) {
        Utilities.showToast(error, mActivity);
    }

    private void insertFacebookFriendFromServer() {
        mFacebookFriendManager.getFacebookFriendFromServer(null);
    }
}
