/*
 * Robolectric tests for the 拓客 tab of MainActivity and the collection, 客源管理 and SMS screens it
 * starts; each test prints the screens it reaches through show. here fixes the location in a
 * system property before any test in the class runs. tuoKe is the base of every flow: it signs in,
 * copies the tab-hide flag and VIP grade from the server into ProjectSPUtils, opens MainActivity,
 * and waits until the tab holds its three child fragments. located then takes the location,
 * collection switches to a named collection, and manage seeds two server-side collections and
 * opens 客源管理. screen, dialog and popup find the views to read, lastStarted drains started intents,
 * and rowsToTheEnd pages a list to its end.
 */
package com.melnolio.www.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.activity.CjDtActivity;
import com.melnolio.www.mvp.ui.activity.CjDtChooseAddressActivity;
import com.melnolio.www.mvp.ui.activity.CjDtKZManageActivity;
import com.melnolio.www.mvp.ui.activity.CjDtSmsSendHistoryListActivity;
import com.melnolio.www.mvp.ui.activity.CjDtSmsSendSmsTemplateDescActivity;
import com.melnolio.www.mvp.ui.activity.CjDtSmsSendSmsTemplateListActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;


/** The 拓客 tab and the screens it starts; each run prints what the screens show. */
@RunWith(RobolectricTestRunner.class)
public class TuoKeTest extends AppRun {
    @BeforeClass
    public static void here() {
        // The property holds latitude, longitude and an address, separated by commas. The 23.1366
        // and 广州市 checks below depend on it.
        System.setProperty("app.location", "23.1366,113.3270,广东省广州市天河区天河路385号");
    }

    /**
     * Signs in and opens the main screen on its 拓客 tab, with what an earlier launch kept from the
     * server as the app keeps it: the tab's settings (index/hide) and the VIP grade (my/index).
     */
    TuoKeFragment tuoKe(String user) throws Exception {
        signUp(user, "孙七");
        CommonRepository server = repo();
        // An is_hide of "1" stores the tab as hidden, and any other value stores it as shown.
        ProjectSPUtils.setTuoKeIsHide("1".equals(server.IndexHide().blockingFirst().getIs_hide()));
        ProjectSPUtils.setVIP_GRADE(server.my(user).blockingFirst().getVip_grade());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper for 600 ms lets tasks posted with a delay during setup run before
        // the fragment is looked for.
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

    /** The 拓客 tab once it has taken the location (定位) for its address. */
    TuoKeFragment located(String user) throws Exception {
        TuoKeFragment tab = tuoKe(user);
        View root = tab.requireView();
        click(root.findViewById(R.id.qttkLocationTv));
        // The address view must contain 广州市 before the located tab is returned.
        waitFor(() -> ((TextView) root.findViewById(R.id.adressTv)).getText().toString().contains("广州市"));
        return tab;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theMapIsCentredOnTheLocationAndTheProviderCanBeSwitched() throws Exception {
        View root = located("tuoke-map").requireView();
        // The located address is shown with its province, city and district joined by dashes.
        assertEquals("广东省-广州市-天河区", ((TextView) root.findViewById(R.id.adressTv)).getText().toString());
        // The latitude kept on TuoKeFragment's companion is the first field of the app.location
        // property.
        assertEquals("23.1366", TuoKeFragment.Companion.getMaplat());
        show("拓客 (腾讯)", root);
        click(root.findViewById(R.id.gaodeBt));
        // The 高德 button moves the ViewPager to page 2 and shows map_gaodeLL, and the 百度 button
        // moves it to page 1.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.viewpage)).getCurrentItem());
        assertEquals(View.VISIBLE, root.findViewById(R.id.map_gaodeLL).getVisibility());
        click(root.findViewById(R.id.baiduBt));
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewpage)).getCurrentItem());
    }

    @Test
    public void collectingByWholeMapCountsTheMatchesAndStops() throws Exception {
        TuoKeFragment tab = located("tuoke-collect");
        View root = tab.requireView();
        click(root.findViewById(R.id.caijiBt));
        // Collecting with an empty keyword is refused with 请输入搜索信息.
        assertTrue(lastToast().contains("请输入搜索信息"));

        ((EditText) root.findViewById(R.id.keywordsEt)).setText("餐");
        click(root.findViewById(R.id.caijiBt));
        // The second tap comes as soon as the first match is listed, and it pauses the run with
        // 采集暂停.
        waitFor(() -> tab.mCompanyInfoAdapter.getData().size() == 1);
        click(root.findViewById(R.id.caijiBt));
        assertTrue(lastToast().contains("采集暂停"));
        // Real time passes and the main looper is idled; the count staying at 1 shows that the
        // paused run added nothing.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tab.mCompanyInfoAdapter.getData().size());
        // A third tap resumes the run until 采集结束. Worked numbers: 3 collected, 3 left after
        // removing duplicates, and the 客源管理 link shows (3).
        click(root.findViewById(R.id.caijiBt));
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
        click(root.findViewById(R.id.jltkLocationTv));
        // The 距离拓客 collection has its own location button and address view, separate from the
        // whole-map one.
        waitFor(() -> ((TextView) root.findViewById(R.id.julicaijiLLadressTv)).getText().toString().contains("广州市"));
        click(root.findViewById(R.id.julicaijiLLSp));
        CjDtChooseAddressActivity search = opened(CjDtChooseAddressActivity.class);
        ((EditText) search.findViewById(R.id.keywordsEt)).setText("早茶");
        waitFor(() -> withText(screen(search), "老广早茶楼") != null);
        show("选择地址", screen(search));
        tap(screen(search), "老广早茶楼");
        // Choosing a search result finishes the search screen and writes that result's address
        // into the collection.
        assertTrue(search.isFinishing());
        assertEquals("广东省广州市天河区天河路1号", ((TextView) root.findViewById(R.id.julicaijiLLadressTv)).getText().toString());

        // The radius list must be loaded before the picker opens; confirming its first choice
        // gives 1km.
        waitFor(() -> tab.getRadius_tabList().size() > 0);
        click(root.findViewById(R.id.julicaijiLLJuLiLL));
        tap(dialog(), "确定");
        assertEquals("1km", ((TextView) root.findViewById(R.id.julicaijiLLJuliTv)).getText().toString());
        // on the 高德 map, zoomed in by hand once it has located: the collection redraws the circle and keeps the zoom
        click(root.findViewById(R.id.gaodeBt));
        // The 高德 map lives in a child fragment of the tab, found by its type among the child
        // fragments.
        TuokeFragmentGaode gaode = (TuokeFragmentGaode) tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof TuokeFragmentGaode).findFirst().get();
        // The located camera zoom is 12, and the test sets 15 by hand before collecting.
        waitFor(() -> gaode.getGaodeMap() != null && gaode.getGaodeMap().getCameraPosition().zoom == 12f);
        gaode.getGaodeMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(gaode.getGaodeMap().getCameraPosition().target, 15f, 0f, 0f)));
        ((EditText) root.findViewById(R.id.julicaijiLLkeywordsEt)).setText("餐");
        click(root.findViewById(R.id.caijiBt));
        waitFor(() -> lastToast().contains("采集结束"));
        // The collection kept the hand-set zoom of 15, with no tolerance allowed.
        assertEquals(15f, gaode.getGaodeMap().getCameraPosition().zoom, 0f);
        assertEquals("本次采集共1条，去重后1条", ((TextView) root.findViewById(R.id.collNumberTv)).getText().toString());
        show("拓客 距离拓客", root);

        // 客源管理 opened after the run has ended, and left: 开始采集 starts a new run, which ends too
        click(root.findViewById(R.id.lookSearchTv));
        opened(CjDtKZManageActivity.class).finish();
        // The toast record is cleared so that the earlier 采集结束 cannot satisfy the wait for the new
        // run.
        ShadowToast.reset();
        click(root.findViewById(R.id.caijiBt));
        waitFor(() -> lastToast().contains("采集结束"));
        // Once the new run ends, the button reads 开始采集 again.
        assertEquals("开始采集", ((TextView) root.findViewById(R.id.caijiBt)).getText().toString());
    }


    /** Signs in and opens the tab's collection of the given name (行业拓客, 同城拓客, ...). */
    TuoKeFragment collection(String user, String name) throws Exception {
        TuoKeFragment tab = tuoKe(user);
        // Tapping the collection's name switches the tab to it, and settle runs before the tab is
        // returned.
        tap(tab.requireView(), name);
        settle();
        return tab;
    }

    /** What a popup laid over the screen shows (the last view added to its window). */
    static View popup(Activity a) {
        ViewGroup decor = (ViewGroup) screen(a);
        // A popup shown over the activity is added as the decor's last child, so the last index is
        // read.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    /**
     * Opens 客源管理 from the tab (客源管理 link) after collections that the server kept: by whole
     * map for 餐 and by industry for 零售.
     */
    CjDtKZManageActivity manage(String user) throws Exception {
        View root = tuoKe(user).requireView();
        CommonRepository server = repo();
        // The two collections together give the three entries the list waits for, and the 行业拓客
        // filter later leaves one of them.
        server.MapallMapCollect("广州市", "餐", "1").blockingFirst();
        server.mapcateCollect("广州市", "零售", "2", "1").blockingFirst();
        click(root.findViewById(R.id.lookSearchTv));
        CjDtKZManageActivity manage = opened(CjDtKZManageActivity.class);
        // The list must hold all three entries before the screen is returned.
        waitFor(() -> manage.mAdapter.getData().size() == 3);
        return manage;
    }

    @Test
    public void theCollectedEntriesAreListedAndTheCategoryFilterPicksACollection() throws Exception {
        CjDtKZManageActivity manage = manage("tuoke-manage");
        // The list opens on the 地图拓客 type.
        assertEquals("地图拓客", ((TextView) manage.findViewById(R.id.typeTv)).getText().toString());
        assertTrue(withText(screen(manage), "老广早茶楼") != null && withText(screen(manage), "13811112222") != null);
        show("客源管理", screen(manage));
        click(manage.findViewById(R.id.tuokeCateLL));
        // The category popup is read from the decor's last child, and choosing 行业拓客 narrows the
        // list to one entry.
        waitFor(() -> withText(popup(manage), "行业拓客") != null);
        tap(popup(manage), "行业拓客");
        waitFor(() -> manage.mAdapter.getData().size() == 1);
        assertEquals("便民超市", manage.mAdapter.getData().get(0).getName());
        assertEquals("行业拓客", ((TextView) manage.findViewById(R.id.typeTv)).getText().toString());
        show("客源管理 行业拓客", screen(manage));
    }

    @Test
    public void aCallOpensTheDialerAndMarksTheEntryCalled() throws Exception {
        CjDtKZManageActivity manage = manage("tuoke-call");
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.phoneIv));
        // A one-slot array holds the intent because the lambda can only capture effectively final
        // locals.
        Intent[] dial = new Intent[1];
        // Polls the started intents until one appears, which is the dialer started by the phone
        // icon.
        waitFor(() -> (dial[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        String tel = manage.mAdapter.getData().get(0).getTel();
        assertEquals("tel:" + tel, dial[0].getDataString());
        // The called entry is flagged with is_call_phone 1 in the adapter data.
        assertEquals(1, manage.mAdapter.getData().get(0).getIs_call_phone());
        tap(screen(manage), "未拨打电话");
        // The 未拨打电话 filter leaves the 2 entries that were not called, and none of them has the
        // called number.
        waitFor(() -> manage.mAdapter.getData().size() == 2);
        for (int i = 0; i < 2; i++) assertTrue(!manage.mAdapter.getData().get(i).getTel().equals(tel));
    }

    @Test
    public void chosenNumbersAreClearedFromTheContacts() throws Exception {
        CjDtKZManageActivity manage = manage("tuoke-clear");
        click(manage.findViewById(R.id.clearDataBt));
        // Clearing with nothing selected is refused with 请选择号码.
        assertTrue(lastToast().contains("请选择号码"));
        tap(screen(manage), "老广早茶楼");
        assertEquals("1", ((TextView) manage.findViewById(R.id.selectNumTv)).getText().toString());
        tap(screen(manage), "全选");
        // Tapping one row shows a count of 1, and 全选 raises it to all 3 rows.
        assertEquals("3", ((TextView) manage.findViewById(R.id.selectNumTv)).getText().toString());
        tap(screen(manage), "清空");
        show("清空", dialog());
        // Choosing 删除通讯录 and confirming deletes the contacts and resets the selected count to 0.
        tap(dialog(), "删除通讯录");
        tap(dialog(), "确认");
        waitFor(() -> lastToast().contains("删除通讯录成功"));
        assertEquals("0", ((TextView) manage.findViewById(R.id.selectNumTv)).getText().toString());
    }

    @Test
    public void exportAndSmsAreForMembersOnly() throws Exception {
        CjDtKZManageActivity manage = manage("tuoke-export");
        // Excel export, contact import and SMS sending are each checked with the same refusal
        // toast.
        for (int id : new int[] {R.id.MapmanageoutExcelBt, R.id.drdtxlLL, R.id.smsSendLL}) {
            // The toast record is cleared before each click, so a toast from the previous button
            // cannot pass the check.
            ShadowToast.reset();
            click(manage.findViewById(id));
            assertTrue(lastToast().contains("抱歉，您暂未开通此功能"));
        }
    }

    @Test
    public void anSmsTemplateWrittenShowsInTheTemplateList() throws Exception {
        // The template list is started from the activity that hosts the tab.
        CjDtSmsSendSmsTemplateListActivity.Companion.startCjDtSmsSendSmsTemplateListActivity(tuoKe("tuoke-sms").requireActivity());
        CjDtSmsSendSmsTemplateListActivity templates = opened(CjDtSmsSendSmsTemplateListActivity.class);
        settle();
        click(templates.findViewById(R.id.textRight));
        CjDtSmsSendSmsTemplateDescActivity write = opened(CjDtSmsSendSmsTemplateDescActivity.class);
        // caijiBt is the save button on this screen; saving with no title is refused with 请输入标题.
        click(write.findViewById(R.id.caijiBt));
        assertTrue(lastToast().contains("请输入标题"));
        ((EditText) write.findViewById(R.id.titleTv)).setText("开业问候");
        ((EditText) write.findViewById(R.id.contentTv)).setText("本店开业，欢迎光临");
        click(write.findViewById(R.id.caijiBt));
        waitFor(write::isFinishing);
        // Rerunning the list's resume through the instrumentation reloads it, so the new template
        // can show.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(templates);
        waitFor(() -> withText(screen(templates), "开业问候") != null);
        show("短信模板", screen(templates));
    }

    @Test
    public void theSmsHistoryAndTemplatesListBeyondTheirFirstPage() throws Exception {
        Activity main = tuoKe("tuoke-sms-pages").requireActivity();
        // 11 send records and 11 templates are stored through the server, so each count can only
        // be reached by loading past the first page.
        for (int i = 1; i <= 11; i++) {
            repo().SmssendRecord(Collections.singletonList("1"), "开业酬宾 第" + i + "条").blockingFirst();
            repo().Smsadd("模板" + i, "欢迎光临 " + i).blockingFirst();
        }
        CjDtSmsSendHistoryListActivity.Companion.startCjDtSmsSendHistoryListActivity(main);
        // rowsToTheEnd pages each list until it stops growing, and both lists must end at 11.
        assertEquals(11, rowsToTheEnd(opened(CjDtSmsSendHistoryListActivity.class)));
        CjDtSmsSendSmsTemplateListActivity.Companion.startCjDtSmsSendSmsTemplateListActivity(main);
        assertEquals(11, rowsToTheEnd(opened(CjDtSmsSendSmsTemplateListActivity.class)));
    }

    @Test
    public void theMapCollectionOpensWhenTheLocationIsGranted() throws Exception {
        Activity main = tuoKe("tuoke-cjdt").requireActivity();
        // fine and coarse location as the user grants them; the wifi state as a device grants it on install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // Earlier started intents are drained so that the check below sees only what the next call
        // starts.
        lastStarted();
        CjDtActivity.Companion.startCjDtActivity(main, CjDtActivity.Companion.getDtcj());
        assertEquals(CjDtActivity.class.getName(), lastStarted());
    }

    /** The class of the last screen the app started (taking them all), or null. */
    static String lastStarted() {
        String last = null;
        // Takes started intents until none are left, keeping the class of the last one. An intent
        // with no component gives null.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = i.getComponent() == null ? null : i.getComponent().getClassName();
        }
        return last;
    }

    /** The rows of the screen's list once it is scrolled down to its end, page after page. */
    static int rowsToTheEnd(Activity a) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) list.getAdapter();
        int before;
        // Scrolls to the last row and waits for the answer, repeating until a pass adds no rows.
        // The final size is returned.
        do {
            before = rows.getData().size();
            list.scrollToPosition(rows.getItemCount() - 1);
            answered();
        } while (rows.getData().size() != before);
        return before;
    }

    @Test
    public void collectingByIndustryCountsTheBusinessesOfTheChosenIndustry() throws Exception {
        TuoKeFragment tab = collection("tuoke-industry", "行业拓客");
        View root = tab.requireView();
        click(root.findViewById(R.id.hytkLocationTv));
        // The city is empty until this collection's location has been taken, and the industry
        // choice needs it.
        waitFor(() -> !tab.getCity().isEmpty());
        click(root.findViewById(R.id.hycjLL_hyLL));
        waitFor(() -> withText(dialog(), "零售") != null);
        show("选择行业", dialog());
        // The dialog's choice takes effect only on 确定, after which the industry label reads 零售.
        tap(dialog(), "零售");
        tap(dialog(), "确定");
        assertEquals("零售", ((TextView) root.findViewById(R.id.hycjLL_hytv)).getText().toString());
        click(root.findViewById(R.id.caijiBt));
        waitFor(() -> lastToast().contains("采集结束"));
        // Collecting by the 零售 industry around the located city yields 1 entry, with none removed
        // as duplicates.
        assertEquals("本次采集共1条，去重后1条", ((TextView) root.findViewById(R.id.collNumberTv)).getText().toString());
        show("拓客 行业拓客", root);
    }

    @Test
    public void theAddressSearchTakesACityFromTheCityChooser() throws Exception {
        View root = collection("tuoke-city", "距离拓客").requireView();
        click(root.findViewById(R.id.julicaijiLLSp));
        CjDtChooseAddressActivity search = opened(CjDtChooseAddressActivity.class);
        // The search screen's city chooser replaces the located city, and the result list then
        // comes from 上海.
        click(search.findViewById(R.id.quantucaijiLLSp));
        pickRegion("上海", "浦东新区");
        waitFor(() -> ((TextView) search.findViewById(R.id.adressTv)).getText().toString().contains("上海"));
        ((EditText) search.findViewById(R.id.keywordsEt)).setText("菜");
        waitFor(() -> withText(screen(search), "本帮菜馆") != null);
        show("选择地址 上海", screen(search));
    }

    /** Opens the picker that the view starts, with the given title, and takes its first choice. */
    static void pick(View root, int id, String title) throws InterruptedException {
        click(root.findViewById(id));
        // Waits until a dialog with the picker's title is showing. 确定 is then tapped without
        // choosing, which keeps the picker's first choice.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(dialog(), title) != null);
        tap(dialog(), "确定");
    }

    @Test
    public void collectingByCityMakesTheNumbersOfTheChosenHeadAndRange() throws Exception {
        View root = collection("tuoke-samecity", "同城拓客").requireView();
        click(root.findViewById(R.id.cjBt));
        // Generating numbers before choosing an operator is refused with 请选择运营商.
        assertTrue(lastToast().contains("请选择运营商"));
        pick(root, R.id.chooseIpsLL, "选择运营商");
        click(root.findViewById(R.id.chooseCityLL));
        pickRegion("广东", "广州市");
        pick(root, R.id.number_heard_tabLL, "选择号码头");
        pick(root, R.id.number_range_tabLL, "选择号码段");
        click(root.findViewById(R.id.youxuIv));
        ((EditText) root.findViewById(R.id.good_numberTv)).setText("8");
        pick(root, R.id.create_number_tabLL, "选择生成数量");
        // Each picker kept its first choice. The fields read city 广东-广州市, operator 移动, head 138,
        // range 0001 and count 10, joined with spaces.
        assertEquals("广东-广州市 移动 138 0001 10", ((TextView) root.findViewById(R.id.cityTv)).getText() + " " + ((TextView) root.findViewById(R.id.ipsTv)).getText() + " "
                + ((TextView) root.findViewById(R.id.number_heard_tabTv)).getText() + " " + ((TextView) root.findViewById(R.id.number_range_tabTv)).getText() + " "
                + ((TextView) root.findViewById(R.id.create_number_tabTv)).getText());
        click(root.findViewById(R.id.cjBt));
        // The 客源管理 link counts the 10 generated numbers, and a dialog reporting 采集完成 is showing.
        waitFor(() -> ((TextView) root.findViewById(R.id.lookSearchTv)).getText().toString().equals("客源管理(10)"));
        assertTrue(withText(dialog(), "采集完成") != null);
        show("拓客 同城拓客", root);
    }
}
