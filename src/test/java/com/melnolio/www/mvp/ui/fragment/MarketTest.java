/*
 * Robolectric tests drive the app's 集市 screens as a user would: accounts sign up, goods and supply
 * are seeded through repo() calls or the publish forms, and taps then move through lists, details,
 * stores, favourites and footprints while texts, toasts, icons and launched activities are
 * checked. The private helpers chain these steps. liked, viewed, supplied and supplyDetail put
 * another account's data in place before the acting buyer signs up, and each signUp comes before
 * the repo() calls and screens meant to act for that account. page, row and iconRebound find
 * fragments, list rows and bound icons for the checks.
 */
package com.melnolio.www.mvp.ui.fragment;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.answer;
import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static com.melnolio.www.mvp.ui.fragment.TuoKeTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.ChatActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.MarketBuildShoppingActivity;
import com.melnolio.www.mvp.ui.activity.MarketBuildSupplayActivity;
import com.melnolio.www.mvp.ui.activity.MarketCateActivity;
import com.melnolio.www.mvp.ui.activity.MarketEditActivity;
import com.melnolio.www.mvp.ui.activity.MarketMoreHotsGoodsActivity;
import com.melnolio.www.mvp.ui.activity.MarketSearchActivity;
import com.melnolio.www.mvp.ui.activity.MarketShopingDetailActivity;
import com.melnolio.www.mvp.ui.activity.MarketSupplyDetailActivity;
import com.melnolio.www.mvp.ui.activity.MarketUser_indexActivity;
import com.melnolio.www.mvp.ui.activity.MyAttentionActivity;
import com.melnolio.www.mvp.ui.activity.MyFansActivity;
import com.melnolio.www.mvp.ui.activity.MyHistoryStoreActivity;
import com.melnolio.www.mvp.ui.activity.MyLikeActivity;
import com.melnolio.www.mvp.ui.activity.MyMarketUser_indexActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The 集市 tab: goods and supply, their details, stores, favourites and footprints. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest extends AppRun {

    @Test
    public void goodsPublishedFromTheTabShowInItsList() throws Exception {
        // market() signs up 孙八 and opens 集市. The goods page returned by page() hosts the + button
        // and must later list the new goods by itself.
        MainActivity main = market("goods-seller", "孙八");
        MarketShopingFragment goods = page(main, MarketShopingFragment.class);
        // The + button opens a dialog, and its luzhiLL entry starts the goods form. publish
        // returns that MarketBuildShoppingActivity.
        MarketBuildShoppingActivity build = publish(main, goods, R.id.luzhiLL, MarketBuildShoppingActivity.class);
        // The ivPic click is answered with the intent from picture(). The waitFor condition then
        // holds once getGoods_thumb() is non-empty, so the thumbnail is in place before the first
        // submit.
        click(build.findViewById(R.id.ivPic));
        answer(build, picture());
        waitFor(() -> !build.getGoods_thumb().isEmpty());
        // Submitting with only a picture must stop at the name check, and the toast says which
        // check failed.
        click(build.findViewById(R.id.buildTv));
        assertTrue(lastToast().contains("请填写商品名称"));
        type(build, R.id.edtName, "有机大米");
        type(build, R.id.contentEt, "东北五常大米，新米上市");
        // In the goods-state dialog llShowGoods is chosen and ok closes it. Idling the main looper
        // then lets rvGoodsInfo lay out its specification row before the test reads it.
        click(build.findViewById(R.id.llGoodsState));
        View state = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(state.findViewById(R.id.llShowGoods));
        click(state.findViewById(R.id.ok));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sku = build.findViewById(R.id.rvGoodsInfo);
        // This row view is kept and its price is set after the failed submit below, so the check
        // relies on it staying the first child.
        View row = sku.getChildAt(0);
        ((EditText) row.findViewById(R.id.edtUnit)).setText("袋");
        ((EditText) row.findViewById(R.id.edtNumber)).setText("10");
        // With unit and number filled but no price, the next check to fail is the price one.
        click(build.findViewById(R.id.buildTv));
        assertTrue(lastToast().contains("请输入商品价格"));
        ((EditText) row.findViewById(R.id.edtPrice)).setText("59.9");
        click(build.findViewById(R.id.chooseCityLL));
        pickRegion("北京", "朝阳区");
        click(build.findViewById(R.id.chooseCateTabLL));
        // Idling lets the dialog from chooseCateTabLL show before the latest dialog is looked up.
        // The dump printed just before records the form as it stands at that point.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(dump(build.getWindow().getDecorView()));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        RecyclerView images = build.findViewById(R.id.ImageRv);
        // The fiv of the first ImageRv cell is clicked and answered with a picture, the same way
        // as the thumbnail.
        click(images.getChildAt(0).findViewById(R.id.fiv));
        answer(build, picture());
        click(build.findViewById(R.id.buildTv));
        // isFinishing() turning true means the form closed after submitting, and only then is the
        // success toast read.
        waitFor(build::isFinishing);
        assertTrue(lastToast().contains("发布成功"));
        // The goods page kept from before publishing has to show the new goods without being
        // reopened.
        View list = goods.requireView();
        waitFor(() -> withText(list, "有机大米") != null);
        System.out.println(dump(list));
    }

    @Test
    public void aSupplyPublishedShowsInItsListAndDetail() throws Exception {
        MainActivity main = market("supply-buyer", "王五");
        // The supply form is reached from the goods page too, through the dialog entry
        // shipingbianjiLL rather than from the supply page.
        MarketBuildSupplayActivity build = publish(main, page(main, MarketShopingFragment.class), R.id.shipingbianjiLL, MarketBuildSupplayActivity.class);
        // An empty form fails first on the title.
        click(build.findViewById(R.id.buildTv));
        assertTrue(lastToast().contains("请输入求购标题"));
        type(build, R.id.titleEt, "求购明前龙井");
        type(build, R.id.contentEt, "长期收购，量大从优");
        // Only the first ImageRv cell is answered, so the supply carries one picture and the
        // detail below must show exactly one.
        click(((RecyclerView) build.findViewById(R.id.ImageRv)).getChildAt(0).findViewById(R.id.fiv));
        answer(build, picture());
        click(build.findViewById(R.id.buildTv));
        waitFor(build::isFinishing);
        // The new supply is looked for on the 供求 page (MarketSupplyFragment), which page() finds
        // among the child fragments of the main screen's fragments.
        View list = page(main, MarketSupplyFragment.class).requireView();
        waitFor(() -> withText(list, "求购明前龙井") != null);
        tap(list, "求购明前龙井");
        MarketSupplyDetailActivity detail = next(main, MarketSupplyDetailActivity.class);
        waitFor(() -> withText(detail.getWindow().getDecorView(), "长期收购，量大从优") != null);
        RecyclerView pictures = detail.findViewById(R.id.imagesRv);
        // Both the row count and hasImage() must hold, so the single picture has been bound and
        // also decoded.
        waitFor(() -> pictures.getChildCount() == 1 && ((SubsamplingScaleImageView) pictures.getChildAt(0).findViewById(R.id.iv)).hasImage());
        System.out.println(dump(detail.getWindow().getDecorView()));
        // a tap on the picture (its row takes the click) opens it in the image viewer, laid over the screen
        pictures.getChildAt(0).performClick();
        View viewer = popup(detail);
        assertTrue(viewer instanceof ImageViewerPopupView && viewer.isShown());
    }

    @Test
    public void anotherSellersGoodsOpenInTheirDetailAndItsChatWithTheSeller() throws Exception {
        // viewed() has 周九 publish the goods and leaves the buyer 吴十 after a tap on them, so next()
        // picks up the detail that tap launched.
        MarketShopingDetailActivity detail = next(viewed("goods-buyer", "手工茶具", "景德镇手工茶具一套"), MarketShopingDetailActivity.class);
        waitFor(() -> withText(detail.getWindow().getDecorView(), "景德镇手工茶具一套") != null);
        System.out.println(dump(detail.getWindow().getDecorView()));
        // nameTv names the seller 周九, not the viewing account 吴十.
        assertEquals("周九", ((TextView) detail.findViewById(R.id.nameTv)).getText().toString());
        // liaotianLL starts a chat whose toolbar title must be the seller's name, so the chat is
        // with the goods' owner.
        click(detail.findViewById(R.id.liaotianLL));
        ChatActivity chat = opened(ChatActivity.class);
        assertFalse(chat.isFinishing());
        assertEquals("周九", ((TextView) chat.findViewById(com.luck.picture.lib.R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void anotherAccountsSupplyNamesItsPosterAndItsConsultingChatIsWithThem() throws Exception {
        // supplyDetail signs up named-poster as 周九 to post, then named-viewer as 吴十 to open the
        // detail.
        MarketSupplyDetailActivity detail = supplyDetail("named-poster", "named-viewer", "吴十", "求购红茶");
        // The poster's name is polled rather than read once, because the detail fills it after
        // opening.
        waitFor(() -> "周九".contentEquals(((TextView) detail.findViewById(R.id.nameTv)).getText()));
        click(detail.findViewById(R.id.zixunTv));
        assertEquals("周九", ((TextView) opened(ChatActivity.class).findViewById(com.luck.picture.lib.R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void theViewedStoreGoodsAndSupplyShowInTheFootprints() throws Exception {
        // supplied() and viewed() end up with the same token, footprint-buyer-seller. So one
        // seller account (周九) owns both the supply and the goods.
        supplied("footprint-buyer-seller", "求购青花碗");
        MainActivity main = viewed("footprint-buyer", "青花瓷瓶", "景德镇青花");
        MarketShopingDetailActivity goods = next(main, MarketShopingDetailActivity.class);
        // The store, the goods detail and the supply detail are each opened once, so the
        // footprints later have one of each to show.
        click(goods.findViewById(R.id.llShop));
        next(goods, MarketUser_indexActivity.class);
        View supply = page(main, MarketSupplyFragment.class).requireView();
        waitFor(() -> withText(supply, "求购青花碗") != null);
        tap(supply, "求购青花碗");
        next(main, MarketSupplyDetailActivity.class);
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("我的");
        GridView more = main.findViewById(R.id.gridProductServices);
        int at = 0;
        while (withText(more.getAdapter().getView(at, null, more), "我的足迹") == null) at++;
        // A null view and id 0 are passed, so the item click carries only the position.
        more.performItemClick(null, at, 0);
        MyHistoryStoreActivity footprints = next(main, MyHistoryStoreActivity.class);
        // Pages 0, 1 and 2 of the footprints pager must show the store (by its owner's name), the
        // goods and the supply, in that order.
        String[] viewed = {"周九", "青花瓷瓶", "求购青花碗"};
        for (int item = 0; item < viewed.length; item++) {
            ((ViewPager) footprints.findViewById(R.id.viewPager)).setCurrentItem(item);
            // Each page fragment is found by the tag format FragmentPagerAdapter gives its pages,
            // android:switcher:<pager id>:<position>.
            View page = footprints.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + item).requireView();
            // seen is copied inside the loop so the lambda captures an effectively final value.
            String seen = viewed[item];
            waitFor(() -> withText(page, seen) != null);
            System.out.println(dump(page));
        }
    }

    @Test
    public void aSearchFindsGoodsByTheTypedWord() throws Exception {
        // 钱二 publishes two goods, and only 紫砂壶 contains the typed word 紫砂.
        signUp("search-seller", "钱二");
        repo().Marketpublish_goods("", "紫砂壶", "宜兴紫砂壶", "", "江苏-无锡", "家居-灯具", "", 0, "", "[{\"price\":\"388\",\"unit\":\"把\",\"number\":\"1\"}]").blockingFirst();
        repo().Marketpublish_goods("", "竹编篮", "手工竹编", "", "浙江-杭州", "家居-灯具", "", 0, "", "[{\"price\":\"68\",\"unit\":\"个\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = market("search-buyer", "孙三");
        // searchTv lives in the parent fragment of the goods page, so it is reached through
        // requireParentFragment().
        click(page(main, MarketShopingFragment.class).requireParentFragment().requireView().findViewById(R.id.searchTv));
        MarketSearchActivity search = next(main, MarketSearchActivity.class);
        type(search, R.id.searchEt, "紫砂");
        click(search.findViewById(R.id.searchBt));
        View found = search.getWindow().getDecorView();
        // The match must be present and the other goods absent, so a result list that shows
        // everything does not pass.
        waitFor(() -> withText(found, "紫砂壶") != null && withText(found, "竹编篮") == null);
        System.out.println(dump(found));
    }

    @Test
    public void favouredLikedAndFollowedShowInMyMarketAndTheFollowInTheSellersFans() throws Exception {
        // supplied() and viewed("fan") share the token fan-seller. So 周九 owns both the supply and
        // the goods that the fan 吴十 acts on.
        supplied("fan-seller", "求购竹篮");
        MainActivity main = viewed("fan", "竹编果篮", "手工竹编果篮");
        MarketShopingDetailActivity goods = next(main, MarketShopingDetailActivity.class);
        // Favourite, like and follow are each clicked once on the goods detail.
        for (int id : new int[] {R.id.shoucangLL, R.id.dianzanLL, R.id.guanzuIv}) click(goods.findViewById(id));
        View supply = page(main, MarketSupplyFragment.class).requireView();
        waitFor(() -> withText(supply, "求购竹篮") != null);
        tap(supply, "求购竹篮");
        // The supply is favoured as well, from its own detail.
        click(next(main, MarketSupplyDetailActivity.class).findViewById(R.id.shoucangLL));
        MyMarketUser_indexActivity mine = myMarket(main);
        View store = mine.getWindow().getDecorView();
        // The follow shows as 1 关注 in the fan's own store.
        waitFor(() -> withText(store, "1 关注") != null);
        tap(store, "收藏");
        // Under 收藏 the favoured goods show, and the supply tab label counts the one favoured
        // supply as 供求(1).
        waitFor(() -> withText(store, "竹编果篮") != null && withText(store, "供求(1)") != null);
        click(mine.findViewById(R.id.supplyBt));
        waitFor(() -> withText(store, "求购竹篮") != null);
        // Tapping 0 访问 opens MyLikeActivity, which must list the liked goods' seller 周九.
        tap(store, "0 访问");
        View liked = next(mine, MyLikeActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(liked, "周九") != null);
        tap(store, "1 关注");
        View followed = next(mine, MyAttentionActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(followed, "周九") != null);
        // a follow undone on the row stays undone when the row is bound again; then followed again
        click(row(followed, "周九").findViewById(R.id.attention_icon));
        answered();
        // iconRebound rebinds the list, so the icon it reads comes from binding and not just from
        // the click's own change.
        assertEquals(R.drawable.ic_guanzu, iconRebound(followed, "周九", R.id.attention_icon));
        click(row(followed, "周九").findViewById(R.id.attention_icon));
        answered();
        // Signing up again with the token fan-seller and the name 周九 switches to the seller's
        // side, whose own store is opened from 我的.
        signUp("fan-seller", "周九");
        MyMarketUser_indexActivity sellers = myMarket(mainScreen("我的"));
        View seller = sellers.getWindow().getDecorView();
        // The seller's store must show 1 粉丝 and 1 访问 after the fan's actions.
        waitFor(() -> withText(seller, "1 粉丝") != null && withText(seller, "1 访问") != null);
        tap(seller, "1 粉丝");
        View fans = next(sellers, MyFansActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(fans, "吴十") != null);
        // Clicking the fan row's icon, answering, and rebinding must leave the icon as
        // ic_yiguanzu.
        click(row(fans, "吴十").findViewById(R.id.item_activity_my_daijiesuan_look_pl));
        answered();
        assertEquals(R.drawable.ic_yiguanzu, iconRebound(fans, "吴十", R.id.item_activity_my_daijiesuan_look_pl));
        System.out.println(dump(fans));
    }

    @Test
    public void anotherSellersStoreShowsTheirGoodsAndSupplyAndTakesAFollow() throws Exception {
        // The token store-seller is shared by supplied() and viewed("store"), so the store opened
        // from the goods is the one that posted 求购青瓷.
        supplied("store-seller", "求购青瓷");
        MarketShopingDetailActivity goods = next(viewed("store", "青瓷茶杯", "龙泉青瓷"), MarketShopingDetailActivity.class);
        click(goods.findViewById(R.id.llShop));
        MarketUser_indexActivity store = next(goods, MarketUser_indexActivity.class);
        View shown = store.getWindow().getDecorView();
        // Before the follow, the store must show the seller's goods and supply and a fan count of
        // 0.
        waitFor(() -> withText(shown, "青瓷茶杯") != null && withText(shown, "求购青瓷") != null && withText(shown, "0 粉丝") != null);
        // Following raises the count to 1 粉丝 and sets hideGuanzuTv to 已关注.
        click(store.findViewById(R.id.guanzuIv));
        waitFor(() -> withText(shown, "1 粉丝") != null);
        assertEquals("已关注", ((TextView) store.findViewById(R.id.hideGuanzuTv)).getText().toString());
        click(store.findViewById(R.id.moreShowIv));
        // moreShowIv opens a dialog whose textView2 carries the seller's name.
        assertEquals("周九", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString());
        System.out.println(dump(shown));
    }

    @Test
    public void myStoreTakesGoodsOffSaleEditsSupplyAndKeepsItsNameAndIntro() throws Exception {
        signUp("own-store", "郑七");
        // 郑七 seeds their own goods and supply straight through repo(), then opens their store from
        // 我的.
        repo().Marketpublish_goods("", "手工皂", "天然手工皂", "", "浙江-杭州", "家居-灯具", "", 0, "", "[{\"price\":\"28\",\"unit\":\"块\",\"number\":\"1\"}]").blockingFirst();
        repo().Marketpublish_supply("", "求购精油", "长期收购精油", "").blockingFirst();
        MyMarketUser_indexActivity mine = myMarket(mainScreen("我的"));
        View store = mine.getWindow().getDecorView();
        // The goods row first shows 下架. Switching isSaleSwitch and confirming with 确定 must turn it
        // to 上架.
        waitFor(() -> withText(store, "手工皂") != null && withText(store, "下架") != null && withText(store, "求购精油") != null);
        click(row(store, "手工皂").findViewById(R.id.isSaleSwitch));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> withText(store, "上架") != null);
        tap(store, "供求");
        click(row(store, "求购精油").findViewById(R.id.editBt));
        MarketBuildSupplayActivity edit = next(mine, MarketBuildSupplayActivity.class);
        // Typing starts only after the loaded title appears, so the edit does not race the form's
        // prefill.
        waitFor(() -> ((EditText) edit.findViewById(R.id.titleEt)).getText().toString().equals("求购精油"));
        type(edit, R.id.titleEt, "求购玫瑰精油");
        click(edit.findViewById(R.id.buildTv));
        // Saving returns to the same store screen, whose 供求 list must show the new title.
        waitFor(() -> withText(store, "求购玫瑰精油") != null);
        click(mine.findViewById(R.id.editIv));
        MarketEditActivity info = next(mine, MarketEditActivity.class);
        type(info, R.id.marketNameEt, "郑记皂坊");
        type(info, R.id.descEt, "天然原料手工制作");
        click(info.findViewById(R.id.saveBt));
        // The intro is shown with the prefix 简介：.
        waitFor(() -> withText(store, "郑记皂坊") != null && withText(store, "简介：天然原料手工制作") != null);
        // Reopening the info form must prefill the saved name, so the name was stored and not only
        // displayed.
        click(mine.findViewById(R.id.editIv));
        MarketEditActivity again = next(mine, MarketEditActivity.class);
        assertEquals("郑记皂坊", ((EditText) again.findViewById(R.id.marketNameEt)).getText().toString());
        System.out.println(dump(store));
    }

    @Test
    public void editingGoodsShowsTheStockOfTheirSpecificationAndADisplayOnlyPriceTakesText() throws Exception {
        signUp("stock-seller", "郑七");
        // This call passes 1 where the others pass 0, with a specification that has a name (玫瑰)
        // and a stock (50).
        repo().Marketpublish_goods("", "手工皂", "天然手工皂", "", "浙江-杭州", "家居-灯具", "", 1, "", "[{\"name\":\"玫瑰\",\"price\":\"28\",\"unit\":\"块\",\"number\":\"1\",\"stock\":\"50\"}]").blockingFirst();
        MyMarketUser_indexActivity mine = myMarket(mainScreen("我的"));
        View store = mine.getWindow().getDecorView();
        waitFor(() -> withText(store, "手工皂") != null);
        click(row(store, "手工皂").findViewById(R.id.editBt));
        MarketBuildShoppingActivity edit = next(mine, MarketBuildShoppingActivity.class);
        waitFor(() -> ((EditText) edit.findViewById(R.id.edtName)).getText().toString().equals("手工皂"));
        // Idling lets the prefilled specification rows bind before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) edit.findViewById(R.id.rvGoodsInfo)).getChildAt(0);
        assertEquals("玫瑰", ((EditText) row.findViewById(R.id.edtType)).getText().toString());
        assertEquals("50", ((EditText) row.findViewById(R.id.kucunEt)).getText().toString());
        // Choosing llShowGoods and idling rebinds the row, after which its price field must take
        // plain text (TYPE_CLASS_TEXT).
        click(edit.findViewById(R.id.llGoodsState));
        View state = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(state.findViewById(R.id.llShowGoods));
        click(state.findViewById(R.id.ok));
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ((RecyclerView) edit.findViewById(R.id.rvGoodsInfo)).getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) shown.findViewById(R.id.edtPrice)).getInputType());
    }

    @Test
    public void theCategoriesListTheGoodsOfTheirCategory() throws Exception {
        signUp("cate-seller", "冯五");
        // The two goods have different categories, 灯具 and 粮油, so each category list can be checked
        // to include one and exclude the other.
        repo().Marketpublish_goods("", "北欧落地灯", "落地灯", "", "上海-浦东", "灯具", "", 0, "", "[{\"price\":\"399\",\"unit\":\"台\",\"number\":\"1\"}]").blockingFirst();
        repo().Marketpublish_goods("", "五常稻花香", "新米", "", "黑龙江-五常", "粮油", "", 0, "", "[{\"price\":\"99\",\"unit\":\"袋\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = market("cate-buyer", "褚六");
        View header = page(main, MarketShopingFragment.class).requireView();
        // The page header offers 全部, which opens the category screen.
        waitFor(() -> withText(header, "全部") != null);
        tap(header, "全部");
        MarketCateActivity cates = next(main, MarketCateActivity.class);
        waitFor(() -> withText(cates.getWindow().getDecorView(), "粮油") != null);
        // The rows 食品 and 家居 must have a positive countTv. The category name is the assertion
        // message, so a failure names the row.
        for (String cate : new String[]{"食品", "家居"}) {
            TextView count = row(cates.getWindow().getDecorView(), cate).findViewById(R.id.countTv);
            assertTrue(cate, Integer.parseInt(count.getText().toString()) > 0);
        }
        // Tapping 粮油 opens MarketMoreHotsGoodsActivity, where the rice shows and the lamp does
        // not.
        tap(cates.getWindow().getDecorView(), "粮油");
        View rice = next(cates, MarketMoreHotsGoodsActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(rice, "五常稻花香") != null && withText(rice, "北欧落地灯") == null);
        // The header's own 家居 entry, on the main screen, lists the lamp and not the rice.
        tap(header, "家居");
        View home = next(main, MarketMoreHotsGoodsActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(home, "北欧落地灯") != null && withText(home, "五常稻花香") == null);
        System.out.println(dump(home));
    }

    @Test
    public void quotingOnASupplyIsForMembersOnly() throws Exception {
        // The test taps tidanTv on another account's supply, and the buyer 沈九 must get the
        // not-opened toast.
        click(supplyDetail("quote-buyer", "quote-seller", "沈九", "求购白茶").findViewById(R.id.tidanTv));
        assertTrue(lastToast().contains("抱歉，您暂未开通此功能"));
    }

    @Test
    public void theTabShowsTheLikesThatOtherAccountsGave() throws Exception {
        signUp("like-seller", "周九");
        repo().Marketpublish_goods("", "竹编灯罩", "手工竹编", "", "浙江-杭州", "家居-灯具", "", 0, "", "[{\"price\":\"98\",\"unit\":\"个\",\"number\":\"1\"}]").blockingFirst();
        signUp("like-fan", "吴十");
        // 吴十 likes the goods, whose id is taken from the first result Marketindex returns for its
        // name.
        repo().Market_like(repo().Marketindex("", "", "竹编灯罩", "1").blockingFirst().getData().get(0).getId()).blockingFirst();
        View list = page(market("like-buyer", "郑七"), MarketShopingFragment.class).requireView();
        waitFor(() -> withText(list, "竹编灯罩") != null);
        // The row text has three leading spaces, the prefix the list puts before liked goods (see
        // the badge note below), so the row is found by the spaced name.
        assertEquals("1", ((TextView) row(list, "   竹编灯罩").findViewById(R.id.like_countsTv)).getText().toString());
        System.out.println(dump(row(list, "   竹编灯罩")));
    }

    @Test
    public void aLikeOnTheTabShowsTheCountOfTheAccountsThatGaveIt() throws Exception {
        signUp("likes-seller", "周九");
        repo().Marketpublish_goods("", "藤编花篮", "手工藤编", "", "浙江-杭州", "家居-灯具", "", 0, "", "[{\"price\":\"58\",\"unit\":\"个\",\"number\":\"1\"}]").blockingFirst();
        View first = page(market("likes-first", "吴十"), MarketShopingFragment.class).requireView();
        waitFor(() -> withText(first, "藤编花篮") != null);
        // 吴十 likes through the row's zanLL, and the count is polled until it reads 1.
        click(row(first, "藤编花篮").findViewById(R.id.zanLL));
        waitFor(() -> "1".contentEquals(((TextView) row(first, "藤编花篮").findViewById(R.id.like_countsTv)).getText()));
        // a second main screen ends its IM set-up (done by the first) on its first tab; liked, the goods are hot:
        // the list shows the badge before their name
        MainActivity main = market("likes-second", "郑七");
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("集市");
        // The second buyer finds the spaced name and likes it again, so the row must reach 2, one
        // per account.
        View second = page(main, MarketShopingFragment.class).requireView();
        waitFor(() -> withText(second, "   藤编花篮") != null);
        click(row(second, "   藤编花篮").findViewById(R.id.zanLL));
        waitFor(() -> "2".contentEquals(((TextView) row(second, "   藤编花篮").findViewById(R.id.like_countsTv)).getText()));
    }

    @Test
    public void theLikedGoodsFillTheHotRecommendations() throws Exception {
        // liked() has 吴十 like only 青竹茶盘, and the hot grid gridRv inside the goods page must show
        // it.
        View list = page(liked("hot", "青竹茶盘", "竹木砧板"), MarketShopingFragment.class).requireView();
        View hot = list.findViewById(R.id.gridRv);
        waitFor(() -> withText(hot, "青竹茶盘") != null);
        // The grid leaves 竹木砧板 out, while the main list shows both, with the liked one under its
        // spaced name.
        assertTrue(withText(hot, "竹木砧板") == null && withText(list, "   青竹茶盘") != null && withText(list, "竹木砧板") != null);
        System.out.println(dump(hot));
    }

    @Test
    public void moreOfTheHotRecommendationsListsTheHotGoods() throws Exception {
        MainActivity main = liked("more-hot", "松木茶几", "松木书架");
        // topMoreTv opens the full hot list in MarketMoreHotsGoodsActivity.
        click(page(main, MarketShopingFragment.class).requireView().findViewById(R.id.topMoreTv));
        View hot = next(main, MarketMoreHotsGoodsActivity.class).getWindow().getDecorView();
        waitFor(() -> withText(hot, "   松木茶几") != null);
        // Neither form of the unliked goods' name may appear, so it is left out with or without
        // the badge.
        assertTrue(withText(hot, "   松木书架") == null && withText(hot, "松木书架") == null);
    }

    /** Another account (周九) publishes two goods and a third (吴十) likes the first; the buyer (郑七) opens the 集市 tab. */
    private static MainActivity liked(String prefix, String liked, String other) throws Exception {
        signUp(prefix + "-seller", "周九");
        for (String goods : new String[] {liked, other}) {
            // Both goods share description, region, category and price, so they differ only in
            // name and in whether they get liked.
            repo().Marketpublish_goods("", goods, "整竹", "", "福建-南平", "家居-家具", "", 0, "", "[{\"price\":\"68\",\"unit\":\"个\",\"number\":\"1\"}]").blockingFirst();
        }
        signUp(prefix + "-fan", "吴十");
        // Marketindex searched by the liked name gives the id, and the first result is taken as
        // that goods.
        repo().Market_like(repo().Marketindex("", "", liked, "1").blockingFirst().getData().get(0).getId()).blockingFirst();
        // The buyer signs up last, so the returned main screen is the buyer's.
        return market(prefix + "-buyer", "郑七");
    }

    /** Another account publishes goods; the buyer taps them in the tab's list (the main screen that opens their detail). */
    private static MainActivity viewed(String buyer, String goods, String desc) throws Exception {
        // The seller's token is the buyer's with -seller appended, which lets other helpers reuse
        // that seller by passing the same string.
        signUp(buyer + "-seller", "周九");
        repo().Marketpublish_goods("", goods, desc, "", "江西-景德镇", "家居-灯具",
                "", 0, "", "[{\"price\":\"288\",\"unit\":\"套\",\"number\":\"1\"}]").blockingFirst();
        MainActivity main = market(buyer, "吴十");
        View list = page(main, MarketShopingFragment.class).requireView();
        // The tap waits for the list to show the goods, since the list fills after opening.
        waitFor(() -> withText(list, goods) != null);
        tap(list, goods);
        return main;
    }

    /** Another account (周九) publishes a supply. */
    private static void supplied(String buyer, String title) {
        signUp(buyer, "周九");
        // The supply is posted by the account that just signed up.
        repo().Marketpublish_supply("", title, "长期收购", "").blockingFirst();
    }

    /** Another account (周九) publishes a supply; the viewer opens its detail from the tab's 供求 list. */
    private static MarketSupplyDetailActivity supplyDetail(String poster, String viewer, String name, String title) throws Exception {
        supplied(poster, title);
        // The viewer signs up after the poster, so the detail is opened as the viewer.
        MainActivity main = market(viewer, name);
        View list = page(main, MarketSupplyFragment.class).requireView();
        waitFor(() -> withText(list, title) != null);
        tap(list, title);
        return next(main, MarketSupplyDetailActivity.class);
    }

    /** Opens 我的 → 集市 (my store) from the main screen. */
    private static MyMarketUser_indexActivity myMarket(MainActivity main) throws InterruptedException {
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("我的");
        // jishiLL on the 我的 tab opens the account's own store.
        click(main.findViewById(R.id.jishiLL));
        return next(main, MyMarketUser_indexActivity.class);
    }

    /** The icon of the list row that shows the text, once the list has bound its rows again (as when they scroll back into view). */
    private static int iconRebound(View screen, String text, int icon) {
        ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().notifyDataSetChanged();
        // Idling the main looper for 100 ms lets the queued rebind and layout run before the row
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getCreatedFromResId returns the resource the drawable was made from, so the icon is
        // compared with R.drawable ids rather than as an object.
        return shadowOf(((ImageView) row(screen, text).findViewById(icon)).getDrawable()).getCreatedFromResId();
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Signs up and opens the 集市 tab. */
    private static MainActivity market(String token, String name) throws Exception {
        signUp(token, name);
        return mainScreen("集市");
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) throws Exception {
        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only added fragments have their child manager asked. For the others an empty
                // list is walked.
                for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                    // A match must already have a view. When several match, the last one scanned
                    // is kept.
                    if (type.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        // The class cast hands the caller the fragment as the requested type.
        return type.cast(found[0]);
    }

    /** Taps + on the goods page and the entry of BuildMarketDialog; opens the screen it starts. */
    private static <T extends Activity> T publish(MainActivity main, MarketShopingFragment goods, int entry, Class<T> type) throws InterruptedException {
        // The + button on the goods page opens the dialog from which the entry is chosen.
        click(goods.requireView().findViewById(R.id.addIv));
        click(ShadowDialog.getLatestDialog().findViewById(entry));
        // next() picks up the screen that the dialog entry started from the main screen.
        return next(main, type);
    }

    /** What PictureSelector hands back for one chosen image. */
    private static Intent picture() throws Exception {
        File f = File.createTempFile("goods", ".png");
        // The 60x60 RGB image is written as a real PNG file, so the screens receive an image file
        // they can read.
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", f);
        LocalMedia m = new LocalMedia();
        // The path and the real path both point at the temporary file.
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        // PictureSelector.putIntentResult packs the one-item list into an Intent of the form the
        // picker returns.
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m)));
    }

    /**
     * setText fills the field directly, without any key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
