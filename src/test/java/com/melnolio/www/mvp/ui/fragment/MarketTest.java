package com.melnolio.www.mvp.ui.fragment;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.answer;
import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.ui.activity.MarketBuildShoppingActivity;
import com.melnolio.www.mvp.ui.activity.MarketBuildSupplayActivity;
import com.melnolio.www.mvp.ui.activity.MarketSearchActivity;
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity;
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity;
import com.melnolio.www.mvp.ui.activity.MyHistoryStoreActivity;

import me.jessyan.art.utils.ArtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The 集市 tab: goods and supply, their details, stores, favourites and footprints. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppRun {

    @Test
    public void goodsPublishedFromTheTabShowInItsList() throws Exception {
        MainActivity main = market("goods-seller", "孙八");
        MarketShopingFragment goods = page(main, MarketShopingFragment.class);
        MarketBuildShoppingActivity build = publish(main, goods, R.id.luzhiLL, MarketBuildShoppingActivity.class);
        build.findViewById(R.id.ivPic).performClick();
        answer(build, picture());
        waitFor(() -> !build.getGoods_thumb().isEmpty());
        build.findViewById(R.id.buildTv).performClick();
        assertTrue(lastToast().contains("请填写商品名称"));
        type(build, R.id.edtName, "有机大米");
        type(build, R.id.contentEt, "东北五常大米，新米上市");
        build.findViewById(R.id.llGoodsState).performClick();
        View state = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        state.findViewById(R.id.llShowGoods).performClick();
        state.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sku = build.findViewById(R.id.rvGoodsInfo);
        View row = sku.getChildAt(0);
        ((EditText) row.findViewById(R.id.edtUnit)).setText("袋");
        ((EditText) row.findViewById(R.id.edtNumber)).setText("10");
        build.findViewById(R.id.buildTv).performClick();
        assertTrue(lastToast().contains("请输入商品价格"));
        ((EditText) row.findViewById(R.id.edtPrice)).setText("59.9");
        build.findViewById(R.id.chooseCityLL).performClick();
        pickRegion("北京", "朝阳区");
        build.findViewById(R.id.chooseCateTabLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(dump(build.getWindow().getDecorView()));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        RecyclerView images = build.findViewById(R.id.ImageRv);
        images.getChildAt(0).findViewById(R.id.fiv).performClick();
        answer(build, picture());
        build.findViewById(R.id.buildTv).performClick();
        waitFor(build::isFinishing);
        assertTrue(lastToast().contains("发布成功"));
        View list = goods.requireView();
        shows(list, "有机大米");
        System.out.println(dump(list));
    }

    @Test
    public void aSupplyPublishedShowsInItsListAndDetail() throws Exception {
        MainActivity main = market("supply-buyer", "王五");
        MarketBuildSupplayActivity build = publish(main, page(main, MarketShopingFragment.class), R.id.shipingbianjiLL, MarketBuildSupplayActivity.class);
        build.findViewById(R.id.buildTv).performClick();
        assertTrue(lastToast().contains("请输入求购标题"));
        type(build, R.id.titleEt, "求购明前龙井");
        type(build, R.id.contentEt, "长期收购，量大从优");
        build.findViewById(R.id.buildTv).performClick();
        waitFor(build::isFinishing);
        View list = page(main, MarketSupplyFragment.class).requireView();
        shows(list, "求购明前龙井");
        tap(list, "求购明前龙井");
        MarketSupplyDetailActivity detail = next(main, MarketSupplyDetailActivity.class);
        waitFor(() -> withText(detail.getWindow().getDecorView(), "长期收购，量大从优") != null);
        System.out.println(dump(detail.getWindow().getDecorView()));
    }

    @Test
    public void anotherSellersGoodsOpenInTheirDetail() throws Exception {
        MarketShopingDetailActivity detail = next(viewed("goods-buyer", "手工茶具", "景德镇手工茶具一套"), MarketShopingDetailActivity.class);
        waitFor(() -> withText(detail.getWindow().getDecorView(), "景德镇手工茶具一套") != null);
        System.out.println(dump(detail.getWindow().getDecorView()));
    }

    @Test
    public void aViewedGoodsShowsInTheFootprints() throws Exception {
        MainActivity main = viewed("footprint-buyer", "青花瓷瓶", "景德镇青花");
        next(main, MarketShopingDetailActivity.class);
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("我的");
        GridView more = main.findViewById(R.id.gridProductServices);
        int at = 0;
        while (withText(more.getAdapter().getView(at, null, more), "我的足迹") == null) at++;
        more.performItemClick(null, at, 0);
        MyHistoryStoreActivity footprints = next(main, MyHistoryStoreActivity.class);
        ((ViewPager) footprints.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> withText(footprints.getWindow().getDecorView(), "青花瓷瓶") != null);
        System.out.println(dump(footprints.getWindow().getDecorView()));
    }

    @Test
    public void aSearchFindsGoodsByTheTypedWord() throws Exception {
        signUp("search-seller", "钱二");
        repo().Marketpublish_goods("", "紫砂壶", "宜兴紫砂壶", "", "江苏-无锡", "家居-灯具", "", 0, "", "[{\"price\":\"388\",\"unit\":\"把\",\"number\":\"1\"}]").blockingFirst();
        repo().Marketpublish_goods("", "竹编篮", "手工竹编", "", "浙江-杭州", "家居-灯具", "", 0, "", "[{\"price\":\"68\",\"unit\":\"个\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = market("search-buyer", "孙三");
        page(main, MarketShopingFragment.class).requireParentFragment().requireView().findViewById(R.id.searchTv).performClick();
        MarketSearchActivity search = next(main, MarketSearchActivity.class);
        type(search, R.id.searchEt, "紫砂");
        search.findViewById(R.id.searchBt).performClick();
        View found = search.getWindow().getDecorView();
        waitFor(() -> withText(found, "紫砂壶") != null && withText(found, "竹编篮") == null);
        System.out.println(dump(found));
    }

    /** Another account publishes goods; the buyer taps them in the tab's list (the main screen that opens their detail). */
    private static MainActivity viewed(String buyer, String goods, String desc) throws Exception {
        signUp(buyer + "-seller", "周九");
        repo().Marketpublish_goods("", goods, desc, "", "江西-景德镇", "家居-灯具",
                "", 0, "", "[{\"price\":\"288\",\"unit\":\"套\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = market(buyer, "吴十");
        View list = page(main, MarketShopingFragment.class).requireView();
        shows(list, goods);
        tap(list, goods);
        return main;
    }

    private static CommonRepository repo() {
        return ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .createRepository(CommonRepository.class);
    }

    /** Scrolls the tab's list past its header until it shows the text. */
    private static void shows(View root, String text) throws Exception {
        RecyclerView rv = root.findViewById(R.id.mRecyclerView);
        int[] row = {0};
        waitFor(() -> {
            rv.scrollToPosition(++row[0] % rv.getAdapter().getItemCount());
            return withText(root, text) != null;
        });
    }

    /** Signs up and opens the 集市 tab. */
    private static MainActivity market(String token, String name) throws Exception {
        signUp(token, name);
        return mainScreen("集市");
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    if (type.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps + on the goods page and the entry of BuildMarketDialog; opens the screen it starts. */
    private static <T extends Activity> T publish(MainActivity main, MarketShopingFragment goods, int entry, Class<T> type) throws InterruptedException {
        goods.requireView().findViewById(R.id.addIv).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        return next(main, type);
    }

    /** What PictureSelector hands back for one chosen image. */
    private static Intent picture() throws Exception {
        File f = File.createTempFile("goods", ".png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", f);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m)));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
