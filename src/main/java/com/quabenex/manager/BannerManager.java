/*
 * Builds the list of banners shown to the user from stored or server banners, filled out with
 * built-in default banners and, for some users, a leading tutorial banner. getLocalBanners reads
 * only the database, while getBanners asks the server first and falls back to the database when
 * the request fails. Both run on AsyncTask.THREAD_POOL_EXECUTOR, register with the task list and
 * leave it when done or cancelled, and both pass their list through concatDefaultList before it
 * reaches the listener.
 */
package com.quabenex.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.quabenex.R;
import com.quabenex.businesscoordinator.BannerCoordinator;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Banner;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BannerManager extends BaseManager {

    private final BannerCoordinator mBannerCoordinator;

    public BannerManager(Context context) {
        super(context);
        mBannerCoordinator = new BannerCoordinator(context);
    }

    /**
     * Reads only stored banners; no error is ever set, so the listener gets onSuccess unless the
     * task is cancelled.
     */
    public void getLocalBanners(final OperationListener<List<Banner>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Banner>>> task = new AsyncTask<Void, Integer, OperationResult<List<Banner>>>() {

            @Override
            protected OperationResult<List<Banner>> doInBackground(Void... params) {
                List<Banner> bannerFromDb = mBannerCoordinator.getBannersFromDatabase();

                OperationResult<List<Banner>> result = new OperationResult<>();
                result.setResult(concatDefaultList(bannerFromDb));
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Banner>> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onSuccess(operationResult.getResult());
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getBanners(final OperationListener<List<Banner>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<Banner>>> task = new AsyncTask<Void, Integer, OperationResult<List<Banner>>>() {

            @Override
            protected OperationResult<List<Banner>> doInBackground(Void... voids) {
                OperationResult<List<Banner>> finalResult = mBannerCoordinator.getBannersFromServer();

                // On a server error the stored banners replace the server result; the error is
                // cleared only when the database returns a non-null list, otherwise the original
                // error is returned.
                if (finalResult.getOperationError() != null) {
                    List<Banner> bannerFromDb = mBannerCoordinator.getBannersFromDatabase();

                    if (bannerFromDb != null) {
                        finalResult.setError(null);
                        finalResult.setResult(concatDefaultList(bannerFromDb));
                    }
                } else {
                    // A successful server result is padded with defaults the same way as stored
                    // banners.
                    finalResult.setResult(concatDefaultList(finalResult.getResult()));
                }

                return finalResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<Banner>> operationResult) {
                removeFromTaskList(this);

                if (listener != null) {
                    // Here handleGenericErrors runs only when a listener was given.
                    OperationError error = operationResult.getOperationError();
                    handleGenericErrors(error);

                    // Success needs both no error and a non-null list; otherwise onError is
                    // called.
                    if (error == null && operationResult.getResult() != null) {
                        listener.onSuccess(operationResult.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a new list: the given banners first, then defaults so that fewer than 3 banners
     * become 3, then optionally the tutorial banner at the front.
     */
    private List<Banner> concatDefaultList(List<Banner> banners) {
        List<Banner> finalList = new ArrayList<>();
        List<Banner> defBannerList = getDefaultBannerList();

        Resources res = mContext.getResources();
        finalList.addAll(banners);

        if (banners.size() < 3) {
            // We should fill the list with default item
            // remove one default item per given banner
            int bannersSize = banners.size();
            // Each pass removes the default at index banners.size() - 1, which does not change
            // between passes. With 1 banner, index 0 goes once, leaving the second and third
            // defaults and 3 items in total; with 2 banners, index 1 goes twice, leaving only the
            // first default and 3 items; with 0 banners nothing is removed and all 3 defaults are
            // added.
            for (int i = bannersSize; i > 0; i--) {
                defBannerList.remove(banners.size() - 1);
            }

            // Concat default items
            finalList.addAll(defBannerList);
        }

        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mContext);
        // parseBoolean yields false for null or any text other than "true" in any case, so such
        // users count as not premium; the banner is skipped when no user is stored or
        // getUsedPTOorFreeClass returns true.
        if (user != null && !Boolean.parseBoolean(user.isPremium) &&
                !Utilities.TrainingUtils.getUsedPTOorFreeClass(mContext)) {
            Banner bannerTutorial = new Banner();
            bannerTutorial.secondTitle = res.getString(R.string.banner_video_title);
            bannerTutorial.firstTitle = "";
            bannerTutorial.subtitle = res.getString(R.string.banner_video_subtitle);
            bannerTutorial.name = "";
            bannerTutorial.description = "";
            bannerTutorial.id = -1;
            bannerTutorial.actionId = -1;
            bannerTutorial.type = 4;
            bannerTutorial.resourceId = R.drawable.bg_banner_video;
            // Inserted at index 0 after the padding, so the list can hold 4 banners.
            finalList.add(0, bannerTutorial);
        }

        return finalList;
    }

    /**
     * A fresh list on every call, so concatDefaultList can remove entries without affecting later
     * calls; it stays empty when getResources returns null.
     */
    private List<Banner> getDefaultBannerList() {
        List<Banner> defBannerList = new ArrayList<>();

        Resources res = mContext.getResources();
        if (res != null) {
            Banner banner;

            // The three defaults differ in texts, type (0, 1 and 3) and background drawable, and
            // only the third has actionId 0 instead of -1; the tutorial banner uses type 4.
            banner = new Banner();
            banner.secondTitle = res.getString(R.string.title_banner_home);
            banner.firstTitle = "";
            banner.subtitle = res.getString(R.string.default_banner_pto_subtitle);
            banner.name = "";
            banner.description = "";
            banner.id = -1;
            banner.actionId = -1;
            banner.type = 0;
            banner.resourceId = R.drawable.bg_banner_01;
            defBannerList.add(banner);

            banner = new Banner();
            banner.secondTitle = res.getString(R.string.title_activity_charts_detail_group);
            banner.firstTitle = "";
            banner.subtitle = res.getString(R.string.default_banner_freeclass_subtitle);
            banner.name = "";
            banner.description = "";
            banner.id = -1;
            banner.actionId = -1;
            banner.type = 1;
            banner.resourceId = R.drawable.bg_banner_02;
            defBannerList.add(banner);

            banner = new Banner();
            banner.secondTitle = res.getString(R.string.default_banner_dashboard_title);
            banner.firstTitle = "";
            banner.subtitle = res.getString(R.string.default_banner_dashboard_subtitle);
            banner.name = "";
            banner.description = "";
            banner.id = -1;
            banner.actionId = 0;
            banner.type = 3;
            banner.resourceId = R.drawable.bg_banner_03;
            defBannerList.add(banner);
        }

        return defBannerList;
    }
}
