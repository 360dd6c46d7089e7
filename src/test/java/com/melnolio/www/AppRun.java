package com.melnolio.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.melnolio.www.app.base.MyApplication;
import com.melnolio.www.app.utils.ACacheUtils;
import com.melnolio.www.app.utils.IMUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils;
import com.melnolio.www.app.utils.LoadingDialogUtils2;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.activity.MainActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;

import me.jessyan.art.utils.ArtUtils;
import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;
import server.BackendServer;

/**
 * Test helper: a test class that extends it runs against the backend stand-in on this machine;
 * waiting for the app's network replies, and what a screen shows.
 */
public abstract class AppRun {
    /** Starts the backend stand-in and points the app's backend setting (app.domain) at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start(0);
        System.setProperty("app.domain", "http://127.0.0.1:" + BackendServer.port());
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * As on a device, the context that ACacheUtils takes once per process is this run's
     * application (Robolectric makes one a test), as when a device starts the app anew;
     */
    @Before
    public void oneApplication() throws ReflectiveOperationException {
        ACacheUtils.context = RuntimeEnvironment.getApplication();
        // and its event bus, snackbar queue and loading dialogs are new ones, without the screens of the tests before
        renew(EventBus.class, "defaultInstance");
        renew(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        renew(LoadingDialogUtils.class, "loadingDialog");
        renew(LoadingDialogUtils2.class, "loadingDialog");
        // and its IM is not logged in, with no screen listening to it
        IMUtils.loginSuccess = false;
        TUIKit.removeIMEventListener(null);
    }

    private static void renew(Class<?> type, String singleton) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Signs in as the given session and fills in the card's name, as the fill-info screen does. */
    public static void signUp(String ustoken, String name) {
        SPUtils.getInstance().put("ustoken", ustoken);
        repo().loginsetBaseInfo("", name, "").blockingFirst();
    }

    /** The app's network layer, as its screens create it. */
    public static CommonRepository repo() {
        return ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .createRepository(CommonRepository.class);
    }

    /**
     * Lets the app's requests of a test answer before the next test starts, so that no reply
     * lands on the main thread while Robolectric sets up the next application.
     */
    @After
    public void settle() throws InterruptedException {
        answered();
    }

    /** Waits until the app's requests are answered and their replies shown: none runs for 300 ms. */
    public static void answered() throws InterruptedException {
        OkHttpClient client = ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).okHttpClient();
        long[] quiet = {System.currentTimeMillis()};
        waitFor(() -> {
            if (client.dispatcher().runningCallsCount() > 0) quiet[0] = System.currentTimeMillis();
            return System.currentTimeMillis() - quiet[0] > 300;
        });
    }

    /**
     * The main screen on the tab of the given name, once its IM is set up: the end of that set-up
     * shows the tab that the app was last asked for, which would take back a tab chosen before.
     */
    public static MainActivity mainScreen(String tab) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MyApplication.Companion.instance().isInitIM());
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag(tab);
        answered();
        return main;
    }

    /**
     * Runs the main looper until the condition holds (replies arrive from OkHttp threads); its
     * clock moves on with the time waited, so that delayed tasks run as they would on a device.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        for (View window : windows()) System.out.println("== timed out, a window shows\n" + dump(window));
        throw new AssertionError("timed out waiting");
    }

    /** The root views of the windows shown (activities, dialogs, popups). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            return (List<View>) global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null));
        } catch (ReflectiveOperationException e) {
            return Collections.emptyList();
        }
    }

    /** Opens the screen of the given class that the app started last, as Android would, once its first requests are answered. */
    public static <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        T screen = Robolectric.buildActivity(cls, found[0]).setup().get();
        answered();
        return screen;
    }

    /** Picks a province (or city) and then a district in the region picker that a screen just opened. */
    public static void pickRegion(String first, String then) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), first) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), first);
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), then) != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), then);
    }

    /** What the last toast shows (ToastUtils puts its text in a view of its own), or "". */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : dump(toast.getView());
    }

    /** The first shown view under root whose text is the given text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or the nearest parent that takes clicks (a list row, a tab). */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners() && !(v instanceof TabLayout.TabView)) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Clicks a view found by id as a user would, once the screen is laid out and has settled (a
     * page slid in) and its scrolling parents have brought the view into view: it fails when the
     * view is not shown, has no size, or still lies outside the window or under a bar.
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = v.getResources().getResourceEntryName(v.getId());
        if (!v.isShown()) throw new AssertionError(name + " is not shown");
        if (v.getWidth() == 0 || v.getHeight() == 0) throw new AssertionError(name + " has no size");
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        for (int i = 0; i < 50 && !inWindow(v); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // what drawing a frame does, which Robolectric leaves out: a sliding page moves on
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) ((View) p).computeScroll();
        }
        if (!inWindow(v)) throw new AssertionError(name + " lies outside the window or under a bar");
        v.performClick();
    }

    /** Whether a part of the view is seen in its window, below the status and action bars. */
    private static boolean inWindow(View v) {
        int barBottom = v.getRootWindowInsets() == null ? 0 : v.getRootWindowInsets().getSystemWindowInsetTop();
        View bar = v.getRootView().findViewById(androidx.appcompat.R.id.action_bar_container);
        Rect seen = new Rect();
        if (bar != null && bar.getGlobalVisibleRect(seen)) barBottom = Math.max(barBottom, seen.bottom);
        return v.getGlobalVisibleRect(seen) && seen.bottom > barBottom;
    }

    /** What a screen shows: its views with ids and texts, one a line. */
    public static String dump(View v) {
        StringBuilder sb = new StringBuilder();
        dump(v, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
