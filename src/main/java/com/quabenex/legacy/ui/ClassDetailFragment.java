/*
 * Shows the detail screen for one class and drives its list adapter and download/playback footer;
 * the class is read from the host activity's intent in onCreateView. onPostBind shows a progress
 * dialog. When the class has a video, it then sets the first download state and fetches the
 * class's opinion stats, which it passes to the adapter. Otherwise it shows a toast and closes the
 * host. onSyncReady builds the adapter from fields filled earlier, including the stats if they
 * have already arrived. The two actions report success to the caller through setResult with the
 * updated class.
 */
package com.quabenex.legacy.ui;

import app.ui.PickerAlertDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import app.model2.GymClass;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;

import app.presenter.NavigationPresenter;

import app.ui.adapters.ClassListAdapter;

public class ClassDetailFragment extends BaseFreeClassFragment {
    /**
     * Bound to the no_data_container view in onCreateView. setDownloadState shows it for state 5
     * and hides it for state 6, so those states need onCreateView to have run first.
     */
    View contentView2;

    @Override
    protected void onPostBind() {
        if (!activity.isFinishing()) {
            // The dialog stays up until fetchSetting reports success or error, or until the
            // no-video branch below dismisses it.
            progressDialog.show();
            if (this.classInfo != null && this.classInfo.video != null) {
                // A touch outside cannot dismiss the dialog. A cancel, such as the back key, runs
                // the listener and closes the host activity.
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setOnCancelListener((dialog) -> {
                    finishHostActivity();
                });
                registerDownloadReceiver();
                AppUtils.MediaFileHelper.refreshMediaFileState(this.classInfo.video, this.activity);
                // State 1 is chosen only when the download service exists and reports this video's
                // title as downloading. Every other case gives state 2.
                if (this.downloadService != null && this.downloadService.isMediaDownloading(this.classInfo.video.title)) {
                    this.setDownloadState(1);
                } else {
                    this.setDownloadState(2);
                }

                // Stats arrive asynchronously. They are kept in commandListener so onSyncReady can
                // hand them to a new adapter, and they are also pushed to the current adapter if
                // one already exists.
                this.feedbackService.fetchSetting(this.classInfo.classId, new LoadCallback<GymClass.OpinionStats>() {
                    @Override
                    public void onError(ErrorResponse error) {
                        progressDialog.dismiss();
                        Logger.error("Failed loading class statistics for class: " + classInfo.activityName);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(GymClass.OpinionStats stats) {
                        progressDialog.dismiss();
                        // Results are dropped if the fragment was detached before the callback
                        // ran.
                        if (isAdded()) {
                            ClassDetailFragment.this.commandListener = stats;
                            if (ClassDetailFragment.this.contentView != null) {
                                ClassDetailFragment.this.contentView.setFilter(stats);
                            }
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                // The rate dialog is shown as soon as the request starts; it does not wait for the
                // stats.
                AppUtils.RateDialogHelper.showRateDialog(this.getActivity());
            } else {
                // Covers a missing class or a class without a video. The toast is shown only while
                // attached, because getString needs the fragment to be attached; the host is
                // closed either way.
                progressDialog.dismiss();
                if (isAdded()) {
                    AppUtils.showToast(getString(R.string.message_class_no_playback), activity);
                }
                finishHostActivity();
            }
        }
    }

    @Override
    public void onSyncReady() {
        // The adapter is rebuilt on every call and takes commandListener as it stands. That value
        // is null until fetchSetting succeeds; a later success reaches the adapter through
        // setFilter.
        this.contentView = new ClassListAdapter(this.getContext(), this.expandableList, this, this.loadedContent, this.classInfo, this.commandListener);
        this.contentView.setHeaderClickListener(this.playClickListener);
        if (this.expandableList != null) {
            this.expandableList.setAdapter(this.contentView);
            // Returning true consumes group clicks, so tapping a group never expands or collapses
            // it.
            this.expandableList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                return true;
            });
        }
    }

    @Override
    protected void startPlayback() {
        // Both outcomes are reported with favorites texts. On error, the dialog picks the remove
        // or add failure message according to classInfo.favorite. On success, result code 1
        // carries the updated class back to the caller.
        this.registrationService.updateCart(this.classInfo, new LoadCallback<String>() {
            @Override
            public void onError(ErrorResponse error) {
                // The adapter is refreshed in both outcomes so it reflects classInfo as it now
                // stands. contentView is used directly, so onSyncReady must already have built it.
                ClassDetailFragment.this.contentView.notifyDataSetChanged();
                (new PickerAlertDialog.Builder(ClassDetailFragment.this.activity, R.style.Theme_PickerAlertDialog_Dark))
                        .setMessageRes(classInfo.favorite ? R.string.error_failed_deleting_to_favorites : R.string.error_failed_adding_to_favorites).setPositiveButton(R.string.button_settings_ok, null).show();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String result) {
                ClassDetailFragment.this.contentView.notifyDataSetChanged();
                // ClassListFragment.onActivityResult reads result code 1 with the
                // updated_class_information extra and copies favorite, liked and likes into its
                // list.
                activity.setResult(1, (new Intent()).putExtra("updated_class_information", classInfo));
                if (classInfo.favorite) {
                    AppUtils.showToastFromResource(R.string.message_added_to_favorites, activity);
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void startEnrollment() {
        // Follows the same pattern as startPlayback, with two differences: the failure text
        // follows classInfo.liked, and on success the refresh and result happen only while the
        // fragment is attached.
        this.sessionHelper.fetchBooking(this.classInfo, new LoadCallback<String>() {
            @Override
            public void onError(ErrorResponse error) {
                ClassDetailFragment.this.contentView.notifyDataSetChanged();
                (new PickerAlertDialog.Builder(ClassDetailFragment.this.activity, R.style.Theme_PickerAlertDialog_Dark))
                        .setMessageRes(classInfo.liked ? R.string.error_failed_deleting_like : R.string.error_failed_adding_like).setPositiveButton(R.string.button_settings_ok, null).show();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String result) {
                if (isAdded()) {
                    ClassDetailFragment.this.contentView.notifyDataSetChanged();
                    activity.setResult(1, (new Intent()).putExtra("updated_class_information", classInfo));
                }

            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    protected void setDownloadState(int state) {
        // States map as follows: 1 and 4 show buffering, 2 shows paused, 5 shows contentView2 and
        // calls hostBack, 6 hides it and calls hostForward, and 7 only hides section 0. Any other
        // value does nothing.
        if (state != 1) {
            if (state != 2) {
                if (state == 4) {
                    if (this.contentView != null) {
                        this.contentView.setFooterActions(4, this.playClickListener, this.deleteClickListener);
                    }

                    this.changePlayerState(VideoPlayerFragment.PlaybackState.BUFFERING);
                } else if (state == 5) {
                    if (this.contentView != null) {
                        this.contentView.setSectionVisible(8, false);
                        this.contentView.setFooterActions(6, this.playClickListener, this.deleteClickListener);
                    }

                    this.contentView2.setVisibility(0);
                    this.hostBack();
                } else if (state == 6) {
                    if (this.contentView != null) {
                        this.contentView.setFooterActions(6, this.playClickListener, this.deleteClickListener);
                        // Section 0 is shown only when refreshMediaFileState returns true for this
                        // video, the same check used for state 2.
                        if (AppUtils.MediaFileHelper.refreshMediaFileState(this.classInfo.video, this.activity)) {
                            this.contentView.setSectionVisible(0, true);
                        } else {
                            this.contentView.setSectionVisible(0, false);
                        }
                    }

                    this.contentView2.setVisibility(8);
                    this.hostForward();
                } else if (state == 7) {
                    // State 7 requires onSyncReady to have built the adapter before it is set.
                    this.contentView.setSectionVisible(0, false);
                }
            } else {
                this.changePlayerState(VideoPlayerFragment.PlaybackState.PAUSED);
                if (this.contentView != null) {
                    this.contentView.setFooterActions(2, this.playClickListener, this.deleteClickListener);
                    if (AppUtils.MediaFileHelper.refreshMediaFileState(this.classInfo.video, this.activity)) {
                        this.contentView.setSectionVisible(0, true);
                    } else {
                        this.contentView.setSectionVisible(0, false);
                    }
                }
            }
        } else {
            if (this.contentView != null) {
                this.contentView.setSectionVisible(8, false);
                this.contentView.setFooterActions(1, this.playClickListener, this.deleteClickListener);
            }

            this.changePlayerState(VideoPlayerFragment.PlaybackState.BUFFERING);
        }

    }

    @Override
    protected void onDownloadProgress(int progress) {
        // Forwards the raw progress value to the adapter's setSelectedTab. The value is dropped if
        // the adapter has not been built yet.
        if (this.contentView != null) {
            this.contentView.setSelectedTab(progress);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_free_class_detail, container, false);
        this.contentView2 = this.rootView.findViewById(R.id.no_data_container);
        this.playerController = new NavigationPresenter(this.activity);
        // The class comes from the host intent under class_information, the key that
        // ClassListFragment.openClassDetail writes. Without that extra, classInfo keeps its prior
        // value, and onPostBind closes the host if that value is null.
        Intent intent = this.activity.getIntent();
        if (intent.hasExtra("class_information")) {
            this.classInfo = (GymClass) intent.getSerializableExtra("class_information");
        }

        if (this.classInfo != null) {
            this.classTitle = this.classInfo.activityName;
            // The session token is the class id itself.
            this.sessionToken = this.classInfo.classId;
            this.classSubtitle = this.classInfo.teacherName;
        }

        return this.rootView;
    }
}
