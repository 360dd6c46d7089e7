/*
 * Robolectric tests of the 营销 tab and of the screens that its push notices open. The tab's four
 * ViewPager pages hold articles, posters, videos and materials; the tests also cover search and
 * notices, poster making with a chosen code, the goods list's filters, and articles with their
 * subscriptions and publishing. marketing signs a user up and opens the tab, tab finds the tab's
 * own fragment view, and page moves the pager and waits. pushed sends a notification-opened
 * broadcast through the push receiver and builds the activity that the receiver started.
 * Robolectric's main-looper clock moves only when told, so later advances it 200 ms inside each
 * poll to let delayed tasks run. show and dialogWith are public and are used by other test classes
 * too.
 */
package com.melnolio.www.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.AdgetadcreateActivity;
import com.melnolio.www.mvp.ui.activity.AdgetgoodsPosterActivity;
import com.melnolio.www.mvp.ui.activity.ArticleActivity;
import com.melnolio.www.mvp.ui.activity.ArticlegetCateActivity;
import com.melnolio.www.mvp.ui.activity.ChooseTKActivity;
import com.melnolio.www.mvp.ui.activity.DIYPosterMainActivity;
import com.melnolio.www.mvp.ui.activity.DraftSaveActivity;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;
import com.melnolio.www.mvp.ui.activity.GoodsListActivity;
import com.melnolio.www.mvp.ui.activity.GoodsListChooseActivity;
import com.melnolio.www.mvp.ui.activity.IndexIndexSearchActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterListActivity;
import com.melnolio.www.mvp.ui.activity.MyCardTest;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.PublicAcBuildActivity;
import com.melnolio.www.mvp.ui.activity.ReadlogActivity;
import com.melnolio.www.mvp.ui.activity.SystemNoticeActivity;
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URL;
import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the 营销 tab: its four pages, search and notices, and the poster screens a push opens. */
@RunWith(RobolectricTestRunner.class)
public class IndexIndexTest extends AppRun {
    /** MainActivity after a sign-up, on the 营销 tab. */
    static MainActivity marketing(String user) throws Exception {
        // Every marketing user signs up under the display name 钱七.
        signUp(user, "钱七");
        return mainScreen("营销");
    }

    /** Prints what the screen shows and returns its root. */
    public static View show(Activity a) {
        View root = a.getWindow().getDecorView();
        // The screen's class name and its dumped view text are printed, so each test's output
        // shows what the screen displayed.
        System.out.println("== " + a.getClass().getSimpleName() + "\n" + dump(root));
        return root;
    }

    /** What the 营销 tab shows (other tabs hold views of the same ids). */
    static View tab(MainActivity main) {
        // The fragment is picked by type, because other tabs reuse the same view ids. get() throws
        // if no IndexIndexFragment is attached, and requireView() throws if it has no view yet.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IndexIndexFragment).findFirst().get().requireView();
    }

    /** The 营销 tab on the page of the given index, once it shows the given text. */
    static View page(MainActivity main, int index, String shown) throws Exception {
        ((ViewPager) tab(main).findViewById(R.id.viewPager)).setCurrentItem(index);
        // later() always returns true. It is placed first so that every poll moves the clock 200
        // ms before it looks for the text.
        waitFor(() -> later() && withText(tab(main), shown) != null);
        show(main);
        // The tab's view is looked up again, since the one read before the wait may no longer be
        // current.
        return tab(main);
    }

    /** Lets the screens' delayed tasks run (the main looper's clock moves only when told). */
    static boolean later() {
        // Tasks due within the next 200 ms of looper time run now; later tasks stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /** The shown dialog that holds the view of the given id, once there is one. */
    public static Dialog dialogWith(int id) throws Exception {
        // The lambda cannot assign a local variable, so a one-slot array carries the match out of
        // waitFor.
        Dialog[] found = new Dialog[1];
        // Only dialogs that are still showing count, and the first one holding the id is taken, so
        // a dismissed dialog with the same view is skipped.
        waitFor(() -> later() && (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null)) != null);
        return found[0];
    }

    @Test
    public void anArticleOfTheListOpensInTheWebScreen() throws Exception {
        MainActivity main = marketing("article-user");
        // The article on page 0 is tapped by its title, and the web screen must show that same
        // title.
        tap(page(main, 0, "开店第一年怎么做营销"), "开店第一年怎么做营销");
        MyWebViewActivity web = opened(MyWebViewActivity.class);
        assertTrue(withText(show(web), "开店第一年怎么做营销") != null);
    }

    @Test
    public void aPosterOfTheListOpensInTheEditorWithTheBossButtonsForABoss() throws Exception {
        MainActivity main = marketing("poster-list-user");
        tap(page(main, 1, "已有12人使用"), "已有12人使用");
        EditPosterActivity edit = opened(EditPosterActivity.class);
        // For a user with no employees, only btnNoBoss is shown and both boss buttons stay hidden.
        waitFor(() -> edit.findViewById(R.id.btnNoBoss).isShown() && !edit.findViewById(R.id.btnTuiGHK).isShown() && !edit.findViewById(R.id.btnTuiRW).isShown());
        // Adding an employee through the repository changes what the editor shows: the same tap
        // must now show the two boss buttons and hide btnNoBoss.
        repo().DepartmentaddEmployee("", "2", "周九", "销售", "13700001234", "13700001234", "1", "1", "0").blockingFirst();
        tap(tab(main), "已有12人使用");
        EditPosterActivity boss = opened(EditPosterActivity.class);
        waitFor(() -> !boss.findViewById(R.id.btnNoBoss).isShown() && boss.findViewById(R.id.btnTuiGHK).isShown() && boss.findViewById(R.id.btnTuiRW).isShown());
        show(boss);
    }

    @Test
    public void aVideoOfTheListOpensInThePlayer() throws Exception {
        MainActivity main = marketing("video-user");
        // The wait is on one video title (三分钟看懂名片营销) while the tap is on another (门店海报拍摄技巧); the
        // first is only a sign that page 2 has loaded.
        tap(page(main, 2, "三分钟看懂名片营销"), "门店海报拍摄技巧");
        show(opened(TCVodPlayerActivity.class));
    }

    @Test
    public void aMaterialIsSharedWithItsText() throws Exception {
        MainActivity main = marketing("material-user");
        tap(page(main, 3, "中秋快乐，阖家团圆"), "中秋快乐，阖家团圆");
        Dialog share = dialogWith(R.id.llWx);
        System.out.println("== share\n" + dump(share.getWindow().getDecorView()));
        // Sharing ends with the WeChat not-installed toast, checked through the text of the latest
        // toast.
        assertEquals("您暂未安装微信,请下载安装最新版本的微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchFindsArticlesAndVideosByTheTypedWord() throws Exception {
        MainActivity main = marketing("search-user");
        click(tab(main).findViewById(R.id.searchTv));
        IndexIndexSearchActivity search = opened(IndexIndexSearchActivity.class);
        View screen = show(search);
        ((EditText) search.findViewById(R.id.searchEt)).setText("开店");
        click(search.findViewById(R.id.searchTv));
        // 开店 must keep the article with that word and drop 餐饮门店的十个引流方法.
        waitFor(() -> withText(screen, "开店第一年怎么做营销") != null && withText(screen, "餐饮门店的十个引流方法") == null);
        ((EditText) search.findViewById(R.id.searchEt)).setText("拍摄");
        // Once 拍摄 is typed, the 视频 tab is tapped without pressing search; the video list must then
        // show only the video that matches.
        tap(screen, "视频");
        waitFor(() -> withText(screen, "门店海报拍摄技巧") != null && withText(screen, "三分钟看懂名片营销") == null);
        show(search);
    }

    @Test
    public void theNoticesAreListed() throws Exception {
        MainActivity main = marketing("notice-user");
        click(tab(main).findViewById(R.id.noticeTv));
        SystemNoticeActivity notices = opened(SystemNoticeActivity.class);
        waitFor(() -> withText(notices.getWindow().getDecorView(), "系统升级通知") != null);
        show(notices);
    }

    @Test
    public void aPosterGetsTheChosenCodeAndGoesToTheShareSheet() throws Exception {
        // The poster_info code with item_id 101 makes the push receiver open the poster editor.
        EditPosterActivity edit = pushed("poster-user", "{\"code\":\"poster_info\",\"item_id\":\"101\"}", EditPosterActivity.class);
        waitFor(() -> edit.findViewById(R.id.btnNoBoss).getVisibility() == View.VISIBLE);
        click(edit.findViewById(R.id.btnNoBoss));
        AdgetadcreateActivity create = opened(AdgetadcreateActivity.class);
        TextView code = create.findViewById(R.id.descTv);
        // The code shown at first is 名片二维码; the chooser for other codes comes from descChangeBt.
        waitFor(() -> "名片二维码".contentEquals(code.getText()));
        click(create.findViewById(R.id.descChangeBt));
        ViewGroup screen = (ViewGroup) show(create);
        // The chooser is taken to be the last child of the decor view, the view added on top when
        // it opens.
        tap(screen.getChildAt(screen.getChildCount() - 1), "拓客活动二维码");
        ChooseTKActivity events = opened(ChooseTKActivity.class);
        waitFor(() -> withText(events.getWindow().getDecorView(), "中秋拼团活动") != null);
        // The event's selector (imageChoose) is ticked, and btnSure sends the choice back to the
        // poster screen.
        click(show(events).findViewById(R.id.imageChoose));
        click(events.findViewById(R.id.btnSure));
        // The poster is ready once both the server's reply and the drawn bitmap exist; later keeps
        // the clock moving while the test waits.
        waitFor(() -> later() && create.getMAdgetadcreateResponse() != null && create.getBitmap() != null);
        String made = create.getMAdgetadcreateResponse().getImg();
        // The image address must contain a fixed, percent-encoded name parameter and end with
        // type=tuoke. The address is also the assertion's message, so a failure prints it.
        assertTrue(made, made.contains("name=%E5%AD%99%E5%85%AB") && made.endsWith("type=tuoke"));
        click(create.findViewById(R.id.buildHaiBaoBt));
        // The share dialog's WeChat entry leads, as in the material test, to the not-installed
        // toast.
        click(dialogWith(R.id.layout_wechat).findViewById(R.id.layout_wechat));
        assertEquals("您暂未安装微信,请下载安装最新版本的微信", ShadowToast.getTextOfLatestToast());
    }

    /** A tapped push notice with these extras, through the push receiver; opens the screen it starts. */
    static <T extends Activity> T pushed(String user, String extras, Class<T> cls) {
        // Every push test user signs up under the display name 孙八.
        signUp(user, "孙八");
        Application app = RuntimeEnvironment.getApplication();
        // An explicit package keeps the broadcast inside the app, and extraMap carries the JSON
        // that chooses the screen.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("title", "新海报").putExtra("summary", "快来看看").putExtra("extraMap", extras));
        // The receiver runs only once the main looper is idled; before that, no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The check fails if the receiver started a different screen; if it started none, opened
        // is null and the call throws.
        assertEquals(cls.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(cls, opened).setup().get();
    }

    @Test
    public void thePosterLibraryOfAPushListsPostersByCategoryAndOpensDIY() throws Exception {
        MainPosterActivity library = pushed("library-user", "{\"code\":\"poster_index\"}", MainPosterActivity.class);
        // The library is ready once the 家居 category appears.
        waitFor(() -> withText(library.getWindow().getDecorView(), "家居") != null);
        show(library);
        click(library.findViewById(R.id.textRight));
        DIYPosterMainActivity diy = opened(DIYPosterMainActivity.class);
        click(diy.findViewById(R.id.posterIv));
        // MyCardTest.answer returns a picked picture, and buildPosterBt becomes visible only after
        // that image is in place.
        MyCardTest.answer(diy, MyCardTest.picture());
        waitFor(() -> diy.findViewById(R.id.buildPosterBt).getVisibility() == View.VISIBLE);
        click(diy.findViewById(R.id.buildPosterBt));
        // Making the poster ends with the 生成海报成功 toast, which may be posted later, so the clock is
        // advanced while the test waits.
        waitFor(() -> later() && lastToast().contains("生成海报成功"));
        show(diy);
    }

    @Test
    public void aPosterCategoryOfAPushListsItsPosters() throws Exception {
        // The poster_cate code opens the poster list of category 1, with 美食 as its title.
        MainPosterListActivity list = pushed("category-user", "{\"code\":\"poster_cate\",\"item_id\":\"1\",\"url_title\":\"美食\"}", MainPosterListActivity.class);
        waitFor(() -> withText(list.getWindow().getDecorView(), "已有8人使用") != null);
        tap(show(list), "已有8人使用");
        show(opened(EditPosterActivity.class));
    }

    @Test
    public void theGoodsOfAPushAreListedAndMakeAGoodsPoster() throws Exception {
        signUp("goods-user", "周九");
        // The item's image address lies under the app's own domain, so the poster screen can fetch
        // it.
        repo().Marketpublish_goods("", "手工茶饼", "云南古树茶", "手工茶饼", "", "", "", 1, System.getProperty("app.domain") + "/files/tea.png", "").blockingFirst();
        GoodsListActivity goods = pushed("goods-user", "{\"code\":\"goods_index\"}", GoodsListActivity.class);
        waitFor(() -> withText(goods.getWindow().getDecorView(), "手工茶饼") != null);
        withText(show(goods), "生成海报").performClick();
        AdgetgoodsPosterActivity poster = opened(AdgetgoodsPosterActivity.class);
        // The drawn poster bitmap appears asynchronously; 本地保存 is tapped only once it exists.
        waitFor(() -> later() && poster.getRealaySaveBitMap() != null);
        tap(show(poster), "本地保存");
        String toast = lastToast();
        // The regex keeps what follows 保存成功 up to the next double quote, and (?s) lets .* cross
        // line breaks. That text must be the path of a file that exists.
        assertTrue(toast, toast.contains("保存成功") && new File(toast.replaceAll("(?s).*保存成功([^\"]*)\".*", "$1")).isFile());
    }

    @Test
    public void theGoodsListFollowsTheSortChosen() throws Exception {
        signUp("sort-user", "周九");
        // Two items are published by the same shop before a second user signs up.
        repo().Marketpublish_goods("", "竹编灯罩", "手工竹编", "竹编灯罩", "", "", "", 1, "", "").blockingFirst();
        repo().Marketpublish_goods("", "手工茶饼", "云南古树茶", "手工茶饼", "", "", "", 1, "", "").blockingFirst();
        signUp("sort-fan", "吴十");
        // The second user finds 竹编灯罩 by keyword and likes it, so it is the more popular of the
        // two.
        repo().Market_like(repo().Marketindex("", "", "竹编灯罩", "1").blockingFirst().getData().get(0).getId()).blockingFirst();
        GoodsListActivity goods = pushed("sort-user", "{\"code\":\"goods_index\"}", GoodsListActivity.class);
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        // In the default order 手工茶饼 comes first; after 最热 is chosen the liked 竹编灯罩 must lead.
        waitFor(() -> withText(list.getChildAt(0), "手工茶饼") != null);
        click(goods.findViewById(R.id.view_time));
        // The sort choices appear in a popup window, which is reached through the latest popup on
        // the shadow application.
        View sorts = shadowOf(goods.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> withText(sorts, "最热") != null);
        tap(sorts, "最热");
        waitFor(() -> withText(list.getChildAt(0), "竹编灯罩") != null);
    }

    @Test
    public void theGoodsListShowsTheFormsGoodsWithNameAndPriceInTheCategoryAndSortChosen() throws Exception {
        signUp("cate-user", "周九");
        for (String[] g : new String[][] {{"五常大米", "粮油", "99"}, {"北欧台灯", "灯具", "199"}}) {
            // Each item is published with a region, a category and a one-line price list in JSON;
            // the third value of each row is its price.
            repo().Marketpublish_goods("", g[0], g[0], "", "上海-浦东", g[1], "", 0, "", "[{\"price\":\"" + g[2] + "\",\"unit\":\"件\",\"number\":\"1\"}]").blockingFirst();
        }
        GoodsListActivity goods = pushed("cate-user", "{\"code\":\"goods_index\"}", GoodsListActivity.class);
        RecyclerView list = goods.findViewById(R.id.recycler_view);
        waitFor(() -> withText(list, "五常大米") != null && withText(list, "199") != null);
        // The 食品 category must keep the rice, listed under 粮油, and drop the lamp, listed under 灯具.
        choose(goods, R.id.view_all, "食品");
        waitFor(() -> withText(list, "北欧台灯") == null && withText(list, "99") != null);
        choose(goods, R.id.view_time, "最热");
        answered();
        assertTrue(withText(list, "五常大米") != null && withText(list, "北欧台灯") == null);
        // The category and sort labels, joined with a space, must read 食品 最热.
        assertEquals("食品 最热", ((TextView) goods.findViewById(R.id.textCate)).getText() + " " + ((TextView) goods.findViewById(R.id.textSort)).getText());
    }

    @Test
    public void thePostersGoodsChooserListsTheGoodsOfTheCategoryAndSortChosen() throws Exception {
        MainActivity main = marketing("chooser-user");
        for (String[] g : new String[][] {{"五常大米", "粮油"}, {"北欧台灯", "灯具"}}) {
            repo().Marketpublish_goods("", g[0], g[0], "", "上海-浦东", g[1], "", 0, "", "[{\"price\":\"99\",\"unit\":\"件\",\"number\":\"1\"}]").blockingFirst();
        }
        tap(page(main, 1, "已有12人使用"), "已有12人使用");
        EditPosterActivity edit = opened(EditPosterActivity.class);
        waitFor(() -> edit.findViewById(R.id.btnNoBoss).isShown());
        click(edit.findViewById(R.id.btnNoBoss));
        AdgetadcreateActivity create = opened(AdgetadcreateActivity.class);
        waitFor(() -> "名片二维码".contentEquals(((TextView) create.findViewById(R.id.descTv)).getText()));
        click(create.findViewById(R.id.descChangeBt));
        ViewGroup screen = (ViewGroup) create.getWindow().getDecorView();
        // 商品二维码 is chosen from the code chooser, which is again taken to be the decor view's last
        // child.
        tap(screen.getChildAt(screen.getChildCount() - 1), "商品二维码");
        GoodsListChooseActivity goods = opened(GoodsListChooseActivity.class);
        RecyclerView list = goods.findViewById(R.id.mRecyclerView);
        waitFor(() -> withText(list, "五常大米") != null && withText(list, "北欧台灯") != null);
        View shown = goods.getWindow().getDecorView();
        click(goods.findViewById(R.id.viewAll));
        // The category choices appear after a delayed task, so the clock is advanced while the
        // test waits for 食品.
        waitFor(() -> later() && withText(shown, "食品") != null);
        tap(shown, "食品");
        waitFor(() -> withText(list, "北欧台灯") == null && withText(list, "五常大米") != null);
        click(goods.findViewById(R.id.viewTime));
        waitFor(() -> later() && withText(shown, "最热") != null);
        tap(shown, "最热");
        answered();
        // As in the goods list, the chooser's labels must show both choices, 食品 and 最热.
        assertEquals("食品 最热", ((TextView) goods.findViewById(R.id.textCate)).getText() + " " + ((TextView) goods.findViewById(R.id.textSort)).getText());
    }

    /** Taps a filter of the goods list (category or sort) and the choice in the list it shows. */
    static void choose(GoodsListActivity goods, int filter, String choice) throws InterruptedException {
        click(goods.findViewById(filter));
        // The choices are read from the latest popup window, so this works only if the filter tap
        // opens a popup.
        View choices = shadowOf(goods.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> withText(choices, choice) != null);
        tap(choices, choice);
    }

    /** The page of the backend's articles. */
    static View hot(ArticleActivity a) {
        // The result is null while the fragment is absent or has no view yet, which callers turn
        // into a wait.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HotNewsFragment).findFirst().map(f -> f.getView()).orElse(null);
    }

    @Test
    public void theArticlesComeNewestOrMostReadFirstAndOpeningOneCountsARead() throws Exception {
        ArticleActivity articles = pushed("hot-reader", "{\"code\":\"article_index\"}", ArticleActivity.class);
        waitFor(() -> hot(articles) != null && withText(hot(articles), "开店第一年怎么做营销") != null);
        RecyclerView list = hot(articles).findViewById(R.id.mRecyclerView);
        // Newest first is the default, so 招生季的家长沟通技巧 is expected at the top.
        assertTrue(withText(list.getChildAt(0), "招生季的家长沟通技巧") != null);
        tap(hot(articles), "最热");
        // Under 最热, 开店第一年怎么做营销 must lead, with 阅读 96 shown somewhere in the list.
        waitFor(() -> withText(list.getChildAt(0), "开店第一年怎么做营销") != null && withText(list, "阅读 96") != null);
        tap(list, "餐饮门店的十个引流方法");
        // the web view loads the article's page (Robolectric's web view fetches nothing)
        WebView web = opened(MyWebViewActivity.class).findViewById(R.id.mWebView);
        new URL(shadowOf(web.getSystemWebView()).getLastLoadedUrl()).openStream().close();
        // Tapping 最热 again reloads the list, and the read that was counted must raise 96 to 97.
        tap(hot(articles), "最热");
        waitFor(() -> withText(list, "阅读 97") != null);
        show(articles);
    }

    @Test
    public void theArticlesOfAPushAreListedByCategory() throws Exception {
        ArticleActivity articles = pushed("reader-user", "{\"code\":\"article_index\"}", ArticleActivity.class);
        View screen = articles.getWindow().getDecorView();
        waitFor(() -> withText(screen, "开店第一年怎么做营销") != null);
        // Choosing 教育 must swap 开店第一年怎么做营销 for the 教育 article and set the category title.
        tap(show(articles), "教育");
        waitFor(() -> withText(screen, "招生季的家长沟通技巧") != null && withText(screen, "开店第一年怎么做营销") == null);
        assertEquals("教育", ((TextView) hot(articles).findViewById(R.id.cateTitleTv)).getText().toString());
        // 家居 is not among the page's categories until it has been subscribed to.
        assertTrue(withText(hot(articles), "家居") == null);
        tap(show(articles), "订阅");
        View cates = opened(ArticlegetCateActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(cates, "家居") != null);
        System.out.println(dump(cates));
        click(subscribe(cates, "家居"));
        waitFor(() -> "取消订阅".contentEquals(subscribe(cates, "家居").getText()));
        // A fresh category screen shows that the subscription was stored, not just redrawn.
        View again = Robolectric.buildActivity(ArticlegetCateActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> withText(again, "家居") != null);
        assertEquals("取消订阅", subscribe(again, "家居").getText().toString());
        // Tapping 教育 again makes the article page reload its categories, which must now include
        // 家居.
        tap(show(articles), "教育");
        waitFor(() -> withText(hot(articles), "家居") != null);
        // Cancelling through the second screen must bring the button back to 添加订阅 and remove 家居
        // again.
        click(subscribe(again, "家居"));
        waitFor(() -> "添加订阅".contentEquals(subscribe(again, "家居").getText()));
        tap(show(articles), "教育");
        waitFor(() -> withText(hot(articles), "家居") == null);
    }

    /** The subscribe button of a 文章栏目 row: the one beside the column's name. */
    static TextView subscribe(View screen, String column) {
        return MarketTest.row(screen, column).findViewById(R.id.item_activity_article_get_cate_addBt);
    }

    /** The page of the account's own articles. */
    static MyArticleFragment mine(ArticleActivity a) {
        // The result is null while the fragment has not been attached.
        return (MyArticleFragment) a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyArticleFragment).findFirst().orElse(null);
    }

    @Test
    public void writingAnArticleNeedsAMembership() throws Exception {
        ArticleActivity articles = pushed("writer-user", "{\"code\":\"article_index\"}", ArticleActivity.class);
        waitFor(() -> mine(articles) != null);
        tap(articles.getWindow().getDecorView(), "我的文章");
        click(mine(articles).requireView().findViewById(R.id.btnSure));
        // Without a membership, the write button must be refused with a toast.
        assertTrue(lastToast().contains("抱歉，您暂未开通此功能"));
    }

    @Test
    public void aForwardedArticleNeedsItsLinkThenIsPublishedAndListedWithItsReadLog() throws Exception {
        signUp("forward-user", "吴十");
        PublicAcBuildActivity forward = Robolectric.buildActivity(PublicAcBuildActivity.class).setup().get();
        click(forward.findViewById(R.id.getUrlBt));
        // Fetching with an empty link must be refused with 请输入文章链接.
        assertTrue(lastToast().contains("请输入文章链接"));
        ((EditText) forward.findViewById(R.id.urlEdit)).setText(System.getProperty("app.domain") + "/h5/article202");
        click(forward.findViewById(R.id.getUrlBt));
        DraftSaveActivity draft = opened(DraftSaveActivity.class);
        // The draft's title is filled in from the fetched page at the given address.
        assertEquals("餐饮门店的十个引流方法", ((EditText) show(draft).findViewById(R.id.editTitle)).getText().toString());
        click(draft.findViewById(R.id.btnDraft));
        MyWebViewActivity editor = opened(MyWebViewActivity.class);
        android.webkit.WebView page = ((WebView) editor.findViewById(R.id.mWebView)).getSystemWebView();
        // The editor page's navigation to releaseOk is handed to the hook, which sets the editor's
        // result code.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, System.getProperty("app.domain") + "/h5/releaseOk");
        // That result code is handed back to the draft screen as the reply to the editor's intent,
        // and with it the draft screen opens the article list.
        shadowOf(draft).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        ArticleActivity articles = opened(ArticleActivity.class);
        waitFor(() -> mine(articles) != null && withText(mine(articles).requireView(), "餐饮门店的十个引流方法") != null);
        show(articles);
        // The read-log button is found in the row of the published article, starting from its
        // title's parent.
        click(((View) withText(mine(articles).requireView(), "餐饮门店的十个引流方法").getParent()).findViewById(R.id.liebiantuBt));
        show(opened(ReadlogActivity.class));
    }
}
