/*
 * Runs the app's first-start path and its log-out path under Robolectric, against the local
 * BackendServer that AppRun starts. Each step builds the next activity from the intent the
 * previous one started. The helper open builds an activity and prints its view tree. The helper
 * next drains the started-activity queue until an intent for the wanted class appears. The first
 * test goes from the launcher through consent, registration, SMS sign-in and the info form to
 * every main tab. The second test signs out from the settings and checks that sign-in is reached
 * again.
 */
package com.melnolio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.app.base.MyApplication;
import android.widget.TabHost;

import com.melnolio.www.mvp.ui.activity.AuthorizationActivity;
import com.melnolio.www.mvp.ui.activity.FillInfoActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.RegisterActivity;
import com.melnolio.www.mvp.ui.activity.SetUpActivity;
import com.melnolio.www.mvp.ui.activity.SginInputSmsActivity;
import com.melnolio.www.mvp.ui.activity.SignInActivity;
import com.melnolio.www.mvp.ui.activity.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app as Android does (MyApplication, then the MAIN/LAUNCHER activity) against the
 * backend stand-in, and prints what each screen shows. README: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppRun {
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before they are printed or clicked.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== " + cls.getSimpleName() + "\n" + AppRun.dump(a.getWindow().getDecorView()));
        return a;
    }

    /** Waits until the activity starts a screen of the given class, and returns its intent. */
    static Intent next(Activity a, Class<?> cls) throws InterruptedException {
        // The result is held in a one-element array because the lambda cannot assign a local
        // variable.
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i;
            // Each poll drains every intent started so far. Intents of other classes are
            // discarded, and the last one of the wanted class is the one kept.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void startsThroughConsentSignInToTheMainTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The launch intent is resolved from the manifest's MAIN/LAUNCHER entry, so this check
        // confirms which screen the app opens first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
        StartPageActivity start = open(StartPageActivity.class, launch);

        // The start page opens the consent screen for a result rather than as a plain start.
        Intent consent = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(AuthorizationActivity.class.getName(), consent.getComponent().getClassName());
        AuthorizationActivity auth = open(AuthorizationActivity.class, consent);
        click(auth.findViewById(R.id.agree));
        // Advances the main looper's clock by 600 ms, so that work the consent screen posts with a
        // delay has run before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(auth.isFinishing());
        assertEquals(274, shadowOf(auth).getResultCode());
        // The start page receives the consent result only through this receiveResult call; it must
        // carry the same code the consent screen set.
        shadowOf(start).receiveResult(consent, 274, new Intent());

        SignInActivity signIn = open(SignInActivity.class, next(start, SignInActivity.class));

        // register through the register screen; the stand-in's SMS code is the phone's last four
        // digits reversed
        String phone = "13800001234";
        click(signIn.findViewById(R.id.textRegister));
        RegisterActivity register = open(RegisterActivity.class, next(signIn, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.editPhone)).setText(phone);
        ((EditText) register.findViewById(R.id.registerActivityPwdEd)).setText("secret1");
        ((EditText) register.findViewById(R.id.registerActivityCode)).setText("4321");
        click(register.findViewById(R.id.btnRegister));
        // Registration is answered on an OkHttp thread, so the test waits until the register
        // screen closes before reusing the sign-in screen.
        AppRun.waitFor(register::isFinishing);

        // sign in with that phone: the SMS code screen, then the new account fills in its info
        ((EditText) signIn.findViewById(R.id.editPhone)).setText(phone);
        click(signIn.findViewById(R.id.checkIv));
        click(signIn.findViewById(R.id.btnSignIn));
        SginInputSmsActivity sms = open(SginInputSmsActivity.class, next(signIn, SginInputSmsActivity.class));
        ((EditText) sms.findViewById(R.id.top_window_input_password_txt_pin_entry)).setText("4321");
        FillInfoActivity fill = open(FillInfoActivity.class, next(sms, FillInfoActivity.class));
        ((EditText) fill.findViewById(R.id.editName)).setText("张三");
        click(fill.findViewById(R.id.submit));

        // the main screen and its five tabs
        MainActivity main = open(MainActivity.class, next(fill, MainActivity.class));
        TabHost tabs = main.findViewById(R.id.tabHost);
        // These are in tab order; each must match the tag of the tab at that index.
        String[] names = {"拓客", "营销", "集市", "消息", "我的"};
        for (int i = 0; i < names.length; i++) {
            tabs.setCurrentTab(i);
            // Runs the work posted by the tab change before the tag is checked and the content is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names[i], tabs.getCurrentTabTag());
            System.out.println("== tab " + names[i] + "\n" + AppRun.dump(main.findViewById(R.id.realtab)));
        }
    }

    @Test
    public void loggingOutInTheSettingsReturnsToSignIn() throws Exception {
        // the app's settings outlive a test here: consent is given for this test only
        SPUtils.getInstance().put("IS_AGREE", 1);
        try {
            SPUtils.getInstance().put("ustoken", "leaving-user");
            SetUpActivity settings = open(SetUpActivity.class, new Intent());
            click(settings.findViewById(R.id.textExit));
            // The newest dialog is the confirmation opened by the textExit click.
            MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
            DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();
            // Confirming clears the session token to an empty string and closes the settings
            // screen.
            assertEquals("", SPUtils.getInstance().getString("ustoken"));
            assertTrue(settings.isFinishing());

            StartPageActivity start = open(StartPageActivity.class, next(settings, StartPageActivity.class));
            // With consent given and no token, the start page must go on to sign-in. If it does
            // not, next fails through waitFor's 20-second timeout.
            next(start, SignInActivity.class);
        } finally {
            SPUtils.getInstance().put("IS_AGREE", 0);
        }
    }
}
