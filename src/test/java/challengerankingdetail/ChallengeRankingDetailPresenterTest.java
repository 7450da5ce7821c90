package challengerankingdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.challenge.usecase.FetchRankingFactory;
import app.data.RankingRepository;
import app.provider.SingletonProvider;
import app.service.ModuleConfig;
import app.service.ServiceFactory;

import background.MembersImpl;

import backend.TestBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.data.net.model.mapper.RankingApiMapper;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailViewData;

import data.repository.TemporaryRankingRepositoryProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

/**
 * A friend's ranking detail as the screen's component builds it, against the backend stand-in:
 * a friend the ranking does not hold shows nothing and leaves later requests working.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChallengeRankingDetailPresenterTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private Context context;
    /**
     * A PublishRelay never emits error or complete, and it delivers a value only to subscribers
     * present when accept runs. The presenter must therefore subscribe while it is constructed,
     * before request is called.
     */
    private final PublishRelay requests = PublishRelay.create();
    private final List<ChallengeRankingDetailViewData> shown = new ArrayList<>();

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/services/session/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"email\":\"ana@demo.example\",\"password\":\"treino123\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Scanner with the "\A" delimiter reads the whole response body as one token.
        JsonObject tokens = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
        SecureStorage storage = new SecureStorage(context);
        storage.put("app_token", tokens.get("channelToken").getAsString());
        storage.put("session_token", tokens.get("userToken").getAsString());
        // These are stored before the repository and presenter are built, for the ranking requests
        // below.
        storage.put("Id", "1");
        RankingRepository repository = new RankingRepository(new RankingApiMapper(),
                TemporaryRankingRepositoryProvider.create(), ServiceFactory.createEmptyHandler(new ModuleConfig(context), context));
        // The presenter is built only for its effect, and no reference to it is kept.
        new ChallengeRankingDetailPresenter(context, new ChallengeRankingDetailView() {
            @Override
            public Observable friendDetailRequests() {
                return requests;
            }

            @Override
            public void showRankingDetail(ChallengeRankingDetailViewData viewData) {
                shown.add(viewData);
            }
        }, FetchRankingFactory.create(new MembersImpl(), SingletonProvider.getInstance().get(), repository));
    }

    /**
     * Waits at most about 10 s (1000 polls of 10 ms), idling the main looper so that main-thread
     * delivery runs. It returns quietly when the count is never reached and leaves the check to
     * the caller.
     */
    private void request(int friendId, int expectedShown) throws Exception {
        requests.accept(friendId);
        for (int i = 0; i < 1000 && shown.size() < expectedShown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void unknownFriendShowsNothingAndTheNextRequestStillLoads() throws Exception {
        // Id 99 is not in the ranking, so the full wait passes with nothing shown, giving a wrong
        // delivery time to appear.
        request(99, 1);
        assertTrue(shown.isEmpty());

        // Still expects 1 in total because the first request added nothing, so index 0 is this
        // request's result.
        request(2, 1);
        assertEquals("Bruno Costa", shown.get(0).friendName);
    }
}
