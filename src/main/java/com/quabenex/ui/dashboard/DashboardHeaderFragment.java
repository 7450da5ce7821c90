/*
 * Shows a dashboard header with the stored user's avatar and name, a friend count and an
 * achievement count, and opens other screens when these are tapped. onCreate builds the two data
 * managers and a content observer. onCreateView looks up the views and wires taps and fonts.
 * onResume registers the observer on the achievement and friend provider URIs, and onPause
 * unregisters it. Each resume fires both observer paths by hand and reloads the user, so the
 * counts refresh on return and again whenever provider data changes. Every failed count load shows
 * zero.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.database.Provider;
import com.quabenex.entity.Achievement;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.FacebookFriend;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.AchievementManager;
import com.quabenex.manager.FacebookFriendManager;
import com.quabenex.ui.AchievementActivity;
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.ui.ProfileActivity;
import com.quabenex.legacy.ui.RankingActivity;

import java.util.List;

public class DashboardHeaderFragment extends Fragment {

    /**
     * Set in onAttach before onCreate runs, so the managers built in onCreate and every listener,
     * load and analytics call below use this host activity.
     */
    private Activity         mActivity;
    /**
     * Read once per view creation from a resource flag, and chooses which set of click listeners
     * initListeners installs.
     */
    private boolean          mIsTablet;
    //Textviews
    private TextView         mFriendsTextView;
    private TextView         mFriendsDescriptionTextView;
    private TextView         mAchievementsTextView;
    private TextView         mAchievementsDescriptionTextView;
    /**
     * Shows the stored user's name, filled in by loadUserInfo.
     */
    private TextView         mAvatarTextView;
    //ImageViews
    private ImageView        mAvatarImageView;
    private ImageView        mFriendsImageView;
    private ImageView        mAchievementsImageView;
    // Data
    private AchievementManager      mAchievementManager;
    /**
     * Serves friend lists from the database when provider data changes and from the server on each
     * resume.
     */
    private FacebookFriendManager   mFacebookFriendManager;
    /**
     * Registered on two provider URIs during resume; a single unregister call in onPause removes
     * it from both.
     */
    private UserInfoObserver        mUserInfoObserver;

    /**
     * Root of the inflated layout; init and loadUserInfo find their views inside it, so it must be
     * set before either runs.
     */
    private View             mView;
    /**
     * Replaced on every loadUserInfo call; stays null when no user is stored.
     */
    private BTUser           mUser;

    @Override
    public void onAttach( final Activity activity ) {
        super.onAttach( activity );
        mActivity = activity;
    }


    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState ) {
        mView       = inflater.inflate( R.layout.fragment_dashboard_header, container, false );
        // Read here rather than in onAttach because initListeners, called just below, needs it.
        mIsTablet   = this.mActivity.getResources().getBoolean( R.bool.is_tablet );
        // init must run before initListeners and configureFont, since both use the view fields it
        // fills.
        init();
        initListeners();
        configureFont();
        return mView;
    }

    @Override
    public void onCreate( final Bundle savedInstanceState ) {

        // Each existing object is kept rather than rebuilt. The Handler binds to the thread
        // running onCreate, so observer callbacks are posted back to that thread, where the views
        // can be updated.
        mUserInfoObserver = mUserInfoObserver == null ? new UserInfoObserver( new Handler() ) : mUserInfoObserver;

        mAchievementManager = mAchievementManager == null ? new AchievementManager( mActivity ):
                                                            mAchievementManager;

        mFacebookFriendManager = mFacebookFriendManager == null ? new FacebookFriendManager( mActivity ):
                                                                  mFacebookFriendManager;

        super.onCreate( savedInstanceState );
    }

    @Override
    public void onResume() {
        if ( mActivity != null ) {
            // Passing true for descendants means a change to a single row URI under either path
            // also reaches the observer.
            mActivity.getContentResolver().registerContentObserver( Provider.ACHIEVEMENT_CONTENT_URI,
                    true, mUserInfoObserver );
            mActivity.getContentResolver().registerContentObserver( Provider.FACEBOOK_FRIEND_CONTENT_URI,
                    true, mUserInfoObserver );
            // Firing both paths by hand loads the counts on every resume, not only after the next
            // data change. Because the observer has a Handler, the reload is posted and runs after
            // this method returns.
            mUserInfoObserver.dispatchChange( true, Provider.ACHIEVEMENT_CONTENT_URI );
            mUserInfoObserver.dispatchChange( true, Provider.FACEBOOK_FRIEND_CONTENT_URI );
            // Also starts the server friend-count request, so on resume the friend count can be
            // written twice, once from the database and once from the server; the last reply wins.
            loadUserInfo();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if ( mActivity != null ) {
            // Called after super.onPause, so no provider changes reach the fragment while it is
            // not resumed.
            mActivity.getContentResolver().unregisterContentObserver( mUserInfoObserver );
        }
    }


    private void init() {
        mFriendsImageView                = ( ImageView ) mView.findViewById( R.id.fragment_header_friends_image_view );
        mFriendsTextView                 = ( TextView ) mView.findViewById( R.id.fragment_header_friends_text_view );
        mFriendsDescriptionTextView      = ( TextView ) mView.findViewById( R.id.fragment_header_friends_description_text_view );
        mAvatarImageView                 = ( ImageView ) mView.findViewById( R.id.fragment_header_avatar_cacheable_image_view );
        mAvatarTextView                  = ( TextView ) mView.findViewById( R.id.fragment_header_avatar_text_view );
        mAchievementsImageView           = ( ImageView ) mView.findViewById( R.id.fragment_header_achievements_image_view );
        mAchievementsTextView            = ( TextView ) mView.findViewById( R.id.fragment_header_achievements_text_view );
        mAchievementsDescriptionTextView = ( TextView ) mView.findViewById( R.id.fragment_header_achievements_description_text_view );
    }

    private void initListeners() {

        // On tablets both icons open the profile screen at a given tab, 2 for achievements and 1
        // for friends, with no analytics event. On phones each icon logs an event and opens its
        // own screen.
        if ( mIsTablet ) {
           mAchievementsImageView.setOnClickListener( userInfoTabClick( 2 ) );
           mFriendsImageView.setOnClickListener( userInfoTabClick( 1 ) );
        } else {
            mFriendsImageView.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick( final View v ) {
                    Utilities.GAUtils.sendAnalyticsDataEvent( mActivity, "user dashboard", "facebook Friend", "click" );
                    Intent friendsIntent = new Intent( mActivity, RankingActivity.class );
                    startActivity( friendsIntent );
                }
            } );
            mAchievementsImageView.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick( final View v ) {
                    Utilities.GAUtils.sendAnalyticsDataEvent( mActivity, "user dashboard", "badges", "click" );
                    Intent achievementsIntent = new Intent( mActivity, AchievementActivity.class );
                    startActivity( achievementsIntent );
                }
            } );
        }

        // The avatar opens profile editing on every device type.
        mAvatarImageView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick( final View v ) {
                Utilities.GAUtils.sendAnalyticsDataEvent( mActivity, "user dashboard", "my profile", "click" );
                Intent editProfileIntent = new Intent( mActivity, EditProfileActivity.class );
                startActivity( editProfileIntent );
            }
        } );
    }

    private void loadUserInfo() {

        mUser = Utilities.BTUserUtils.getStoredUserInfo( mActivity );

        if ( mUser != null ) {
            // userName is shown as stored, with no fallback.
            mAvatarTextView.setText( mUser.userName );
            mAvatarImageView = ( ImageView ) mView.findViewById( R.id.fragment_header_avatar_cacheable_image_view );
            String userPhotoUrl = mUser.userPhoto;

            // userPhoto must be non-null, since isEmpty is called on it. A Facebook picture URL is
            // built only when no photo is stored and a provider key exists; otherwise the value is
            // used as is, even when empty.
            if( userPhotoUrl.isEmpty() && !TextUtils.isEmpty( mUser.facebookProviderKey )) {
                userPhotoUrl = getString( R.string.facebook_image_url, mUser.facebookProviderKey );
            }

            // The same drawable serves as placeholder and error image, so a missing or failed
            // photo still shows the default thumbnail.
            PicassoWrapper.load( mActivity, userPhotoUrl )
                          .placeholder( R.drawable.bg_thumb_profile )
                          .error( R.drawable.bg_thumb_profile )
                          .into( mAvatarImageView );
        }
        // Runs even when no user is stored, so the friend count is still refreshed from the
        // server.
        retrieveFacebookFriendCountFromServer();
    }






    private void configureFont() {
        // Loaded once and applied to all five text views.
        Typeface mFont = BTLiveApplication.Typefaces.get( getActivity(), "Exo-Bold.ttf" );
        mFriendsTextView.setTypeface( mFont );
        mFriendsDescriptionTextView.setTypeface( mFont );
        mAvatarTextView.setTypeface( mFont );
        mAchievementsTextView.setTypeface( mFont );
        mAchievementsDescriptionTextView.setTypeface( mFont );
    }

    /**
     * Counts every row the database returns for friends. For example, a list of 4 friends shows
     * "4", and an error shows "0".
     */
    private void retrieveFacebookFriendCountFromDataBase() {
        mFacebookFriendManager.getFacebookFriendFromDatabase( new OperationListener< List< FacebookFriend > >() {
            @Override
            public void onSuccess( final List< FacebookFriend > result ) {
                int achievementCount = result.size();
                changeFacebookFriendCount( achievementCount );
            }

            @Override
            public void onProgressUpdate( final int progress ) {
            }

            @Override
            public void onError( final OperationError error ) {
                changeFacebookFriendCount( 0 );
            }

            @Override
            public void onCancel() {}
        } );
    }


    /**
     * Same display rule as the database read, but from the server. It is called only from
     * loadUserInfo, not from the observer.
     */
    private void retrieveFacebookFriendCountFromServer() {
        mFacebookFriendManager.getFacebookFriendFromServer( new OperationListener< List< FacebookFriend > >() {
            @Override
            public void onSuccess( final List< FacebookFriend > result ) {
                int achievementCount = result.size();
                changeFacebookFriendCount( achievementCount );
            }

            @Override
            public void onError( final OperationError error ) {
                changeFacebookFriendCount( 0 );
            }

            @Override
            public void onCancel() {}

            @Override
            public void onProgressUpdate( final int progress ) {
            }
        } );
    }


    /**
     * Reads achievements from the database first. An empty list triggers a server request, and the
     * number shown then is the size of the server list. A non-empty list shows only the entries
     * whose achieved text parses as true.
     */
    private void retrieveAchievementCount( ) {
        mAchievementManager.getUserAchievementFromDatabase( new OperationListener< List< Achievement > >() {
            @Override
            public void onSuccess( final List< Achievement > result ) {
                if ( result.size() == 0 ) {
                    // Here the full size of the server list is shown, without the achieved check
                    // applied to database rows.
                    mAchievementManager.getUsermAchievementFromServer( new OperationListener< List< Achievement > >() {
                        @Override
                        public void onSuccess( final List< Achievement > result ) {
                            changeAchievementCount( result.size() );
                        }

                        @Override
                        public void onError( final OperationError error ) {
                            changeAchievementCount( 0 );
                        }

                        @Override
                        public void onCancel() {}

                        @Override
                        public void onProgressUpdate( final int progress ) {
                        }
                    } );
                } else {
                    int achievementCount = 0;
                    for ( Achievement achievement: result ) {
                        // parseBoolean ignores case and gives false for null or any other text.
                        // For example, the rows "true", "false" and "TRUE" count as 2.
                        if ( Boolean.parseBoolean( achievement.achieved ) ) {
                            achievementCount++;
                        }
                    }
                    changeAchievementCount( achievementCount );
                }
            }

            @Override
            public void onProgressUpdate( final int progress ) {
            }

            @Override
            public void onError( final OperationError error ) {
               // A database error shows zero without trying the server.
               changeAchievementCount( 0 );
            }

            @Override
            public void onCancel() {}
        } );
    }


    private void changeAchievementCount( final int count ) {
        // Writes the count as plain decimal text; no other formatting or plural label is applied
        // here.
        mAchievementsTextView.setText( String.valueOf( count ) );
    }

    private void changeFacebookFriendCount( final int count ) {
        mFriendsTextView.setText( String.valueOf( count ) );
    }




    /**
     * Turns provider notifications into reloads of one or both counters. Because it is built with
     * a Handler, dispatchChange and provider notifications call it on that handler's thread.
     */
    private class UserInfoObserver extends ContentObserver {

        public UserInfoObserver( final Handler handler ) {
            super( handler );
        }

        /**
         * Older platform versions call only this overload. No uri is given here, so both
         * counters are refreshed.
         */
        @Override
        public void onChange( final boolean selfChange ) {
            retrieveAchievementCount();
            retrieveFacebookFriendCountFromDataBase();
        }

        @Override
        public void onChange( final boolean selfChange, final Uri uri ) {
            // Routing compares only the first path segment, so a change to any deeper path, such
            // as a single row, still reaches the right counter. The uri is expected to be
            // non-null here.
            if( Provider.ACHIEVEMENT_CONTENT_URI.getPathSegments().get( 0 )
                                                .equals( uri.getPathSegments().get( 0 ) ) ) {
                retrieveAchievementCount();
            } else if ( Provider.FACEBOOK_FRIEND_CONTENT_URI.getPathSegments().get( 0 )
                                .equals( uri.getPathSegments().get( 0 ) ) ) {
                retrieveFacebookFriendCountFromDataBase();
            }
        }
    }





    /**
     * Builds a listener that opens the profile screen; userInfo is passed unchanged as the
     * profile_tab extra, with 1 and 2 being the values used above.
     */
    private OnClickListener userInfoTabClick( final int userInfo ) {
        return new OnClickListener() {
            @Override
            public void onClick( final View v ) {
                final Intent profileIntent = new Intent( mActivity, ProfileActivity.class );
                profileIntent.putExtra( "profile_tab", userInfo );
                startActivity( profileIntent );
            }
        };
    }

    /**
     * Opens profile editing like the avatar listener, but sends no analytics event.
     */
    OnClickListener editProfileListener =  new OnClickListener() {
        @Override
        public void onClick( final View v ) {
            final Intent editProfileIntent = new Intent( mActivity, EditProfileActivity.class );
            startActivity( editProfileIntent );
        }
    };



}
