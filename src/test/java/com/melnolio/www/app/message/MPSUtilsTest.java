/*
 * Tests two ways a tapped push notice reaches a screen. One starts PopupPushActivity with title,
 * summary and code extras. The other broadcasts the push SDK's notification-opened action to the
 * app's own package. A ustoken saved in SPUtils leads to MainActivity on the 我的 tab, and no token
 * leads to StartPageActivity. Each test reads the started intent from Robolectric's shadow. After
 * the class, sticky EventBus events on the shared default bus are cleared.
 */
package com.melnolio.www.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.PopupPushActivity;
import com.melnolio.www.mvp.ui.activity.StartPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notice, through the popup activity or the push receiver, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MPSUtilsTest extends AppRun {
    @AfterClass
    public static void forgetNotices() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aNoticeOpenedInThePopupShowsItsMainTab() throws Exception {
        // The saved token is what separates this case from the second test, where it is removed
        // and the start page opens instead.
        SPUtils.getInstance().put("ustoken", "push-user");
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
                .putExtra("title", "新客户").putExtra("summary", "有人看了你的名片").putExtra("code", "my_index");
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class, notice).setup().get();
        // The popup is expected to start the next screen and finish during setup itself, with no
        // tap on the popup.
        assertTrue(popup.isFinishing());
        Intent opened = shadowOf(popup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        TabHost tabs = main.findViewById(R.id.tabHost);
        // The tab may be chosen after setup returns, so its tag is awaited rather than checked
        // once.
        AppRun.waitFor(() -> "我的".equals(tabs.getCurrentTabTag()));
    }

    @Test
    public void withoutASessionTheReceiverOpensTheStartPage() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().remove("ustoken");
        // setPackage keeps the broadcast inside this app. Here the code sits inside an extraMap
        // JSON string rather than a plain code extra as in the popup route.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "t").putExtra("summary", "s").putExtra("extraMap", "{\"code\":\"my_index\"}"));
        // Robolectric delivers broadcasts through the main looper, so it must be idled before the
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), opened.getComponent().getClassName());
    }
}
