/*
 * Loads achievement data off the main thread and reports it to an OperationListener. The three
 * methods follow one pattern: each registers an AsyncTask with the base manager's task list, runs
 * a coordinator call on AsyncTask's thread pool, and in onPostExecute unregisters the task, passes
 * the error to handleGenericErrors, and then calls onSuccess or onError. The server call returns
 * the coordinator's own OperationResult, which can carry an error. The two database calls wrap a
 * plain list in a fresh OperationResult with only the result set.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.AchievementCoordinator;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class AchievementManager extends BaseManager {
	/**
	 * Created once in the constructor and shared by all three tasks, so its calls always run on
	 * pool threads.
	 */
	private final AchievementCoordinator mAchievementCoordinator;

	public AchievementManager( final Context context ) {
		super( context );

		mAchievementCoordinator = new AchievementCoordinator( context );
	}

	/**
	 * Gets user's achievement list from server
	 * */
	public void getUsermAchievementFromServer( final OperationListener<List<Achievement>> listener ) {
		AsyncTask<Void, Integer, OperationResult<List<Achievement>>> task = new AsyncTask<Void, Integer, OperationResult<List<Achievement>>>() {

			@Override
			protected OperationResult<List<Achievement>> doInBackground( Void... params ) {
				return mAchievementCoordinator.getUserAchievementFromServer();
			}

			@Override
			protected void onPostExecute( OperationResult<List<Achievement>> result ) {
				// Unregisters the task before any callback runs, which pairs with the
				// addToTaskList call made before execution.
				removeFromTaskList( this );

				OperationError error = result.getOperationError();

				// Runs on every completion, even when the error is null, and always before the
				// listener is told.
				handleGenericErrors( error );

				if( listener != null ) {
					// Success needs both no error and a non-null list; for example, a null error
					// with a null list still goes to onError(null).
					if( error == null && result.getResult() != null )
						listener.onSuccess( result.getResult() );
					else
						listener.onError( error );
				}
			}
		};

		addToTaskList( task );
		// THREAD_POOL_EXECUTOR lets several of these tasks run in parallel instead of queuing on
		// AsyncTask's default serial executor.
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}

	/**
	 * Gets the user's achievement list from the database
	 * */
	public void getUserAchievementFromDatabase( final OperationListener<List<Achievement>> listener ) {
		AsyncTask<Void, Integer, OperationResult<List<Achievement>>> task = new AsyncTask<Void, Integer, OperationResult<List<Achievement>>>() {

			@Override
			protected OperationResult<List<Achievement>> doInBackground( Void... params ) {
				// The database path has no error channel, so only a null list from the coordinator
				// leads to onError.
				List<Achievement> result = mAchievementCoordinator.getUserAchievementFromDatabase();

				OperationResult<List<Achievement>> operationResult = new OperationResult<>();
				operationResult.setResult( result );

				return operationResult;
			}

			@Override
			protected void onPostExecute( OperationResult<List<Achievement>> result ) {
				removeFromTaskList( this );

				OperationError error = result.getOperationError();

				handleGenericErrors( error );

				if( listener != null ) {
					if( error == null && result.getResult() != null )
						listener.onSuccess( result.getResult() );
					else
						listener.onError( error );
				}

			}
		};

		addToTaskList( task );
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}

	/**
	 * @param achievementId the achievement that the friends had received
	 * */
	public void getAchievementFriendFromDatabase( final String achievementId, final
	OperationListener<List<Achievement.Friend>> listener ) {
		AsyncTask<Void, Integer, OperationResult<List<Achievement.Friend>>> task = new
				AsyncTask<Void, Integer, OperationResult<List<Achievement.Friend>>>() {

			@Override
			protected OperationResult<List<Achievement.Friend>> doInBackground( Void... params ) {
				// The achievementId is passed to the coordinator unchanged, with no null or empty
				// check here.
				List<Achievement.Friend> result = mAchievementCoordinator.getAchievementFriend
						( achievementId );

				OperationResult<List<Achievement.Friend>> operationResult = new OperationResult<>();
				operationResult.setResult( result );

				return operationResult;
			}

			@Override
			protected void onPostExecute( OperationResult<List<Achievement.Friend>> result ) {
				removeFromTaskList( this );

				OperationError error = result.getOperationError();

				handleGenericErrors( error );

				if( listener != null ) {
					if( error == null && result.getResult() != null )
						listener.onSuccess( result.getResult() );
					else
						listener.onError( error );
				}
			}
		};

		addToTaskList( task );
		task.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}
}
