/*
 * Handles a new-training push. The constructor prepares the title, the message and a pending
 * intent that opens HomeActivity. triggerAction asks TrainingCoordinator for the program's
 * trainings and picks the one whose environment matches the stored selection. It stores that
 * training on the shared BTLiveSession and starts media downloads for the training-of-the-day
 * installments. It then posts the notification.
 */
package com.quabenex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.quabenex.R;
import com.quabenex.businesscoordinator.MediaDownloadCoordinator;
import com.quabenex.businesscoordinator.TrainingCoordinator;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Training;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.legacy.ui.HomeActivity;

import java.util.List;

/**
 *
 * Training downloader, and notifies the user about a new available training
 *
 */

public class AlertPushNewTraining extends AlertPushNotification
{
	private String mProgramId;

	public AlertPushNewTraining( Context context, String programId )
	{
		super( context );

		mProgramId = programId;
		mTitle = mRes.getString(R.string.not_push_new_training_title);
		mMessage = mRes.getString(R.string.not_push_new_training_message);

		Intent intent = new Intent( mContext, HomeActivity.class );
		// A timestamp action stops this intent from matching an earlier one, so
		// FLAG_UPDATE_CURRENT creates a new pending intent rather than overwriting the extras of
		// an existing one.
		intent.setAction( Long.toString(System.currentTimeMillis() ) );
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK |
						 Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
		intent.putExtra("referrer", "notification_training_ready");

		TaskStackBuilder stackBuilder = TaskStackBuilder.create( mContext );
		// The parents declared for HomeActivity are placed under it, so Back from the notification
		// goes through them.
		stackBuilder.addNextIntentWithParentStack(intent);
		mPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT );
	}

	@Override
	public void setUserAction(String userAction)
	{
		super.setUserAction( userAction );
		if ("quabenexTraining".equals(mUserAction))
		{
			//TODO what to do here???
		}
	}

	@Override
	public void triggerAction()
	{
		TrainingCoordinator trainCoord = new TrainingCoordinator( mContext );
		MediaDownloadCoordinator mediaCoord = new MediaDownloadCoordinator( mContext );
		// The result is cast without a check; a null or empty list falls to the error log below
		// and no notification is posted.
		List<Training> trainings = (List<Training>) trainCoord.getTrainingsFromServer( mProgramId ).getResult();

		String currentEnvironmentId = Utilities.TrainingUtils.getSelectedEnvironment(mContext);

		if ( trainings != null && !trainings.isEmpty() )
		{
			Training currentTraining = null;
			// The first training whose environmentId equals the stored selection wins; trainings
			// for other environments are ignored.
			for ( Training training : trainings )
			{
				if ( training.environmentId.equals( currentEnvironmentId ) )
				{
					currentTraining = training;
					break;
				}
			}
			if ( currentTraining == null )
			{
				BTLiveLog.error( "Could not generate training. Stored environmentId does not match" );
				// On a mismatch the session training is cleared so an old one is not kept, and the
				// method returns without notifying.
				BTLiveSession.getInstance().training = null;
				return;
			}
			BTLiveSession.getInstance().training = currentTraining;

			// Only download the training of the day, and only when not on mobile data.
			if ( !Utilities.NetworkUtils.isConnectedMobile(mContext) && currentTraining.installments != null )
			{
				for ( Installment installment : currentTraining.installments )
				{
					if ( installment.isTrainingOfTheDay )
					{
						mediaCoord.startTrainingDownload( installment );
					}
				}
			}
			// The notification is posted whenever a matching training exists, even if no download
			// was started.
			sendNotification( 1 );
		}
		else
		{
			BTLiveLog.error( "Received push notification for new training" +
							 " but server returned no training" );
		}
	}
}
