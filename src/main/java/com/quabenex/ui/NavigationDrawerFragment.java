/*
 * Builds and drives the app's side navigation drawer. It inflates the menu, highlights the entry
 * that matches the hosting activity, wires each entry to a navigation action, and fills the header
 * with the stored user's name, premium badge and profile picture. It also shows a training
 * download's state in four status rows, only one of which is visible at a time. The rows are
 * re-read from the stored status on resume and whenever a download broadcast reaches the receiver,
 * which is registered from view creation until view destruction. The host must be a BaseActivity
 * whose own layout holds drawer_layout and relativelayout_drawer, because setUp looks both up in
 * the activity and not in the fragment's view.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.TabbedFreeClassActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Partner;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.BTUserManager;
import com.quabenex.manager.FlowManager;
import com.quabenex.legacy.ui.dashboard.DashboardActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.io.File;
import java.io.IOException;

public class NavigationDrawerFragment extends Fragment {
	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Shared preference flag telling whether the user has already opened the drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Null when the activity has no drawer_layout view; every drawer method that touches it checks
	 * for that first.
	 */
	private DrawerLayout mDrawerLayout;
	/**
	 * Drawer content view, looked up in the activity by the id passed to setUp, and used as the
	 * target for isDrawerOpen and closeDrawer.
	 */
	private View mFragmentContainerView;

	private int mCurrentSelectedPosition = 0;
	/**
	 * In-memory copy of PREF_USER_LEARNED_DRAWER, loaded in onCreate and set to true the first
	 * time the drawer opens while the fragment is attached.
	 */
	private boolean mUserLearnedDrawer;

	private ImageView mProfilePicture, mImageTim;
	private ImageView mImageViewBadgePremium;

	private TextView mUserName;
	private TextView mTextViewMenuHome;
	private TextView mTextViewMyProfile, mTextViewFreeClass, mTextViewPersonalTrainerOnline, mTextViewFAQ;
	private TextView mTextViewSettings, mTextViewFeedbackApp, mTextViewSyncing, mTextViewFailed, mTextViewDownloading;
    private TextView mTextViewProgress, mTextViewFailedOps, mTextViewDownloadFinished;


	private LinearLayout mLinearLayoutFreeClass, mLinearLayoutPersonalTrainerOnline, mLinearLayoutFAQ, mLinearLayoutHome;
	private LinearLayout mLinearLayoutHeader, mLayoutSettings, mLayoutPlans, mLayoutTimApp;

	private LinearLayout mLinearLayoutProgressBar, mLinearLayoutSyncing, mLinearLayoutTrainingReady;
    private LinearLayout mLinearLayoutFailed, mLinearLayoutSendLogs;

    private ProgressBar mDownloadProgress, mSpinnerProgressBar;

    private BTUserManager mUserManager;

    private FlowManager mFlowManager;
	/**
	 * Assigned in onAttach, which the framework calls before onCreate, so onCreate and everything
	 * after it can use the activity.
	 */
	private BaseActivity mActivity;
    /**
     * Root of the inflated layout; loadUI finds every widget through it, so loadUI only works
     * after onCreateView has inflated it.
     */
    private View mView;

	private TrainingDownloadStatusReceiver mTrainingDownloadStatusReceiver;
    /**
     * Last progress value from a progress broadcast; a completion broadcast sets it to
     * mTotalTrainingSize so the percentage comes out at 100.
     */
    private float mCurrentDownloadProgress;
    /**
     * Total size from the latest progress broadcast, 0 until one arrives; it is also shown
     * truncated to an int in the progress text.
     */
    private float mTotalTrainingSize;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialised here, before onCreateView runs makeMeRequest, which reads
		// Profile.getCurrentProfile from the Facebook SDK.
		FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer. See PREF_USER_LEARNED_DRAWER for details.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);
		// Both managers take the activity captured in onAttach.
		mUserManager = new BTUserManager(mActivity);
		mFlowManager = new FlowManager(mActivity);

		if (savedInstanceState != null) {
			// Restores the value saved by onSaveInstanceState after a recreation.
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onViewCreated, so the receiver only updates widgets while
		// the view that holds them exists.
		mActivity.unregisterReceiver(mTrainingDownloadStatusReceiver);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
        mActivity = (BaseActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
        // Re-applies the stored download status, so the rows match it even when no broadcast has
        // arrived since the view was built.
        updateStatusTrainingDownload();

        // Partner 1 counts as present when its stored status is not -1. If the partner object
        // itself is null, the footer entry keeps whatever visibility it already had.
        if(Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != -1) {
            Partner partnerTim = Utilities.PartnerUtils.getPartner(1, mActivity);
            if (partnerTim != null) {
                mLayoutTimApp.setVisibility(View.VISIBLE);
                mImageTim.setVisibility(View.VISIBLE);
                // The drawer placeholder is shown both while the image loads and if loading fails.
                PicassoWrapper.load(mActivity, partnerTim.image)
                        .placeholder(R.drawable.placeholder_partner_drawer)
                        .fit()
                        .centerInside()
                        .error(R.drawable.placeholder_partner_drawer)
                        .into(mImageTim);
            }
        } else {
            mLayoutTimApp.setVisibility(View.GONE);
            mImageTim.setVisibility(View.GONE);
        }
	}

    private void updateStatusTrainingDownload() {
        // Maps the stored status to one row. -1 and 3 show the failed row, 1 the syncing row, 2
        // the progress bar and 4 the ready row. Any other value, 0 for example, leaves the rows as
        // they are.
        int statusTrainingDownload = Utilities.DownloadUtils.getTrainingDownloadStatus(mActivity);
        switch (statusTrainingDownload) {

            case -1:
            case 3:
                showDownloadFailedOrCancelled();
                break;

            case 1:
                showSyncing();
                break;

            case 2:
                showDownloadProgressBar();
                break;

            case 4:
                showTrainingReady();
                break;

            default:
                break;
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so that onOptionsItemSelected reaches this fragment and can pass the item to the
		// drawer toggle.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        mView = inflater.inflate(R.layout.fragment_navigation_drawer, null);
		// loadUI must run first, because configureListener and loadUiFont dereference the fields
		// it assigns.
		loadUI();
		configureListener();
		loadUiFont();
		// Any name set here from the Facebook profile is replaced in onStart when a stored user
		// exists, because onStart runs later.
		getFacebookData();
		return mView;
	}

	public void loadUI() {

        // The four status rows are null-checked everywhere else in the class, so the layout may
        // leave them out.
        mLinearLayoutProgressBar = (LinearLayout) mView.findViewById(R.id.linearLayout_downloadBarNavigation);
        mLinearLayoutSyncing = (LinearLayout) mView.findViewById(R.id.linearLayout_syncingTraining);
        mLinearLayoutTrainingReady = (LinearLayout) mView.findViewById(R.id.linearLayout_trainingReady);
        mLinearLayoutFailed = (LinearLayout) mView.findViewById(R.id.linearLayout_downloadFailed);


		mLinearLayoutHome = (LinearLayout) mView.findViewById(R.id.linearLayout_home);
		mLinearLayoutFreeClass = (LinearLayout) mView.findViewById(R.id.navDrawerLayoutFreeClass);
		mLinearLayoutPersonalTrainerOnline = (LinearLayout) mView.findViewById(R.id.navDrawerLayoutPersonalTrainerOnline);
		mLinearLayoutFAQ = (LinearLayout) mView.findViewById(R.id.navDrawerLayoutFAQ);
        mLinearLayoutSendLogs = (LinearLayout) mView.findViewById(R.id.navDrawerLayoutSendLogs);
        mLinearLayoutHeader = (LinearLayout) mView.findViewById(R.id.linearLayout_header);
		mTextViewFreeClass = (TextView) mView.findViewById(R.id.navDrawerTextFreeClass);
		mTextViewPersonalTrainerOnline = (TextView) mView.findViewById(R.id.navDrawerTextPersonalTrainerOnline);
		mTextViewFAQ = (TextView) mView.findViewById(R.id.navDrawerTextFAQ);

        mTextViewSyncing = (TextView) mView.findViewById(R.id.textView_syncing);
        mTextViewFailed = (TextView) mView.findViewById(R.id.textView_failed);
        mTextViewFailedOps = (TextView) mView.findViewById(R.id.textView_failed_ops);
        mTextViewDownloading = (TextView) mView.findViewById(R.id.textView_downloading);
        mTextViewDownloadFinished = (TextView) mView.findViewById(R.id.textView_downloadFinished);

        mTextViewProgress = (TextView) mView.findViewById(R.id.textView_textProgress);
        mDownloadProgress = (ProgressBar) mView.findViewById(R.id.progressBar_navDownload);
        mSpinnerProgressBar = (ProgressBar) mView.findViewById(R.id.progress_navigation_download);

		mImageViewBadgePremium = (ImageView) mView.findViewById(R.id.imageView_badge_premium);
		mProfilePicture = (ImageView) mView.findViewById(R.id.navDrawerUserPhotoFacebook);
	    mUserName = (TextView) mView.findViewById(R.id.navDrawerUserName);
        mTextViewMenuHome = (TextView) mView.findViewById(R.id.textView_menu_home);
		mTextViewMyProfile = (TextView) mView.findViewById(R.id.my_profile_text_view);
		RelativeLayout relativeLayoutEditProfile = (RelativeLayout) mView.findViewById(R.id.relativeLayout_edit_profile);
		mLayoutSettings = (LinearLayout) mView.findViewById(R.id.navDrawerFooterSettingsLayout);
        mLayoutPlans = (LinearLayout) mView.findViewById(R.id.navDrawerFooterPlansLayout);
        mTextViewSettings = (TextView) mView.findViewById(R.id.navDrawerFooterSettingsText);
		mTextViewFeedbackApp = (TextView) mView.findViewById(R.id.navDrawerFooterFeedbackAppText);
		mLayoutTimApp = (LinearLayout) mView.findViewById(R.id.navDrawerFooterTimAppLayout);
		mImageTim = (ImageView) mView.findViewById(R.id.img_tim);

        // When the activity draws under a transparent status bar on Lollipop or later, the header
        // gets a top margin equal to the status bar height so that it sits below the bar.
        if(mActivity.isStatusBarTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Utilities.setMargins(relativeLayoutEditProfile, 0, Utilities.getStatusBarHeight(mActivity),0,0);
        }

		// The first matching activity type gets the selected background color. An activity that
		// matches none of these types highlights no entry.
		if (mActivity instanceof TabbedFreeClassActivity) {
			mLinearLayoutFreeClass.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		} else if (mActivity instanceof HomeActivity) {
			mLinearLayoutHome.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		} else if (mActivity instanceof HomePersonalTrainerActivity) {
			mLinearLayoutPersonalTrainerOnline.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		} else if (mActivity instanceof FAQActivity) {
			mLinearLayoutFAQ.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		} else if(mActivity instanceof BTPreferenceActivity) {
			mLayoutSettings.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		} else if (mActivity instanceof DashboardActivity) {
			relativeLayoutEditProfile.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.selector_drawer_selected));
		}

		// The drawer and its container come from the activity's view tree, which already holds its
		// content by the time the fragment's view is created.
		setUp(R.id.relativelayout_drawer, (DrawerLayout) mActivity.findViewById(R.id.drawer_layout));
	}

	public void configureListener() {
		// The header and the user name both open the dashboard and log the same analytics event.
		mLinearLayoutHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Each navigation entry closes the drawer before it leaves the screen. The log
                // entry is the only one that does not.
                closeDrawer();
				mFlowManager.launchDashboard("navigation_drawer", -1);
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "my profile", "click");
			}
		});

        mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                mFlowManager.launchDashboard("navigation_drawer", -1);
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "my profile", "click");
            }
        });

		mLinearLayoutHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                closeDrawer();
                mFlowManager.launchHome();
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "home", "click");
			}
		});

		mLinearLayoutFreeClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
                mFlowManager.launchFreeClass();
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "collective classes", "click");
			}
		});

		mLinearLayoutPersonalTrainerOnline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                closeDrawer();
                // The host activity decides where the personal trainer entry leads, passing the
                // drawer as the referrer.
                mActivity.checkPtoAndRedirect(false, "navigation_drawer");
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "personal trainer online", "click");
			}
		});

		// Unlike the other entries, FAQ sends no analytics event.
		mLinearLayoutFAQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                closeDrawer();
                final Intent faqIntent = new Intent(mActivity, FAQActivity.class);
                startActivity(faqIntent);
			}
		});

        mLinearLayoutSendLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLogs();
            }
        });



		mLayoutSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "menu", "settings", "click");
				final Intent configurationActivity = new Intent(mActivity, BTPreferenceActivity.class);
				startActivity(configurationActivity);
			}
		});

		mLayoutPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // FlowManager is given an intent for HomeActivity before PlansActivity starts.
                mFlowManager.saveOriginalFlow(intent);
                Intent plans = new Intent(mActivity, PlansActivity.class);
                startActivity(plans);
            }
        });

        // One listener is shared by all four status rows. REORDER_TO_FRONT brings an existing
        // HomePersonalTrainerActivity forward instead of stacking a new one.
        View.OnClickListener clickHomePto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                Intent homePto = new Intent(mActivity, HomePersonalTrainerActivity.class);
                homePto.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                homePto.putExtra("referrer", "navigation_drawer");
                startActivity(homePto);
            }
        };

        // Each row is wired only if the layout contains it.
        if(mLinearLayoutProgressBar != null) {
            mLinearLayoutProgressBar.setOnClickListener(clickHomePto);
        }

        if(mLinearLayoutSyncing != null) {
            mLinearLayoutSyncing.setOnClickListener(clickHomePto);
        }

        if(mLinearLayoutFailed != null) {
            mLinearLayoutFailed.setOnClickListener(clickHomePto);
        }


        if(mLinearLayoutTrainingReady != null) {
            mLinearLayoutTrainingReady.setOnClickListener(clickHomePto);
        }

	}

    private void sendLogs() {
        // The log file goes to the root of external storage under a fixed name, so every send
        // overwrites the previous one.
        File outputFile = new File(Environment.getExternalStorageDirectory(), "quabenex_logcat.txt");

        try {
            // "-d" makes logcat dump its current buffer to the file given by -f and then exit,
            // instead of streaming.
            Runtime.getRuntime().exec("logcat -d -f " + outputFile.getAbsolutePath());

            // A mailto SENDTO intent with the log file attached through a file URI, plus a fixed
            // subject and body, offered through a chooser.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto" ,"<Some_EMAIL>", null));

            Uri logUri = Uri.fromFile(outputFile);

            emailIntent.putExtra(Intent.EXTRA_STREAM, logUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "QUABENEX - Log");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Segue log em anexo!");

            startActivity(Intent.createChooser(emailIntent, "Enviar log via..."));
        } catch (IOException e) {
            e.printStackTrace();
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Six actions are registered. The receiver handles only completed and progress specially,
        // but every one of the six ends in a status refresh.
        mTrainingDownloadStatusReceiver = new TrainingDownloadStatusReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_training_download_completed");
        intentFilter.addAction("action_training_download_progress");
        intentFilter.addAction("action_training_download_paused");
        intentFilter.addAction("action_training_download_failed");
        intentFilter.addAction("action_training_download_canceled");
        intentFilter.addAction("action_training_download_pending");
        mActivity.registerReceiver(mTrainingDownloadStatusReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        // Runs on every start, so the header follows the stored user each time the fragment
        // becomes visible.
        final BTUser mUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
        if (mUser != null) {
            mUserName.setText(mUser.userName);
            // isPremium is a string, and parseBoolean treats only "true", in any case, as premium.
            // Premium, or an active partner 1, hides the plans entry with INVISIBLE, which keeps
            // its space. Nothing here makes it visible again.
            if(Boolean.parseBoolean(mUser.isPremium) || Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != -1) {
                mLayoutPlans.setVisibility(View.INVISIBLE);
                mImageViewBadgePremium.setVisibility(View.VISIBLE);
            } else {
                mImageViewBadgePremium.setVisibility(View.GONE);
            }
            // A Facebook key takes precedence over a Google id. The key is formatted into the
            // facebook_image_url string resource to build the picture URL.
            if(!TextUtils.isEmpty(mUser.facebookProviderKey)) {
                final String urlImage = getString(R.string.facebook_image_url, mUser.facebookProviderKey);
                PicassoWrapper.load(mActivity, urlImage)
                               .placeholder(R.drawable.bg_thumb_profile)
                               .error(R.drawable.bg_thumb_profile)
                               .into(mProfilePicture);

            } else if(!TextUtils.isEmpty(mUser.googleId)){

                // The Google picture URL is fetched asynchronously. On success it is loaded into
                // the header. On error the default thumbnail is shown.
                mUserManager.getUrlImage(mUser.googleId, new OperationListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        PicassoWrapper.load(mActivity, result)
                            .placeholder(R.drawable.bg_thumb_profile)
                            .error(R.drawable.bg_thumb_profile)
                            .into(mProfilePicture);
                    }

                    @Override
                    public void onError(OperationError error) {
                        PicassoWrapper.load(mActivity, "")
                            .placeholder(R.drawable.bg_thumb_profile)
                            .error(R.drawable.bg_thumb_profile)
                            .into(mProfilePicture);
                    }
                    @Override
                    public void onProgressUpdate(int progress) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
		}

        super.onStart();
	}

	/**
	 * Toggles only the badge. The plans entry's visibility is left as onStart set it.
	 */
	public void updateUserPremium(final boolean isPremium) {
        if(isPremium){
			mImageViewBadgePremium.setVisibility(View.VISIBLE);
        } else {
			mImageViewBadgePremium.setVisibility(View.GONE);
        }
    }

    private void getFacebookData() {
        makeMeRequest();
    }

	private void loadUiFont() {
		// Menu labels use the Exo2 faces, while the download status texts below use Exo-Regular.
		mUserName.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf"));
        mTextViewMenuHome.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewMyProfile.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf"));
		mTextViewFreeClass.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewPersonalTrainerOnline.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewFAQ.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewSettings.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
		mTextViewFeedbackApp.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

        mTextViewSyncing.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewFailed.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewFailedOps.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewDownloading.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewDownloadFinished.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewProgress.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
	}

	private void makeMeRequest() {
		// The SDK's cached current profile, null when no Facebook user is logged in. In that case
		// the header is left unchanged.
		Profile facebookProfile = Profile.getCurrentProfile();
		if(facebookProfile != null){
			// getDimension returns pixels as a float. The cast truncates it, and the same value is
			// used for width and height, giving a square picture.
			final int pictureSize  = (int) getResources().getDimension(R.dimen.menu_user_picture_size);
            mUserName.setText(facebookProfile.getName());
            final String urlImage = facebookProfile.getProfilePictureUri(pictureSize, pictureSize).toString();
            PicassoWrapper.load(mActivity, urlImage)
			        .placeholder(R.drawable.bg_thumb_profile)
			        .error(R.drawable.bg_thumb_profile)
			        .into(mProfilePicture);
		}
	}

	public boolean isDrawerOpen() {
		// False before setUp has run, or when the activity has no DrawerLayout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	public void closeDrawer() {
		// Closing an open drawer also hides the ready row. It comes back only when the status is
		// re-applied, in onResume or on the next broadcast.
		if (mDrawerLayout != null && isDrawerOpen()) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
            if(mLinearLayoutTrainingReady != null && mLinearLayoutTrainingReady.getVisibility() == View.VISIBLE) {
                mLinearLayoutTrainingReady.setVisibility(View.GONE);
            }
		}
	}


    public void openDrawer() {
        if (mDrawerLayout != null) {
            // Opens by START gravity rather than by the container view, so it works even if setUp
            // found no container.
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
	}

	/**
	 * Both branches build the same toggle, one tied to the activity's toolbar and one without it.
	 * Each logs a screen view on every open and records the learned flag on the first open.
	 */
	private void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = mActivity.findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		if (mDrawerLayout != null) {
			mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
			Toolbar toolbar = mActivity.mToolbar;
			if(toolbar != null) {
				mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}

					@Override
					public void onDrawerStateChanged(int newState) {
						super.onDrawerStateChanged(newState);
					}

					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
						Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Menu Screen");

						// getActivity is null once the fragment is detached, so the preference
						// write is skipped then. The analytics call above still runs.
						if (!isAdded()) {
							return;
						}

						if (!mUserLearnedDrawer) {
							mUserLearnedDrawer = true;
							SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
							sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
						}
					}
				};
			} else {
				mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}

					@Override
					public void onDrawerStateChanged(int newState) {
						super.onDrawerStateChanged(newState);
					}

					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
						Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Menu Screen");


						if (!isAdded()) {
							return;
						}

						if (!mUserLearnedDrawer) {
							mUserLearnedDrawer = true;
							SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
							sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
						}
					}
				};
			}
			// With the indicator disabled, the toggle shows the static ic_nav_drawer icon, and
			// toolbar navigation taps go to the listener below instead of the toggle's own
			// handling.
			mDrawerToggle.setDrawerIndicatorEnabled(false);
			mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_nav_drawer);
			mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isDrawerVisible is also true while the drawer is only partly open, so a tap
					// during a slide closes it.
					if (mDrawerLayout.isDrawerVisible(GravityCompat.START))
						mDrawerLayout.closeDrawer(GravityCompat.START);
					else
						mDrawerLayout.openDrawer(GravityCompat.START);
				}
			});

			// Posted so that syncState runs after the DrawerLayout has laid out and restored its
			// open or closed state, which keeps the icon matching it.
			mDrawerLayout.post(new Runnable() {
				@Override
				public void run() {
					mDrawerToggle.syncState();
				}
			});

			// Lets the toggle receive the open, close and state callbacks overridden above.
			mDrawerLayout.addDrawerListener(mDrawerToggle);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the position that onCreate restores.
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toggle needs the new configuration to refresh its indicator.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the item when it handles it. Otherwise the default handling applies.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

    /**
     * Each of the four show methods makes exactly one status row visible and hides the other
     * three, skipping any row the layout lacks.
     */
    protected void showDownloadProgressBar() {

        if(mLinearLayoutSyncing != null) {
            mLinearLayoutSyncing.setVisibility(View.GONE);
        }
        if(mLinearLayoutTrainingReady != null) {
            mLinearLayoutTrainingReady.setVisibility(View.GONE);
        }
        if(mLinearLayoutProgressBar != null) {
            mLinearLayoutProgressBar.setVisibility(View.VISIBLE);
        }
        if(mLinearLayoutFailed != null) {
            mLinearLayoutFailed.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the ready row, which closeDrawer hides again when it closes an open drawer.
     */
    protected void showTrainingReady() {
        if(mLinearLayoutSyncing != null) {
            mLinearLayoutSyncing.setVisibility(View.GONE);
            }
        if(mLinearLayoutTrainingReady != null) {
            mLinearLayoutTrainingReady.setVisibility(View.VISIBLE);
        }
        if(mLinearLayoutProgressBar != null) {
            mLinearLayoutProgressBar.setVisibility(View.GONE);
        }
        if(mLinearLayoutFailed != null) {
            mLinearLayoutFailed.setVisibility(View.GONE);
        }
    }

    protected void showSyncing() {
        if(mLinearLayoutSyncing != null) {
            mLinearLayoutSyncing.setVisibility(View.VISIBLE);
        }
        if(mLinearLayoutTrainingReady != null) {
            mLinearLayoutTrainingReady.setVisibility(View.GONE);
        }
        if(mLinearLayoutProgressBar != null) {
            mLinearLayoutProgressBar.setVisibility(View.GONE);
        }
        if(mLinearLayoutFailed != null) {
            mLinearLayoutFailed.setVisibility(View.GONE);
        }
    }


    /**
     * Used for both stored status -1 and stored status 3.
     */
    protected void showDownloadFailedOrCancelled() {
        if(mLinearLayoutSyncing != null) {
            mLinearLayoutSyncing.setVisibility(View.GONE);
        }
        if(mLinearLayoutTrainingReady != null) {
            mLinearLayoutTrainingReady.setVisibility(View.GONE);
        }
        if(mLinearLayoutProgressBar != null) {
            mLinearLayoutProgressBar.setVisibility(View.GONE);
        }
        if(mLinearLayoutFailed != null) {
            mLinearLayoutFailed.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Registered through the activity, so broadcasts arrive while this fragment's view exists,
     * even when the fragment is paused.
     */
    private class TrainingDownloadStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            switch (action) {
                case "action_training_download_completed":
                    // Setting current to total gives a percentage of 100 for the completed case,
                    // provided a progress broadcast has already set the total.
                    mCurrentDownloadProgress = mTotalTrainingSize;
                    updateDownloadProgress(true);
                    updateFinishDownloadControls();
                    break;

                case "action_training_download_progress":
                    // Missing extras default to 0.
                    mCurrentDownloadProgress = intent.getFloatExtra("download_progress", 0);
                    mTotalTrainingSize = intent.getFloatExtra("total_training_size", 0);
                    updateDownloadProgress(false);
                    break;
            }

            // Runs for every registered action, including paused, failed, canceled and pending.
            // Which row shows therefore depends on the status the sender stored, not on the action
            // received.
            updateStatusTrainingDownload();
        }

        private void updateFinishDownloadControls() {
            // Hides the spinner. Nothing in this class shows it again.
            mSpinnerProgressBar.setVisibility(View.GONE);
        }

        private void updateDownloadProgress(final boolean isComplete) {
            // Example: 45 of 120 gives 0.375 × 100 = 37.5, truncated to 37. With a total of 0, a
            // positive progress gives Infinity, which becomes Integer.MAX_VALUE, while 0/0 gives
            // NaN, which becomes 0.
            int percentage = (int) ((mCurrentDownloadProgress / mTotalTrainingSize) * 100);
            // Progress that reaches the total before the completion broadcast is shown as 99, so
            // 100 appears only on completion.
            if(percentage >= 100 && !isComplete) {
                 percentage = 99;
            }
            // The text is formatted from the percentage and the total size truncated to an int.
            mTextViewProgress.setText(getResources().getString(R.string.personal_trainer_downloading_progress, percentage, (int)mTotalTrainingSize));
            // The bar and the text always receive the same percentage.
            Utilities.setSmoothProgress(mDownloadProgress, percentage);
        }

    }
}
