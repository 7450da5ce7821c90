/*
 * Drives the language setting end to end under Robolectric. choose() walks the drawer, the
 * language screen and its picker to a confirmed choice, and returns the intent that the resulting
 * logout starts. logInAgain() builds that intent into the entrance, then logs in and visits login,
 * home, settings, profile, plans and challenges, collecting texts at each stop. The main test
 * chains three rounds, each starting from the home the previous round returned, so its expected
 * lists follow the order of the screens. start() and stop() bracket every test with a logged-in
 * user, a fixed catalog and English restored.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivity;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivityTest;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;
import billing.InAppHelper;
import billing.StoreProduct;

/** The language setting: a chosen language is saved, the user logged out, and the screens show it after logging in again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
        // Fixes the in-app catalog to two subscriptions before any screen opens; stop() clears it
        // again.
        InAppHelper.setCatalogForTest(Arrays.asList(new StoreProduct("premium_monthly", "subs", "R$ 39,90", "Premium monthly", "", "BRL", 39.90),
                new StoreProduct("premium_annual", "subs", "R$ 299,90", "Premium annual", "", "BRL", 299.90)));
    }

    @After
    public void stop() {
        // Puts the language back to "en", which choosingTheShownLanguageChangesNothing expects as
        // the saved one, whatever a test chose last.
        LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "en");
        InAppHelper.setCatalogForTest(null);
    }

    private LanguageActivity open() {
        // Opens the language screen the way the settings row does, through the shared FromSettings
        // helper.
        return FromSettings.open(R.id.language_row, LanguageActivity.class);
    }

    /** Drawer -> Language -> the language at index -> confirm; answers the screen that the logout started. */
    private static Intent choose(HomeActivity home, int index) {
        NavigationDrawerFragmentTest.tapItem(home, R.id.languageItem);
        // The drawer tap is handled on the main looper, so it is run before the started activity
        // is looked for.
        ShadowLooper.idleMainLooper();
        // Polls until home has recorded a start; peek leaves it in place for
        // getNextStartedActivity on the next line.
        TestBackend.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.tap(activity.findViewById(R.id.language_picker_row));
        PickerAlertDialog picker = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        // RadioGroup.check takes a view id, so this relies on the picker's radio buttons having
        // ids equal to their positions, 0 for the first language.
        picker.getRadioGroup().check(index);
        TestBackend.tap(picker.findViewById(R.id.alert_positive));
        // The positive button is tapped again on whatever dialog is latest after the first tap;
        // the checks below show that this completes the change and the logout.
        TestBackend.tap(((PickerAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.alert_positive));
        // LocaleNames is indexed like the radio buttons, so the row's value must name the chosen
        // language; hasEmail false shows the change logged the user out.
        assertEquals(activity.getResources().getStringArray(R.array.LocaleNames)[index], text(activity, R.id.value));
        assertFalse(AppUtils.UserDataStore.hasEmail(activity));
        // The intent is taken from the application's shadow rather than the language activity's;
        // logInAgain uses it as the entrance intent.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The View form reads inside rows that adapters build on request and that no activity holds.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the intent that from started and builds it into a live activity, then idles the
        // main looper so work posted during setup has run before texts are read.
        T activity = Robolectric.buildActivity(screen, Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Entrance -> have an account -> e-mail -> login -> home -> settings -> edit profile, then home -> plans and home -> challenges -> the running one, as the user goes; answers the texts read on the way and the home. */
    private static HomeActivity logInAgain(Intent entranceIntent, List<String> texts) {
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, entranceIntent).setup().get();
        ShadowLooper.idleMainLooper();
        // Each stop appends its texts in screen order, 17 per round, and the test's expected lists
        // follow that order exactly.
        texts.addAll(Arrays.asList(text(entrance, R.id.actionTitle), text(entrance, R.id.actionHave)));
        TestBackend.tap(entrance.findViewById(R.id.actionHave));
        HomeLoginActivity chooser = next(entrance, HomeLoginActivity.class);
        texts.addAll(Arrays.asList(chooser.getTitle().toString(), text(chooser, R.id.actionEmail)));
        TestBackend.tap(chooser.findViewById(R.id.actionEmail));
        LoginActivity login = next(chooser, LoginActivity.class);
        texts.add(text(login, R.id.label_login));
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        TestBackend.tap(login.findViewById(R.id.button_login));
        // The login answers asynchronously, so the test polls until the login screen records a
        // started activity.
        TestBackend.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = next(login, HomeActivity.class);
        texts.addAll(Arrays.asList(text(home, R.id.dashboardText), text(home, R.id.languageText), text(home, R.id.passwordText)));
        NavigationDrawerFragmentTest.tapItem(home, R.id.preferencesItem);
        BTPreferenceActivity settings = next(home, BTPreferenceActivity.class);
        texts.addAll(Arrays.asList(settings.getTitle().toString(), text(settings, R.id.language_label), text(settings, R.id.logout_label)));
        TestBackend.tap(settings.findViewById(R.id.edit_profile_row));
        EditProfileActivity profile = next(settings, EditProfileActivity.class);
        // Reads the nickname field's hint and the first child of the save button's group, which
        // holds its label.
        texts.addAll(Arrays.asList(((EditText) profile.findViewById(R.id.nickname_edit_text)).getHint().toString(),
                ((TextView) ((ViewGroup) profile.findViewById(R.id.save_profile)).getChildAt(0)).getText().toString()));
        // Home was not finished by opening settings and profile, so its drawer can open plans
        // next.
        NavigationDrawerFragmentTest.tapItem(home, R.id.plansItem);
        PlansActivity plans = next(home, PlansActivity.class);
        ExpandableListView list = plans.findViewById(R.id.plan_list);
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        // Group 1 is the monthly plan, as PlansActivityTest also reads it; getGroupView with no
        // recycled view builds a detached row to read.
        View monthly = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        texts.addAll(Arrays.asList(text(monthly, R.id.plan_title_descriptor), text(monthly, R.id.plan_description)));
        // home -> challenges: the completed challenge's label, then the running one's header
        ChallengesActivity challenges = ChallengesActivityTest.openFromDrawer(home);
        RecyclerView mine = ChallengesActivityTest.rows(challenges, false);
        texts.add(text(mine.findViewHolderForAdapterPosition(3).itemView, R.id.sub_title_text_view));
        // The tap answers the detail intent, which is built into a detail activity only to read
        // its first step's week text.
        Intent running = ChallengesActivityTest.tap(challenges, mine.findViewHolderForAdapterPosition(1).itemView);
        RecyclerView steps = ChallengeDetailActivityTest.steps(Robolectric.buildActivity(ChallengeDetailActivity.class, running).setup().get());
        texts.add(text(steps.findViewHolderForAdapterPosition(0).itemView, R.id.week_text_view));
        // Returns the new home so the next round's choose() starts from a logged-in screen.
        return home;
    }

    @Test
    public void aChosenLanguageShowsTheScreensInItAfterLoggingInAgain() {
        // a second challenge, joined and done
        backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("challenges").add("c2");
        backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("checkIns").add("c2/1");
        HomeActivity home = HomeActivityTest.openHome();
        List<String> texts = new ArrayList<>();
        home = logInAgain(choose(home, 0), texts);
        // Index 0 saves "pt"; the Portuguese texts below confirm that every screen read after the
        // new login follows it.
        assertEquals("pt", LocaleHelper.getSavedCountry(home));
        assertEquals(Arrays.asList("Treine onde quiser", "Já tenho uma conta", "Entre na sua conta", "Com e-mail", "Entrar",
                "Início", "Idioma", "Configurações", "Configurações", "Idioma", "Sair", "Apelido", "Salvar", "Mensal", "Cobrado a cada 30 dias",
                "Concluído", "7 treinos por semana durante 1 semana · 6 min por dia"), texts);

        texts.clear();
        // Index 2 switches from Portuguese to Spanish, starting from the home the first round
        // returned.
        home = logInAgain(choose(home, 2), texts);
        assertEquals(Arrays.asList("Entrena donde quieras", "Ya tengo una cuenta", "Inicia sesión en tu cuenta", "Con correo electrónico",
                "Iniciar sesión", "Inicio", "Idioma", "Ajustes", "Ajustes", "Idioma", "Cerrar sesión", "Apodo", "Guardar", "Mensual", "Se cobra cada 30 días",
                "Completado", "7 entrenamientos a la semana durante 1 semana · 6 min al día"), texts);

        texts.clear();
        // Index 1 returns to English, so the three rounds cover a change away from English, one
        // between two other languages, and one back.
        logInAgain(choose(home, 1), texts);
        assertEquals(Arrays.asList("Train anywhere", "I already have an account", "Log in to your account", "With e-mail", "Log in",
                "Home", "Language", "Settings", "Settings", "Language", "Log out", "Nickname", "Save", "Monthly", "Billed every 30 days",
                "Completed", "7 workouts a week for 1 week · 6 min a day"), texts);
    }

    @Test
    public void choosingTheShownLanguageChangesNothing() {
        LanguageActivity activity = open();
        TestBackend.tap(activity.findViewById(R.id.language_picker_row));
        PickerAlertDialog picker = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without touching the radio group keeps the shown language: the picker stays
        // the latest dialog, the saved language stays "en" and the user stays logged in.
        TestBackend.tap(picker.findViewById(R.id.alert_positive));
        assertEquals(picker, ShadowDialog.getLatestDialog());
        assertEquals("en", LocaleHelper.getSavedCountry(activity));
        assertTrue(AppUtils.UserDataStore.hasEmail(activity));
    }
}
