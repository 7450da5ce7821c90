/*
 * Exercises the linked accounts list opened from the settings' privacy row, with a signed-in user
 * and the test backend. Each test opens the list, taps a row by position (0 Google, 1 Bodytech, 2
 * Formula), and follows the Intent it starts with next(). The screens named there are built from
 * those Intents. The linking test also renders windows to bitmaps to compare colours and icon
 * shapes, which works only under native graphics mode.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.legacy.ui.FromSettings;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.linked_accounts.detail.LinkedAccountsDetailActivity;
import com.quabenex.presentation.scene.linked_accounts.link_account.LinkAccountActivity;
import com.quabenex.presentation.scene.linked_accounts.link_account_detail.LinkAccountDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The linked accounts list, linking a gym-chain membership (premium at the next sign-in, with the equipment in the settings), and the linked account's detail. */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsActivityTest {

    /**
     * Each test gets its own backend, so gym members added in one test are not seen by another.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Starts a screen with the intent and answers the next screen it opens. */
    static Intent next(Activity activity) {
        // Waits for the screen to start something, then takes the Intent off the queue, so a
        // second call sees only later starts.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void logIn() throws Exception {
        // Runs before each test, because the settings and the link requests need a signed-in user.
        TestBackend.logIn();
    }

    /** The settings' privacy row opens the list (ActivityNavigator.openLinkedAccounts). */
    private static RecyclerView openList() {
        Activity list = FromSettings.open(R.id.privacy_row, LinkedAccountsActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Three children means all three rows are bound, so getChildAt(0..2) is safe to call.
        waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    /**
     * Draws the whole decor view into a bitmap the size of the window. Under native graphics, the
     * pixels are the ones that were really rendered.
     */
    private static Bitmap drawn(Activity screen) {
        View window = screen.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        return drawn;
    }

    /** The drawn navigation icon's 24dp square (centred on its button): true where it differs from the bar beside it. */
    private static boolean[] navigationIcon(ToolbarActivity screen, Bitmap drawn) {
        // Keeps the last ImageButton among the toolbar's children, which is taken to be its
        // navigation button.
        View button = null;
        for (int i = 0; i < screen.toolbar.getChildCount(); i++) {
            button = screen.toolbar.getChildAt(i) instanceof ImageButton ? screen.toolbar.getChildAt(i) : button;
        }
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // 24dp turned into pixels. At density 2.0 the square is 48 by 48 pixels.
        int size = Math.round(24 * screen.getResources().getDisplayMetrics().density);
        // Centres the square in the button. A 56 pixel button with a 24 pixel icon gives an offset
        // of 16.
        int left = at[0] + (button.getWidth() - size) / 2;
        int top = at[1] + (button.getHeight() - size) / 2;
        // The bar's colour is sampled one pixel inside the button's top-left corner, clear of the
        // centred icon.
        int bar = drawn.getPixel(at[0] + 1, at[1] + 1);
        boolean[] icon = new boolean[size * size];
        for (int i = 0; i < icon.length; i++) {
            // Pixel i is at column i % size and row i / size. With a contrast of 2 or more against
            // the bar, it counts as part of the icon.
            icon[i] = ColorUtils.calculateContrast(drawn.getPixel(left + i % size, top + i / size), bar) >= 2;
        }
        return icon;
    }

    /** The linked detail's white title reads against its bar, and its up arrow differs in shape from home's menu button. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linkingAGymMembershipConfirmsItAndListsItAsLinked() {
        // The member belongs to a gym chain, and the test links it through the Bodytech row.
        backend.addGymMember("gymchain", "member@gymchain.example", "gym789", "Gym chain member");
        RecyclerView rows = openList();
        // Row 1 is Bodytech. It is not linked yet, so it opens the link form.
        TestBackend.tap(rows.getChildAt(1));
        Intent link = next((Activity) rows.getContext());
        assertEquals(LinkAccountActivity.class.getName(), link.getComponent().getClassName());

        LinkAccountActivity form = Robolectric.buildActivity(LinkAccountActivity.class, link).setup().get();
        ((EditText) form.findViewById(R.id.email_edit_text)).setText("member@gymchain.example");
        ((EditText) form.findViewById(R.id.password_edit_text)).setText("gym789");
        // The backend checks these credentials against the member added above.
        TestBackend.tap(form.findViewById(R.id.link_button));
        Intent done = next(form);
        assertEquals(LinkAccountDetailActivity.class.getName(), done.getComponent().getClassName());
        LinkAccountDetailActivity detail = Robolectric.buildActivity(LinkAccountDetailActivity.class, done).setup().get();
        assertEquals(detail.getString(R.string.integrations), detail.toolbar.getTitle().toString());
        // The confirmation text names Bodytech through the link_account_done format string.
        assertEquals(detail.getString(R.string.link_account_done, detail.getString(R.string.bodytech)),
                ((TextView) detail.findViewById(R.id.message_text_view)).getText().toString());

        // Opened again so the rows are reloaded. Row 1 is now linked, so it opens the account
        // detail instead of the form.
        rows = openList();
        TestBackend.tap(rows.getChildAt(1));
        Intent linked = next((Activity) rows.getContext());
        assertEquals(LinkedAccountsDetailActivity.class.getName(), linked.getComponent().getClassName());
        LinkedAccountsDetailActivity account = Robolectric.buildActivity(LinkedAccountsDetailActivity.class, linked).setup().get();
        TextView email = account.findViewById(R.id.tvEmail);
        // Email and plan arrive after loading, so the test waits for the email before reading
        // either.
        waitFor(() -> email.getText().length() > 0);
        assertEquals("member@gymchain.example", email.getText().toString());
        assertEquals("Gym chain member", ((TextView) account.findViewById(R.id.tvPlanDesc)).getText().toString());
        assertEquals(account.getString(R.string.linked_bodytech_title), account.toolbar.getTitle().toString());
        // the white title reads against what is drawn behind the bar
        Bitmap drawn = drawn(account);
        // Takes the text colour of the last TextView in the toolbar, which is its title.
        int title = 0;
        for (int i = 0; i < account.toolbar.getChildCount(); i++) {
            View child = account.toolbar.getChildAt(i);
            title = child instanceof TextView ? ((TextView) child).getCurrentTextColor() : title;
        }
        int[] at = new int[2];
        account.toolbar.getLocationInWindow(at);
        // Sampled two pixels in from the bar's top-right corner, away from the title and the up
        // arrow.
        int bar = drawn.getPixel(at[0] + account.toolbar.getWidth() - 2, at[1] + 2);
        // 3 is the contrast the title must have against the bar. The message gives both colours in
        // hex if it fails.
        assertTrue(Integer.toHexString(title) + " on " + Integer.toHexString(bar), ColorUtils.calculateContrast(title, bar) >= 3);
        // Captured now, while the detail's drawn bitmap matches its window.
        boolean[] back = navigationIcon(account, drawn);

        HomeActivity home = HomeActivityTest.openHome();
        // Home's banners load after home opens, so the test waits for the one keyed "Join now".
        waitFor(() -> HomeActivityTest.banners(home).containsKey("Join now"));
        assertTrue(HomeActivityTest.banners(home).containsKey("Join now"));
        // the detail's up arrow and home's menu button differ in shape
        boolean[] menu = navigationIcon(home, drawn(home));
        // Compares the two icons pixel by pixel. Both squares come from the same density, so the
        // arrays have equal length.
        int differ = 0;
        for (int i = 0; i < back.length; i++) {
            differ += back[i] != menu[i] ? 1 : 0;
        }
        // More than a tenth must differ. For a 24 by 24 square that means more than 57 of the 576
        // pixels.
        assertTrue(differ + " pixels differ", differ > back.length / 10);
        // The membership's product ends after the member's days, so the settings' equipment row opens the equipment.
        FromSettings.open(FromSettings.drawer(home), R.id.equipment_row, EquipmentActivity.class);
    }

    /** Each row's icon loads through Glide (it needs its exifinterface). */
    @Test
    public void eachRowShowsItsIcon() {
        RecyclerView rows = openList();
        for (int i = 0; i < 3; i++) {
            ImageView icon = rows.getChildAt(i).findViewById(R.id.icon);
            // Each icon loads on its own, so the test waits for each drawable separately.
            waitFor(() -> icon.getDrawable() != null);
            assertNotNull("row " + i, icon.getDrawable());
        }
    }

    @Test
    public void aGoogleSignInThatSignsNobodyInShowsTheError() {
        RecyclerView rows = openList();
        Activity list = (Activity) rows.getContext();
        // Row 0 is Google. Tapping it starts the Google sign-in Intent instead of the link form.
        TestBackend.tap(rows.getChildAt(0));
        Intent signIn = next(list);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // A cancelled result with no data counts as no one signed in, and the list answers it with
        // a toast.
        Shadows.shadowOf(list).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Something went wrong. Try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkWithNoPasswordOrAWrongOneIsRefused() {
        backend.addGymMember("gymclub", "member@gymclub.example", "club789", "Gym club member");
        RecyclerView rows = openList();
        // Row 2 is Formula, whose form has its own title.
        TestBackend.tap(rows.getChildAt(2));
        LinkAccountActivity form = Robolectric.buildActivity(LinkAccountActivity.class, next((Activity) rows.getContext())).setup().get();
        assertEquals(form.getString(R.string.link_formula_title), form.toolbar.getTitle().toString());
        TextView error = form.findViewById(R.id.error_text_view);
        ((EditText) form.findViewById(R.id.email_edit_text)).setText("member@gymclub.example");
        // With the password empty, the form refuses at once, with no request, so the error can be
        // read without waiting.
        TestBackend.tap(form.findViewById(R.id.link_button));
        assertEquals(form.getString(R.string.link_account_fill_fields), error.getText().toString());

        ((EditText) form.findViewById(R.id.password_edit_text)).setText("gym789");
        TestBackend.tap(form.findViewById(R.id.link_button));
        // The button is enabled again once the request has answered, and only then is the error
        // text final.
        waitFor(() -> form.findViewById(R.id.link_button).isEnabled());
        assertEquals(form.getString(R.string.link_account_wrong_credentials), error.getText().toString());
        // No screen was started, so a refused link keeps the user on the form.
        assertEquals(null, Shadows.shadowOf(form).getNextStartedActivity());
    }
}
