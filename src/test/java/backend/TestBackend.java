package backend;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in for one test (a JUnit rule that also grants the phone-state
 * permission the app asks for), the e-mail login as the home-login chooser opens it, and a wait for
 * what the app does off the main thread.
 */
public class TestBackend extends ExternalResource {

    private BackendServer server;
    private String premiumEmail;

    /** Makes this user premium (grantPremium) as each test starts. */
    public TestBackend premium(String email) {
        premiumEmail = email;
        return this;
    }

    @Override
    protected void before() throws Exception {
        server = BackendServer.start();
        if (premiumEmail != null) {
            grantPremium(premiumEmail);
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void after() {
        // What the app still runs in the background ends within this test, so that no late answer
        // reaches a screen of this test while the next one starts.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    public String url() {
        return server.url();
    }

    public Store store() {
        return server.store();
    }

    public BackendServer server() {
        return server;
    }

    /** Makes a user of the store premium with an active annual product (billed again in a year): the seed holds no premium user. */
    public void grantPremium(String email) {
        JsonObject product = new JsonObject();
        product.addProperty("ProductId", "1");
        product.addProperty("ProductName", "Premium annual");
        product.addProperty("Type", "1");
        product.addProperty("Status", 0);
        product.addProperty("StoreType", 99);
        product.addProperty("PlanDescription", "Annual");
        product.addProperty("NextBillingDateTicksMobile", String.valueOf(System.currentTimeMillis() + 365L * 24 * 60 * 60 * 1000));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject user = server.store().userByEmail(email);
        user.add("products", products);
        user.addProperty("premium", true);
        user.addProperty("planDescription", "Annual");
        UserEndpoints.touch(user, "UserProducts");
    }

    /** Adds a member of a partner gym chain ("gymchain" or "gymclub"), whom a link makes premium for 30 days: the seed holds none. */
    public void addGymMember(String chain, String email, String password, String planDescription) {
        JsonObject member = new JsonObject();
        member.addProperty("chain", chain);
        member.addProperty("email", email);
        member.addProperty("password", password);
        member.addProperty("planDescription", planDescription);
        member.addProperty("gymUnitName", "Centro");
        member.addProperty("days", 30);
        server.store().list("gymMembers").add(member);
    }

    /** Logs the seeded user (PAR-Q answered, free plan) in. */
    public static Intent logIn() {
        return logIn("ana@demo.example", "treino123");
    }

    /** Logs in with the e-mail form; answers the screen that the login opened, null when it was refused. */
    public static Intent logIn(String email, String password) {
        return Shadows.shadowOf(submit(email, password)).getNextStartedActivity();
    }

    /** Logs the seeded user in; answers the login screen, left open for a caller to start screens from. */
    public static LoginActivity signIn() {
        return signIn("ana@demo.example", "treino123");
    }

    /** Logs in with the e-mail form; answers the login screen, left open for a caller to start screens from. */
    public static LoginActivity signIn(String email, String password) {
        LoginActivity login = submit(email, password);
        Shadows.shadowOf(login).getNextStartedActivity();
        return login;
    }

    private static LoginActivity submit(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) activity.findViewById(R.id.field_email)).setText(email);
        ((EditText) activity.findViewById(R.id.field_pin)).setText(password);
        tap(activity.findViewById(R.id.button_login));
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    /**
     * Taps a view as a user does: fails when it isn't shown, has no size, lies outside its window
     * (once scrolled to, as a user scrolls) or shows no word or icon within its bounds; else clicks it.
     */
    public static boolean tap(View view) {
        assertTappable(view);
        return view.performClick();
    }

    /** Fails as tap does where a user can't see or tap the view; for a tap that a test makes of touch events. */
    public static void assertTappable(View view) {
        ShadowLooper.idleMainLooper();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect area = new Rect();
        assertTrue(name + " lies outside its window", view.getGlobalVisibleRect(area));
        assertTrue(name + " shows no word or icon within it", showsWordOrIcon(view, area));
    }

    static boolean showsWordOrIcon(View view, Rect area) {
        Rect shown = new Rect();
        if (!view.isShown() || view.getAlpha() == 0 || !view.getGlobalVisibleRect(shown) || !Rect.intersects(shown, area)) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0 && Color.alpha(text.getCurrentTextColor()) > 0) {
                return true;
            }
            for (Drawable icon : text.getCompoundDrawables()) {
                if (icon != null) {
                    return true;
                }
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                || view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null
                || view instanceof SwitchCompat && ((SwitchCompat) view).getThumbDrawable() != null
                || view instanceof Switch && ((Switch) view).getThumbDrawable() != null
                || drawsItself(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsWordOrIcon(group.getChildAt(i), area)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A view of the app's own (or a stand-in's) that draws its content itself, such as a chart. */
    private static boolean drawsItself(View view) {
        for (Class<?> type = view.getClass(); !type.getName().startsWith("android"); type = type.getSuperclass()) {
            try {
                type.getDeclaredMethod("onDraw", Canvas.class);
                return !view.willNotDraw();
            } catch (NoSuchMethodException notHere) {
                // its superclass may draw
            }
        }
        return false;
    }

    private static String name(View view) {
        try {
            return view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName();
        }
    }

    /** Runs the main looper until done holds, for 20 seconds at the most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
