/*
 * Drives GlobalHttpHandlerImpl directly, without a network round trip. onHttpResultResponse is
 * given JSON bodies chosen by status. onHttpRequestBefore is given requests to the local backend,
 * whose settings announce a newer version. The resulting dialogs and started activities are read
 * from Robolectric's shadows after the main looper is idled. The update tests change the backend's
 * version and upStatus settings and restore the defaults in finally, because those settings stay
 * on the shared server for the tests that follow.
 */
package com.melnolio.www.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.SignInActivity;
import com.melnolio.www.mvp.ui.activity.StartPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import server.BackendServer;

/** The handler every app request passes through: the VIP notice, the logged-in-elsewhere restart and the update check. */
@RunWith(RobolectricTestRunner.class)
public class GlobalHttpHandlerImplTest extends AppRun {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new handler is built on this run's application for each test instance.
     */
    private final GlobalHttpHandlerImpl handler = new GlobalHttpHandlerImpl(app);

    /**
     * Builds a 200 response for a my/index request without sending it. The tests pass the body to
     * inspect as the separate first argument of onHttpResultResponse.
     */
    private Response reply(String json) {
        Request request = new Request.Builder().url(BackendServer.baseUrl() + "my/index").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    @Test
    public void status2ShowsTheVipNoticeWhoseButtonsOpenItsPageOrCloseTheScreen() {
        MyApplication.Companion.instance().setNeedReGetStartPageData(false);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        handler.onHttpResultResponse("{\"status\":2,\"info\":\"开通会员后可用\",\"title\":\"会员\",\"url\":\"http://127.0.0.1/vip\"}", null, reply(""));
        // The notice is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("会员", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("开通会员后可用", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        // The ok button opens the web page with the fixed title "vip认证", not the title given in
        // the reply.
        click(dialog.findViewById(R.id.ok));
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("vip认证", web.getStringExtra("title"));
        // Cancel on the same notice finishes the screen the notice was shown over.
        click(dialog.findViewById(R.id.cancel));
        assertTrue(screen.isFinishing());

        // the main screen is never closed by it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same status 2 reply over MainActivity; here cancel must leave the screen open.
        handler.onHttpResultResponse("{\"status\":2,\"info\":\"x\",\"title\":\"y\"}", null, reply(""));
        shadowOf(Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertFalse(main.isFinishing());
    }

    @Test
    public void status3DropsTheSessionAndRestartsFromTheLauncher() {
        SPUtils.getInstance().put("ustoken", "elsewhere");
        handler.onHttpResultResponse("{\"status\":3,\"info\":\"该账号已在其他设备登录\"}", null, reply(""));
        // The token is cleared at once, with no looper idling needed before the check.
        assertEquals("", SPUtils.getInstance().getString("ustoken"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK, together with a start from the application context, drops every open screen
        // before the launcher screen is shown.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aNewerForcedVersionShowsTheUpdateDialogOnce() {
        // This version is later than the default restored in finally, and upStatus 1 makes the
        // update forced.
        BackendServer.settings().addProperty("version", "2099010100");
        BackendServer.settings().addProperty("upStatus", 1);
        try {
            SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
            // Setting this flag makes the next request fetch the start-page data; the flag reads
            // false again afterwards (checked below), so the check runs once per setting.
            MyApplication.Companion.instance().setNeedReGetStartPageData(true);
            SPUtils.getInstance().put("ustoken", "update-user");
            // No chain is passed, and the returned request is the one that would be sent.
            Request sent = handler.onHttpRequestBefore(null, new Request.Builder().url(BackendServer.baseUrl() + "my/index").build());
            shadowOf(Looper.getMainLooper()).idle();
            // the request that found the update still goes out signed in, with the common parameters
            assertEquals("update-user", sent.url().queryParameter("ustoken"));
            assertEquals("android", sent.url().queryParameter("platform"));
            assertTrue(sent.header("smsKey") != null);
            assertFalse(MyApplication.Companion.instance().isNeedReGetStartPageData());
            // The update dialog is a DialogFragment added under this tag on the current screen.
            DialogFragment update = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShowImageViewDialog");
            Dialog dialog = update.getDialog();
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_shengji_version_title_tv)).getText().toString());
            // a forced update cannot be put off
            click(dialog.findViewById(R.id.CancleTv));
            // With upStatus 1, the cancel button leaves the dialog showing.
            assertTrue(dialog.isShowing());
        } finally {
            BackendServer.settings().addProperty("version", "2022090112");
            BackendServer.settings().addProperty("upStatus", 0);
        }
    }

    @Test
    public void theUpdateDialogKeepsItsContentWhenTheScreenTurns() {
        BackendServer.settings().addProperty("version", "2099010100");
        BackendServer.settings().addProperty("upStatus", 1);
        try {
            ActivityController<SignInActivity> screen = Robolectric.buildActivity(SignInActivity.class).setup();
            MyApplication.Companion.instance().setNeedReGetStartPageData(true);
            handler.onHttpRequestBefore(null, new Request.Builder().url(BackendServer.baseUrl() + "my/index").build());
            shadowOf(Looper.getMainLooper()).idle();
            SignInActivity turned = screen.get();
            // recreate destroys and rebuilds the activity as a configuration change does, and the
            // fragment manager restores the update dialog into the new instance.
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The old instance was destroyed for the configuration change, not finished, so
            // isFinishing stays false.
            assertFalse(turned.isFinishing());
            DialogFragment update = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("ShowImageViewDialog");
            assertEquals("发现新版本", ((TextView) update.getDialog().findViewById(R.id.dialog_shengji_version_title_tv)).getText().toString());
        } finally {
            BackendServer.settings().addProperty("version", "2022090112");
            BackendServer.settings().addProperty("upStatus", 0);
        }
    }
}
