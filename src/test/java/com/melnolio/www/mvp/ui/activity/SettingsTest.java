/*
 * Robolectric tests drive the screens under the 我的 tab from end to end, using AppRun's helpers and
 * a server that the repository calls reach. Most tests sign up a user and wait until 我的 shows a
 * card count of "1". From there they reach settings, privacy, the change of company, the web
 * screen's hooks, followed stores, events and code verification, then check toasts, view text and
 * the next started activity. The static helpers my, settings, privacy, scan and item build that
 * shared path, so each must run after the sign-up it starts. link and js stand in for a web page:
 * they call the screen's WebViewClient or script callback directly and then idle the main looper,
 * so any work that was posted runs before the next check.
 */
package com.melnolio.www.mvp.ui.activity;

import static com.melnolio.www.mvp.ui.fragment.IndexIndexTest.dialogWith;
import static com.melnolio.www.mvp.ui.fragment.IndexIndexTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.utils.ProjectSPUtils;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.melnolio.www.mvp.model.CommonRepository;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.WebView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Jobs of 我的: settings, account, the web screen's hooks, company, events and verification. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

    @Test
    public void feedbackIsSentWithTheTypeChosenFromTheServersList() throws Exception {
        // The feedback screen is built on its own, without signUp, so a token is stored under
        // "ustoken" before the activity is created.
        SPUtils.getInstance().put("ustoken", "feedback-user");
        UserfeedbackActivity feedback = Robolectric.buildActivity(UserfeedbackActivity.class).setup().get();
        View screen = feedback.getWindow().getDecorView();
        // A post with no description must be refused with the 请输入描述 toast, before any type has
        // been chosen.
        click(feedback.findViewById(R.id.activity_userfeedback_post));
        assertTrue(lastToast().contains("请输入描述"));

        // The type list is filled only after this tap and arrives asynchronously, so the test
        // polls for 功能建议 before it taps that entry.
        click(feedback.findViewById(R.id.activity_userfeedback_request_typeLL));
        waitFor(() -> withText(screen, "功能建议") != null);
        withText(screen, "功能建议").performClick();
        // The tapped type has to be copied into the type label, since that label is what the post
        // is checked against here.
        assertEquals("功能建议", ((TextView) feedback.findViewById(R.id.activity_userfeedback_request_type_str)).getText().toString());
        ((EditText) feedback.findViewById(R.id.activity_userfeedback_input_query)).setText("希望可以导出客户");
        click(feedback.findViewById(R.id.activity_userfeedback_post));
        // A successful post finishes the screen, and the success toast is read only after that.
        waitFor(feedback::isFinishing);
        assertTrue(lastToast().contains("提交反馈成功"));
    }

    @Test
    public void aNewReceivingAddressNeedsARegionAndThenShowsInTheList() throws Exception {
        // As in the feedback test, a token is stored directly because the address form is built
        // without a sign-up.
        SPUtils.getInstance().put("ustoken", "address-user");
        CreateAddressActivity create = Robolectric.buildActivity(CreateAddressActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edtName)).setText("王五");
        ((EditText) create.findViewById(R.id.edtPhone)).setText("13700001111");
        ((EditText) create.findViewById(R.id.edtAddress)).setText("建国路 1 号");
        // Name, phone and street alone are not enough; saving without a region must raise 请选择地区.
        click(create.findViewById(R.id.tvSave));
        assertTrue(lastToast().contains("请选择地区"));

        click(create.findViewById(R.id.tvSelect));
        // Choosing 北京 and then 朝阳区 must put 北京-北京市-朝阳区 in the label: province, city and district
        // joined by hyphens, with the city 北京市 filled in between the two picks.
        pickRegion("北京", "朝阳区");
        assertEquals("北京-北京市-朝阳区", ((TextView) create.findViewById(R.id.tvSelect)).getText().toString());
        click(create.findViewById(R.id.tvSave));
        // The save is asynchronous; once it succeeds the form finishes.
        waitFor(create::isFinishing);

        // A fresh list activity has to load the saved address itself, so the test waits until 王五
        // appears.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        shows(list, "王五");
    }

    @Test
    public void messageSwitchesAreKept() throws Exception {
        // settings signs up, opens 设置 and taps its 消息设置 row (viewNotice), so MessageSetActivity is
        // the next screen.
        SetUpActivity settings = settings("notice-user", R.id.viewNotice);
        MessageSetActivity notices = opened(MessageSetActivity.class);
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        waitFor(() -> withText(rows, "订单提醒") != null);
        // Each row's switch shares the id switch5, so the 订单提醒 row's switch is found from its
        // label's parent.
        Switch order = ((View) withText(rows, "订单提醒").getParent()).findViewById(R.id.switch5);
        Switch push = notices.findViewById(R.id.switch4);
        // The starting state of the push switch is recorded, so both the expected toast and the
        // expected stored state follow whichever way it starts.
        boolean wasOn = push.isChecked();
        click(push);
        waitFor(() -> toasted(wasOn ? "关闭成功" : "开启成功"));
        // The adapter's data reference is kept so the test can detect when the list is replaced
        // after the 订单提醒 toggle, which marks the change as answered.
        Object shown = notices.messageSetAdapter.getData();
        click(order);
        waitFor(() -> notices.messageSetAdapter.getData() != shown);
        // A second MessageSetActivity reads the settings back, which shows they were stored rather
        // than only redrawn.
        MessageSetActivity again = Robolectric.buildActivity(MessageSetActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.recyclerView);
        waitFor(() -> withText(kept, "订单提醒") != null
                && ((Switch) ((View) withText(kept, "订单提醒").getParent()).findViewById(R.id.switch5)).isChecked());
        // The push switch must come back as the opposite of its starting state.
        assertEquals(!wasOn, ((Switch) again.findViewById(R.id.switch4)).isChecked());
        show(again);
    }

    @Test
    public void unbindingWeChatReturnsToTheStartPage() throws Exception {
        // privacy has already opened 账号和隐私 and waited for its switches to load.
        PrivacyListActivity privacy = privacy("unbind-user");
        click(privacy.findViewById(R.id.jiebangLL));
        // The unbinding is done only after the confirmation dialog's positive button is tapped.
        confirm();
        StartPageActivity start = opened(StartPageActivity.class);
        // Unbinding must clear the stored token to an empty string.
        assertEquals("", SPUtils.getInstance().getString("ustoken"));
        assertTrue(privacy.isFinishing() && start != null);
    }

    @Test
    public void clearingTheCacheShowsItEmpty() throws Exception {
        SetUpActivity settings = settings("cache-user", R.id.viewClear);
        // The cache row asks for confirmation first; after confirming, the size label must read
        // exactly "0k".
        confirm();
        assertEquals("0k", ((TextView) settings.findViewById(R.id.textCache)).getText().toString());
    }

    @Test
    public void changingTheCompanyListsTheCardsAndEntersWithTheChosenOne() throws Exception {
        signUp("company-user", "周一");
        // A card carrying the name 周一 and the company 四海商行 is set up through the repository.
        // blockingFirst waits for the reply before the screens are opened.
        repo().CardsetBaseInfo("", "", "", "周一", "", "四海商行", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "").blockingFirst();
        settings("company-user", R.id.viewChangeCompany);
        SelectCardActivity cards = opened(SelectCardActivity.class);
        // The 周一 entry is tapped inside the screen that shows 四海商行, so the card of that company is
        // the one chosen.
        tap(shows(cards, "四海商行"), "周一");
        opened(MainActivity.class);
        // Entering with the chosen card must store its company in ProjectSPUtils.
        assertEquals("四海商行", ProjectSPUtils.getCompany());
    }

    @Test
    public void closingTheAccountInItsWebPageReturnsToTheStartPage() throws Exception {
        PrivacyListActivity privacy = privacy("close-user");
        click(privacy.findViewById(R.id.zhuxiaoLL));
        MyWebViewActivity web = opened(MyWebViewActivity.class);
        // The account-closing page has to be served from the app's own domain, which is read from
        // the app.domain system property.
        assertTrue(web.getIntent().getStringExtra("url").startsWith(System.getProperty("app.domain")));
        // When the page navigates to the close_account address, the screen's hook must sign the
        // user out and open the start page.
        link(web, "https://api.webapp.example/h5/close_account");
        opened(StartPageActivity.class);
        assertEquals("", SPUtils.getInstance().getString("ustoken"));
    }

    @Test
    public void theWebScreensHooksOpenTheScreensTheyName() throws Exception {
        signUp("web-user", "周一");
        String page = System.getProperty("app.domain") + "/h5/personnel";
        // WEBACTIVITY_RIGHT_SHOW is set to true so the title bar's right icon is shown; Web_aid
        // 201 is the id that the later getShare answer repeats.
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, new Intent()
                .putExtra("url", page).putExtra("title", "员工").putExtra("Web_aid", "201").putExtra("WEBACTIVITY_RIGHT_SHOW", true)).setup().get();
        click(web.findViewById(R.id.my_webview_activity_right_iv));
        // The right icon of this screen opens a dialog that contains editArticleLL.
        dialogWith(R.id.editArticleLL);
        // Each link below is followed by the screen it should open or the dialog it should show.
        // Where a hook first asks the page for data, js answers the script evaluated last, so it
        // must come right after its link.
        link(web, "https://api.webapp.example/h5/withdrawal");
        opened(QianBaoTiXianActivity.class);
        link(web, System.getProperty("app.domain") + "/form/detail?uid=7");
        // For form/detail, the page's answer {"uid":"7"} must lead to the customer's detail
        // screen.
        js(web, "{\"uid\":\"7\"}");
        opened(CustomerDetailsActivity.class);
        link(web, System.getProperty("app.domain") + "/h5/payment");
        // For payment, the bare answer "7" must bring up the dialog that contains wechatLL.
        js(web, "7");
        dialogWith(R.id.wechatLL);
        link(web, "https://api.webapp.example/h5/gift?type=1");
        dialogWith(R.id.iv_weixin);
        link(web, System.getProperty("app.domain") + "/h5/getShare");
        // For getShare, the answer carries aid 201 and is_show 1, and the share dialog with
        // layout_wechat must appear.
        js(web, "{\"aid\":\"201\",\"is_show\":1}");
        dialogWith(R.id.layout_wechat);
        link(web, System.getProperty("app.domain") + "/h5/createTask");
        opened(PublishTasksActivity.class);
    }

    @Test
    public void anAdminsStaffPageOpensTheMembersPermissions() throws Exception {
        signUp("staff-user", "周一");
        // The staff page's address carries isadmin=1 and id=701. With these, the right icon opens
        // the permissions screen of member 701 instead of a dialog.
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, new Intent().putExtra("title", "员工")
                .putExtra("url", System.getProperty("app.domain") + "/h5/staff?portal=https://vue.portal.example/personnel&isadmin=1&id=701")).setup().get();
        click(web.findViewById(R.id.my_webview_activity_right_iv));
        DepartmentaddEmployeeActivity member = opened(DepartmentaddEmployeeActivity.class);
        // The member's name loads asynchronously, so the test polls until nameTv reads 张伟.
        waitFor(() -> "张伟".equals(((TextView) member.findViewById(R.id.nameTv)).getText().toString()));
        show(member);
    }

    @Test
    public void anApplicationOfAPushOpensTheNewMembersFormWhichNeedsADepartment() throws Exception {
        signUp("boss-user", "周一");
        Application app = RuntimeEnvironment.getApplication();
        // An explicit package keeps the broadcast inside the app's own push receiver. The
        // department_apply code in extraMap selects the applications screen.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "新的申请").putExtra("summary", "张伟申请加入").putExtra("extraMap", "{\"code\":\"department_apply\"}"));
        // Idling the main looper lets the receiver run and start its activity before that activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        DepartmentApplyActivity applications = Robolectric.buildActivity(DepartmentApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The 张伟 label is two levels below its row, so the row's btnTask is found from the label's
        // grandparent.
        click(((View) withText(shows(applications, "张伟"), "张伟").getParent().getParent()).findViewById(R.id.btnTask));
        DepartmentaddEmployeeActivity member = opened(DepartmentaddEmployeeActivity.class);
        // The form is ready once AI雷达 appears; only then are the name and the save button checked.
        shows(member, "AI雷达");
        assertEquals("张伟", ((TextView) member.findViewById(R.id.nameTv)).getText().toString());
        click(member.findViewById(R.id.textRight));
        // Saving a new member with no department must be refused with 所属部门不能为空.
        assertTrue(lastToast().contains("所属部门不能为空"));
        show(member);
    }

    @Test
    public void followedStoresAreListedWithTheirGoodsAndFans() throws Exception {
        signUp("tea-shop", "老王茶庄");
        CommonRepository repo = repo();
        // The tea shop publishes one item while signed in, so the store later shows one product.
        repo.Marketpublish_goods("", "龙井", "明前龙井", "茶叶", "", "", "", 1, "", "").blockingFirst();
        MainActivity main = my("follower");
        // The follower finds the store through the first entry of the market index and follows its
        // app_user_id. This runs after my("follower") has signed that user up.
        String shop = repo.Marketindex("", "", "", "1").blockingFirst().getData().get(0).getApp_user_id();
        repo.Marketattention(shop).blockingFirst();
        click(main.findViewById(R.id.guanzuLL));
        MyAttentionActivity followed = opened(MyAttentionActivity.class);
        // Both counts appear in one text, separated by three spaces, which must match exactly.
        assertTrue(withText(shows(followed, "老王茶庄"), "1款商品   1位粉丝") != null);
    }

    @Test
    public void thePromotionScreenShowsTheAccountsCodeImage() throws Exception {
        MainActivity main = my("promoter");
        click(main.findViewById(R.id.tgdsLL));
        MyExtCodeActivity code = opened(MyExtCodeActivity.class);
        // The code response arrives asynchronously; the test waits for its data before checking
        // the image address.
        waitFor(() -> code.getMMy_extCodeResponse().getData() != null);
        // The first image address must point under /files/qr_, and the list must hold exactly that
        // one image.
        assertTrue(code.getMMy_extCodeResponse().getData().getUrl().get(0).contains("/files/qr_"));
        assertEquals(1, ((RecyclerView) code.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        show(code);
    }

    @Test
    public void theEventsAreListedWithTheirWithdrawalEntry() throws Exception {
        MainActivity main = my("event-user");
        item(main, R.id.gridMyShop, "拓客活动");
        TokerEventActivity events = opened(TokerEventActivity.class);
        // 提现 is tapped within the screen once 中秋拼团活动 has appeared, and it must open the new
        // withdrawal screen.
        tap(shows(events, "中秋拼团活动"), "提现");
        opened(QianBaoTiXianNewActivity.class);
    }

    @Test
    public void aCodeDecodedFromAGalleryImageIsVerifiedAndListed() throws Exception {
        MainActivity main = my("verify-user");
        Intent scan = scan(main);
        // The capture screen is built from the very intent 我的 started for a result, so its result
        // can later be handed back as the answer to that request.
        MyCaptureActivity capture = Robolectric.buildActivity(MyCaptureActivity.class, scan).setup().get();
        // textXC opens the gallery picker; MyCardTest.answer then returns one picked image whose
        // real path is a generated QR file holding TK8801.
        click(capture.findViewById(R.id.textXC));
        LocalMedia chosen = new LocalMedia();
        chosen.setRealPath(qr("TK8801").getPath());
        MyCardTest.answer(capture, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(chosen))));
        // Decoding the picked image must finish the capture screen at once.
        assertTrue(capture.isFinishing());
        // The capture screen's result is delivered to 我的 under the scan intent, as the system
        // would do when it returns.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        TuokeVerificationActivity verify = opened(TuokeVerificationActivity.class);
        // The decoded text TK8801 must reach the verification screen unchanged.
        assertEquals("TK8801", ((TextView) verify.findViewById(R.id.tvCode)).getText().toString());
        click(verify.findViewById(R.id.tvButton));
        show(opened(VerificationSuccessActivity.class));
        item(main, R.id.gridMyShop, "核销记录");
        VerificationRecordActivity records = opened(VerificationRecordActivity.class);
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        shows(records, "TK8801");
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() throws Exception {
        MainActivity main = my("unknown-code-user");
        Intent scan = scan(main);
        // The scanner is skipped: a result with result_type 1 and an unknown code string is
        // delivered to 我的 straight away.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "XX0000"));
        // The server's rejection is expected as a toast, which toasted finds among every toast
        // shown so far.
        waitFor(() -> toasted("核销码不存在"));
    }

    /** 我的 of MainActivity after a sign-up, once its counts have loaded. */
    static MainActivity my(String user) throws Exception {
        // Every 我的 test signs up under the same display name 周一.
        signUp(user, "周一");
        MainActivity main = mainScreen("我的");
        // The card count reading "1" shows that 我的 has loaded its data, so later taps act on
        // filled views.
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.textCardNum)).getText().toString()));
        return main;
    }

    /** Taps the item of a grid of 我的 that shows the text. */
    static void item(MainActivity main, int grid, String text) {
        GridView g = main.findViewById(grid);
        // Only the grid's current children are searched. Every child that contains the text is
        // clicked, using its index as both position and id, and no match taps nothing.
        for (int i = 0; i < g.getChildCount(); i++) {
            if (withText(g.getChildAt(i), text) != null) g.performItemClick(g.getChildAt(i), i, i);
        }
    }

    /** 扫码核销 of 我的 (the camera allowed): the intent of the scanner it starts for a result. */
    static Intent scan(MainActivity main) {
        // CAMERA is granted on the shadow application before the tap, so a permission check made
        // by the item passes without a prompt.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        item(main, R.id.gridMyShop, "扫码核销");
        // The caller needs this intent so that receiveResult can answer the same request.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** 账号和隐私 of 设置, once its switches have loaded. */
    static PrivacyListActivity privacy(String user) throws Exception {
        settings(user, R.id.zhanghaoheyinsiLL);
        PrivacyListActivity privacy = opened(PrivacyListActivity.class);
        // The privacy screen is ready once 个性化广告 appears, which is when its switches have loaded.
        shows(privacy, "个性化广告");
        return privacy;
    }

    /** Taps the positive button of the confirmation dialog shown last. */
    static void confirm() {
        // The latest dialog is cast to MaterialDialog, so this helper fits only screens whose
        // confirmation dialog is a MaterialDialog; any other kind throws ClassCastException.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    }

    /** 设置 of 我的, after a tap on its row of the given id. */
    static SetUpActivity settings(String user, int row) throws Exception {
        MainActivity main = my(user);
        // imageSet is the settings icon of 我的, and it opens SetUpActivity.
        click(main.findViewById(R.id.imageSet));
        SetUpActivity settings = opened(SetUpActivity.class);
        click(settings.findViewById(row));
        return settings;
    }

    /** Waits until the screen shows the text, prints it and returns its root. */
    static View shows(Activity a, String text) throws Exception {
        // The whole decor view is polled, so text in any part of the window counts.
        waitFor(() -> withText(a.getWindow().getDecorView(), text) != null);
        return show(a);
    }

    /** Whether a toast that shows the text was shown (screens that start later toast too). */
    static boolean toasted(String text) {
        // All toasts shown so far are searched, not only the last one, and each toast's view is
        // dumped to text. A toast from an earlier screen therefore matches as well.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> dump(t.getView()).contains(text));
    }

    /** The web page follows a link to the given address (the hook sees it first). */
    static void link(MyWebViewActivity web, String url) {
        // The screen holds a Tencent X5 WebView. Its system WebView is the android.webkit one that
        // Robolectric shadows, and that is where the client is registered.
        android.webkit.WebView page = ((WebView) web.findViewById(R.id.mWebView)).getSystemWebView();
        // Calling shouldOverrideUrlLoading directly gives the hook the address without loading
        // anything; what the hook returns is ignored.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        // Idling runs the work the hook posted, such as starting an activity or showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script answers what the screen asked it (getPara()). */
    static void js(MyWebViewActivity web, String value) {
        // Only the callback of the script evaluated last is answered, so each call must follow the
        // link that made the screen ask.
        shadowOf(((WebView) web.findViewById(R.id.mWebView)).getSystemWebView()).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An image file of a QR code that holds the text. */
    static File qr(String text) throws Exception {
        // The text is encoded as a 240 by 240 module matrix, the same size as the image that is
        // drawn.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Set modules are drawn black (0) and unset ones white (0xFFFFFF), pixel for pixel at the
        // same x and y.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        // A temporary PNG file gives the picker result a real path to read the image from.
        File f = File.createTempFile("code", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

}
