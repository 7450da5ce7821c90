/*
 * Supplies highlight banners, fetched through BannerService, read from its stored copy, or built
 * from app resources. loadOptions tries the server first and falls back to the stored banners on
 * error. loadVisibleOptions uses a flag in the stored user data to choose between a fixed
 * three-item default set and the stored banners. Loaded lists shorter than three are padded from
 * the three extra options in trimOptions, and all work runs in OperationTasks on the thread pool.
 */
package app.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import app.data2.BannerService;
import app.log.ApiUrls;
import app.log.LoadCallback;
import app.log.Result;
import app.model2.Action;
import app.model2.Highlight;
import app.model2.IconPair;
import app.model2.Video2;

import java.util.ArrayList;
import java.util.List;

/**
 * Option service responsible for providing the list of optional
 * buttons/items shown to users. Built on top of {@link BannerService}.
 */
public class OptionAsyncService extends BaseAsyncService {

    private final BannerService optionStore;

    public OptionAsyncService(Context context) {
        super(context);
        optionStore = new BannerService(context);
    }

    /** Fill the list up to three items with default options if necessary. */
    private List trimOptions(List loaded) {
        List defaults = buildExtraOptions();
        List result = new ArrayList(loaded);
        // Lists of three or more are copied unchanged, and shorter ones get one extra per missing
        // slot. Size 0 adds options 1, 2 and 3. Size 1 removes index 0 once and adds 2 and 3. Size
        // 2 removes index 1 twice, leaving option 1. Each result therefore has three items.
        if (loaded.size() < 3) {
            for (int i = loaded.size(); i > 0; i--) {
                defaults.remove(loaded.size() - 1);
            }
            result.addAll(defaults);
        }
        return result;
    }

    /** Return a hardcoded fallback list. */
    private List buildDefaultOptions() {
        Resources res = context.getResources();
        List defaultOptions = new ArrayList();

        // Portuguese language codes, matched case-insensitively by prefix, lead with the
        // challenges banner; any other language leads with a tutorial video banner whose stream
        // URL comes from ApiUrls.
        if (LocaleHelper.getLanguageCode(context).toLowerCase().startsWith("pt")) {
            // Drawable resource ids are stored in IconPair as decimal strings, here and in the
            // banners below.
            defaultOptions.add(new Highlight("6", "HIIT & Flow",
                    new Action(Action.ActionType.CHALLENGES, null),
                    "",
                    res.getString(R.string.banner_hiit_title),
                    res.getString(R.string.banner_hiit_subtitle),
                    new IconPair(String.valueOf(R.drawable.bg_banner_hiit_small), String.valueOf(R.drawable.bg_banner_hiit_large)), null, null, null));
        } else {
            Video2 play = new Video2();
            play.streamingUrl = ApiUrls.getStreamUrl(context);
            // The same string resource serves as both the small and the large image of the video
            // banner.
            String aux = res.getString(R.string.default_banner_image);
            defaultOptions.add(new Highlight("0", "Tutorial-Default",
                    new Action(Action.ActionType.EXTERNAL_VIDEO, null),
                    "",
                    res.getString(R.string.banner_video_title),
                    res.getString(R.string.banner_video_subtitle),
                    new IconPair(aux, aux), null, null, play));
        }
        // Premium and challenge banners follow in every language, so this list always has three
        // entries.
        defaultOptions.add(new Highlight("4", "Adquira-Premium",
                new Action(Action.ActionType.PTO, null),
                "",
                res.getString(R.string.banner_premium_headline),
                res.getString(R.string.banner_premium_subtitle),
                new IconPair(String.valueOf(R.drawable.bg_banner_premium), String.valueOf(R.drawable.bg_banner_premium)), null, null, null));
        defaultOptions.add(new Highlight("5", "Challenge-Default",
                new Action(Action.ActionType.CHALLENGES, null),
                "",
                res.getString(R.string.banner_challenge_title),
                res.getString(R.string.banner_challenge_subtitle),
                new IconPair(String.valueOf(R.drawable.bg_banner_challenge), String.valueOf(R.drawable.bg_banner_challenge)), null, null, null));

        return defaultOptions;
    }

    private List buildExtraOptions() {
        List extras = new ArrayList();
        Resources res = context.getResources();
        // Without Resources the list stays empty.
        if (res != null) {
            extras.add(new Highlight("1", "OPT-Default",
                    new Action(Action.ActionType.PTO, null),
                    "",
                    res.getString(R.string.title_banner_home),
                    res.getString(R.string.default_banner_pto_subtitle),
                    new IconPair(String.valueOf(R.drawable.bg_banner_01), String.valueOf(R.drawable.bg_banner_01)), null, null, null));
            extras.add(new Highlight("2", "FreeClass-Default",
                    new Action(Action.ActionType.GROUP_CLASS, null),
                    "",
                    res.getString(R.string.title_activity_charts_detail_group),
                    res.getString(R.string.default_banner_freeclass_subtitle),
                    new IconPair(String.valueOf(R.drawable.bg_banner_02), String.valueOf(R.drawable.bg_banner_02)), null, null, null));
            extras.add(new Highlight("3", "MyProfile-Default",
                    new Action(Action.ActionType.MY_PROFILE, null),
                    "",
                    res.getString(R.string.default_banner_dashboard_title),
                    res.getString(R.string.default_banner_dashboard_subtitle),
                    new IconPair(String.valueOf(R.drawable.bg_banner_03), String.valueOf(R.drawable.bg_banner_03)), null, null, null));
        }
        return extras;
    }

    /**
     * Load the available highlights for the user asynchronously,
     * falling back to the stored ones when loading fails.
     */
    public void loadOptions(LoadCallback<List<Highlight>> callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            Result<List<Highlight>> loaded = optionStore.fetchBanners();
            // On a fetch error the stored banners are used if present, and the error is cleared so
            // finish treats the padded list as success. With nothing stored, the error result goes
            // back and the callback gets onError.
            if (loaded.getError() != null) {
                List<Highlight> cached = optionStore.getBanners();
                if (cached != null) {
                    loaded.setError(null);
                    loaded.setData(trimOptions(cached));
                }
                return loaded;
            }
            // A successful fetch is padded the same way.
            loaded.setData(trimOptions(loaded.getData()));
            return loaded;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Load the stored options, or the hardcoded defaults when the user
     * data flag is not set.
     */
    public void loadVisibleOptions(LoadCallback<List<Highlight>> callback) {
        OperationTask task = new OperationTask(this, callback, arg0 -> {
            Result<List<Highlight>> result = new Result<>();
            // parseBoolean is true only for the text true, in any case; null or any other value
            // selects the built-in default set.
            if (!Boolean.parseBoolean(AppUtils.UserDataStore.loadUserData(context).street)) {
                result.setData(buildDefaultOptions());
                return result;
            }
            // Otherwise the stored banners are padded to three; unlike loadOptions, no server
            // fetch happens here.
            List<Highlight> cached = optionStore.getBanners();
            result.setData(trimOptions(cached));
            return result;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
