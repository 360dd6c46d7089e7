package com.melnolio.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.mvp.ui.activity.AuthorizationActivity;
import com.melnolio.www.mvp.ui.activity.SignInActivity;
import com.melnolio.www.mvp.ui.activity.StartPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendServer;

/**
 * Starts the app as Android does (MyApplication, then the MAIN/LAUNCHER activity) against the
 * backend stand-in, and prints what each screen shows. README: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppRun.startBackend();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("== " + cls.getSimpleName() + "\n" + AppRun.dump(a.getWindow().getDecorView()));
        return a;
    }

    /** Waits until the activity starts a screen of the given class, and returns its intent. */
    static Intent next(Activity a, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppRun.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void launcherAsksConsentThenSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
        StartPageActivity start = open(StartPageActivity.class, launch);

        Intent consent = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(AuthorizationActivity.class.getName(), consent.getComponent().getClassName());
        AuthorizationActivity auth = open(AuthorizationActivity.class, consent);
        auth.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(auth.isFinishing());
        assertEquals(274, shadowOf(auth).getResultCode());
        shadowOf(start).receiveResult(consent, 274, new Intent());

        open(SignInActivity.class, next(start, SignInActivity.class));
    }
}
