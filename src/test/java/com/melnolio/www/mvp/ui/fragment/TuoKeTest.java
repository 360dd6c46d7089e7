package com.melnolio.www.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.activity.CjDtChooseAddressActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.jessyan.art.utils.ArtUtils;

/** The 拓客 tab and the screens it starts; each run prints what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class TuoKeTest extends AppRun {
    @BeforeClass
    public static void here() {
        System.setProperty("app.location", "23.1366,113.3270,广东省广州市天河区天河路385号");
    }

    /**
     * Signs in and opens the main screen on its 拓客 tab, with what an earlier launch kept from the
     * server as the app keeps it: the tab's settings (index/hide) and the VIP grade (my/index).
     */
    TuoKeFragment tuoKe(String user) throws Exception {
        signUp(user, "孙七");
        CommonRepository server = ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication())
                .repositoryManager().createRepository(CommonRepository.class);
        ProjectSPUtils.setTuoKeIsHide("1".equals(server.IndexHide().blockingFirst().getIs_hide()));
        ProjectSPUtils.setVIP_GRADE(server.my(user).blockingFirst().getVip_grade());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("拓客") != null
                && main.getSupportFragmentManager().findFragmentByTag("拓客").getChildFragmentManager().getFragments().size() == 3);
        settle();
        return (TuoKeFragment) main.getSupportFragmentManager().findFragmentByTag("拓客");
    }

    /** Prints what a screen shows. */
    static void show(String title, View v) {
        System.out.println("== " + title + "\n" + dump(v));
    }

    /** Opens the screen of the given class that the app started last, as Android would. */
    static <T extends Activity> T opened(Class<T> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        T a = Robolectric.buildActivity(cls, found[0]).setup().get();
        answered();
        return a;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theMapIsCentredOnTheLocationAndTheProviderCanBeSwitched() throws Exception {
        TuoKeFragment tab = tuoKe("tuoke-map");
        View root = tab.requireView();
        root.findViewById(R.id.qttkLocationTv).performClick();
        waitFor(() -> ((TextView) root.findViewById(R.id.adressTv)).getText().toString().equals("广东省-广州市-天河区"));
        assertEquals("23.1366", TuoKeFragment.Companion.getMaplat());
        show("拓客 (腾讯)", root);
        root.findViewById(R.id.gaodeBt).performClick();
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.map_gaodeLL).getVisibility());
        root.findViewById(R.id.baiduBt).performClick();
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpage)).getCurrentItem());
    }

    @Test
    public void collectingByWholeMapCountsTheMatchesAndStops() throws Exception {
        TuoKeFragment tab = tuoKe("tuoke-collect");
        View root = tab.requireView();
        root.findViewById(R.id.qttkLocationTv).performClick();
        waitFor(() -> ((TextView) root.findViewById(R.id.adressTv)).getText().toString().contains("广州市"));
        root.findViewById(R.id.caijiBt).performClick();
        assertTrue(lastToast().contains("请输入搜索信息"));

        ((EditText) root.findViewById(R.id.keywordsEt)).setText("餐");
        root.findViewById(R.id.caijiBt).performClick();
        waitFor(() -> tab.mCompanyInfoAdapter.getData().size() == 1);
        root.findViewById(R.id.caijiBt).performClick();
        assertTrue(lastToast().contains("采集暂停"));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.mCompanyInfoAdapter.getData().size());
        root.findViewById(R.id.caijiBt).performClick();
        waitFor(() -> lastToast().contains("采集结束"));
        assertEquals("本次采集共3条，去重后3条", ((TextView) root.findViewById(R.id.collNumberTv)).getText().toString());
        assertEquals("客源管理(3)", ((TextView) root.findViewById(R.id.lookSearchTv)).getText().toString());
        show("拓客 地图拓客", root);
    }

    @Test
    public void aSearchedAddressCentresACollectionByDistance() throws Exception {
        TuoKeFragment tab = tuoKe("tuoke-range");
        View root = tab.requireView();
        tap(root, "距离拓客");
        settle();
        root.findViewById(R.id.jltkLocationTv).performClick();
        waitFor(() -> ((TextView) root.findViewById(R.id.julicaijiLLadressTv)).getText().toString().contains("广州市"));
        root.findViewById(R.id.julicaijiLLSp).performClick();
        CjDtChooseAddressActivity search = opened(CjDtChooseAddressActivity.class);
        ((EditText) search.findViewById(R.id.keywordsEt)).setText("早茶");
        waitFor(() -> withText(screen(search), "老广早茶楼") != null);
        show("选择地址", screen(search));
        tap(screen(search), "老广早茶楼");
        assertTrue(search.isFinishing());
        assertEquals("广东省广州市天河区天河路1号", ((TextView) root.findViewById(R.id.julicaijiLLadressTv)).getText().toString());

        waitFor(() -> tab.getRadius_tabList().size() > 0);
        root.findViewById(R.id.julicaijiLLJuLiLL).performClick();
        tap(dialog(), "确定");
        assertEquals("1km", ((TextView) root.findViewById(R.id.julicaijiLLJuliTv)).getText().toString());
        ((EditText) root.findViewById(R.id.julicaijiLLkeywordsEt)).setText("餐");
        root.findViewById(R.id.caijiBt).performClick();
        waitFor(() -> lastToast().contains("采集结束"));
        assertEquals("本次采集共1条，去重后1条", ((TextView) root.findViewById(R.id.collNumberTv)).getText().toString());
        show("拓客 距离拓客", root);
    }

}
