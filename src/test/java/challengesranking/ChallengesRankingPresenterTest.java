package challengesranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.challenge.usecase.FetchRankingFactory;
import app.data.RankingRepository;
import app.provider.SingletonProvider;
import app.service.ModuleConfig;
import app.service.ServiceFactory;

import background.MembersImpl;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.data.net.model.mapper.RankingApiMapper;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.quabenex.presentation.scene.challenges.common.ChallengesRankingData;

import data.repository.TemporaryRankingRepositoryProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import reactive.EventStream;

/**
 * The friends ranking as the screen's component builds it: the ranking service against the
 * backend stand-in, the ranking repository and use case, and the presenter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChallengesRankingPresenterTest {
    private BackendServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void signIn(String email, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/services/session/login").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject tokens = JsonParser.parseString(new Scanner(connection.getInputStream()).useDelimiter("\\A").next()).getAsJsonObject();
        SecureStorage storage = new SecureStorage(context);
        storage.put("app_token", tokens.get("channelToken").getAsString());
        storage.put("session_token", tokens.get("userToken").getAsString());
    }

    @Test
    public void eachRequestShowsTheUsersBestFirstWithTheirPoints() throws Exception {
        signIn("ana@demo.example", "treino123");
        RankingRepository repository = new RankingRepository(new RankingApiMapper(),
                TemporaryRankingRepositoryProvider.create(), ServiceFactory.createEmptyHandler(new ModuleConfig(context), context));
        x6.b_2 requests = x6.b_2.j0();
        List<ChallengesRankingData> shown = new ArrayList<>();
        new ChallengesRankingPresenter(new ChallengesRankingView() {
            @Override
            public EventStream rankingRequests() {
                return requests;
            }

            @Override
            public void showRanking(ChallengesRankingData data) {
                shown.add(data);
            }
        }, FetchRankingFactory.create(new MembersImpl(), SingletonProvider.getInstance().get(), repository));

        requests.c(new Empty());
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Bruno has two check-ins and Ana one, ten points each.
        List<ChallengesRankingData.Entry> rows = shown.get(0).items;
        assertEquals(2, rows.size());
        assertEquals("Bruno Costa", rows.get(0).name);
        assertEquals(2, rows.get(0).id);
        assertEquals("20", rows.get(0).points);
        assertEquals("Ana Lima", rows.get(1).name);
        assertEquals("10", rows.get(1).points);
    }
}
