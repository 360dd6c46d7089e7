/*
 * Exercises the card screen of the 我的 tab and the editors it starts, through Robolectric. A test
 * signs up and opens MyCardActivityNew with the card helper, then clicks an entry and follows the
 * started intent with next. Pickers are answered with answer, using picture or a png file URI.
 * After saving, the test waits for the card, or for a freshly built screen, to show the saved
 * value. Since a fresh screen reads its data again, the checks show what was stored, not only what
 * was typed. next and answer are public and are also used by CustomerTaskDynamicTest.
 */
package com.melnolio.www.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The card screen of the 我的 tab and the screens it starts. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest extends AppRun {

    @Test
    public void theCardShowsWhatWasFilledInAtSignUp() throws Exception {
        signUp("card-owner", "赵六");
        MainActivity main = mainScreen("我的");
        // A new card shows a card count of 1 and a visit count of 0. Both are awaited together
        // since they come from the same asynchronous load.
        waitFor(() -> "1".equals(text(main, R.id.textCardNum)) && "0".equals(text(main, R.id.textVisitVolume)));
        GridView helpers = main.findViewById(R.id.gridMyHelper);
        // Finds the helper cell that shows 我的名片 and clicks it as an item, with position and id
        // both i.
        for (int i = 0; i < helpers.getChildCount(); i++) {
            if (withText(helpers.getChildAt(i), "我的名片") != null) helpers.performItemClick(helpers.getChildAt(i), i, i);
        }
        MyCardActivityNew card = next(main, MyCardActivityNew.class);
        waitFor(() -> withText(card.getWindow().getDecorView(), "赵六") != null);
        System.out.println(dump(card.getWindow().getDecorView()));
    }

    @Test
    public void basicInfoNeedsANameThenShowsOnTheCard() throws Exception {
        MyCardActivityNew card = card("info-owner", "钱七");
        click(card.findViewById(R.id.grxx));
        EssentialInfoActivity info = next(card, EssentialInfoActivity.class);
        // The form opens filled in with the name given at sign-up.
        waitFor(() -> "钱七".equals(text(info, R.id.EssentialInfoActivityName)));
        click(info.findViewById(R.id.EssentialInfoActivityEditImageLL));
        // The picker is answered with one picture. The upload sets the head image URL, which is
        // awaited to be non-empty.
        answer(info, picture());
        waitFor(() -> !info.getIamgeHeadUrl().isEmpty());
        // Clearing the name makes save fail with the toast asking for it.
        type(info, R.id.EssentialInfoActivityName, "");
        click(info.findViewById(R.id.btnSure));
        assertTrue(lastToast().contains("请输入备注名"));

        type(info, R.id.EssentialInfoActivityName, "钱七");
        type(info, R.id.EssentialInfoActivityphoneEt, "13900002222");
        type(info, R.id.EssentialInfoActivitywx, "qianqi");
        type(info, R.id.EssentialInfoActivityposition, "销售经理");
        type(info, R.id.EssentialInfoActivitycompany_name, "七星贸易");
        click(info.findViewById(R.id.quyuLL));
        pickRegion("北京", "朝阳区");
        click(info.findViewById(R.id.EssentialInfoActivitybirthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 here prints as 5, and the text has no zero
        // padding.
        birthday.updateDate(1990, 4, 20);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-5-20", text(info, R.id.EssentialInfoActivitybirthday));
        // The app.location system property is set before the location screen opens and holds
        // coordinates and an address. With both location permissions granted, the screen then
        // shows the city expected below.
        System.setProperty("app.location", "23.1366,113.3270,广东省广州市天河区天河路385号");
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(info.findViewById(R.id.text09));
        LoactionActivity location = next(info, LoactionActivity.class);
        waitFor(() -> "广州市".equals(text(location, R.id.tvCity)));
        // Typing a keyword starts a search, and its result is awaited by the place name.
        type(location, R.id.LoactionActivityEdit, "早茶");
        waitFor(() -> withText(location.getWindow().getDecorView(), "老广早茶楼") != null);
        System.out.println(dump(location.getWindow().getDecorView()));
        tap(location.getWindow().getDecorView(), "老广早茶楼");
        click(location.findViewById(R.id.LoactionActivityQueryBt));
        // The location screen's result intent is handed to the form by hand, because separately
        // built activities do not pass results to each other.
        answer(info, shadowOf(location).getResultIntent());
        // The address shown comes from the chosen place, not from the app.location text.
        assertEquals("广东省广州市天河区天河路1号", text(info, R.id.EssentialInfoActivityaddress));
        System.out.println(dump(info.getWindow().getDecorView()));
        click(info.findViewById(R.id.btnSure));
        waitFor(info::isFinishing);
        // The card shows the company with a ' | ' prefix after the position, so both texts are
        // awaited together.
        waitFor(() -> withText(card.getWindow().getDecorView(), "销售经理") != null
                && withText(card.getWindow().getDecorView(), " | 七星贸易") != null);
    }

    @Test
    public void aWeChatCodeChosenIsUploadedAndShown() throws Exception {
        MyCardActivityNew card = card("code-owner", "孙八");
        click(card.findViewById(R.id.ewm));
        EssentialWXCodeActivity code = next(card, EssentialWXCodeActivity.class);
        waitFor(() -> withText(code.getWindow().getDecorView(), "孙八") != null);
        click(code.findViewById(R.id.addIvBt2));
        // One answered picture is enough for the screen to upload and finish by itself.
        answer(code, picture());
        waitFor(code::isFinishing);
        // A fresh screen shows showWxCodeLL only when the saved code comes back on load.
        EssentialWXCodeActivity again = Robolectric.buildActivity(EssentialWXCodeActivity.class).setup().get();
        waitFor(() -> again.findViewById(R.id.showWxCodeLL).getVisibility() == View.VISIBLE);
        System.out.println(dump(again.getWindow().getDecorView()));
    }

    @Test
    public void theShareTextIsKept() throws Exception {
        MyCardActivityNew card = card("share-owner", "周九");
        click(card.findViewById(R.id.fxsz));
        ShareCardSetActivity share = next(card, ShareCardSetActivity.class);
        // The preview button getting its listener is taken as the sign that loading has finished
        // before the text is typed.
        waitFor(() -> share.findViewById(R.id.ShareCardSetActivityPreGuideBt).hasOnClickListeners());
        type(share, R.id.ShareCardSetActivityGuideEt, "您好，这是我的名片");
        click(share.findViewById(R.id.ShareCardSetActivitySave));
        waitFor(share::isFinishing);
        // A newly built screen must read the typed text back into the field.
        ShareCardSetActivity again = Robolectric.buildActivity(ShareCardSetActivity.class).setup().get();
        waitFor(() -> "您好，这是我的名片".equals(text(again, R.id.ShareCardSetActivityGuideEt)));
        System.out.println(dump(again.getWindow().getDecorView()));
    }

    @Test
    public void aVrLinkWithItsCoverShowsOnTheCard() throws Exception {
        MyCardActivityNew card = card("vr-owner", "吴十");
        card.getTv_add_vr().performClick();
        EditVrActivity vr = next(card, EditVrActivity.class);
        // Saving without a link is refused with a toast.
        click(vr.findViewById(R.id.tvSave));
        assertTrue(lastToast().contains("请输入VR链接"));
        click(vr.findViewById(R.id.tvPicFlag));
        // This picker is answered with a plain data URI intent, not a PictureSelector result.
        answer(vr, new Intent().setData(Uri.fromFile(png())));
        waitFor(() -> vr.findViewById(R.id.ivPic).getVisibility() == View.VISIBLE);
        type(vr, R.id.edtVrUrl, "https://vr.example.com/room");
        // textRight starts a screen with the link in the url extra. It is checked from the intent
        // alone, without building that screen.
        click(vr.findViewById(R.id.textRight));
        assertEquals("https://vr.example.com/room", shadowOf(vr).getNextStartedActivity().getStringExtra("url"));
        System.out.println(dump(vr.getWindow().getDecorView()));
        click(vr.findViewById(R.id.tvSave));
        waitFor(vr::isFinishing);
        waitFor(() -> card.getRlVRContent().getVisibility() == View.VISIBLE);
        // Tapping the card's VR area must start a screen with the same URL, which shows the link
        // was saved.
        card.getRlVRContent().performClick();
        assertEquals("https://vr.example.com/room", shadowOf(card).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void tagsChosenAndTheIntroductionShowOnTheCard() throws Exception {
        MyCardActivityNew card = card("tag-owner", "郑一");
        card.getTv_my().performClick();
        PersonSetActivity person = next(card, PersonSetActivity.class);
        click(person.findViewById(R.id.textAddFirst));
        // The tag chooser is started for a result, so its intent is built by hand and its code and
        // data are handed back to the person screen with receiveResult.
        Intent started = shadowOf(person).getNextStartedActivityForResult().intent;
        CardChooseTagActivity tags = Robolectric.buildActivity(CardChooseTagActivity.class, started).setup().get();
        waitFor(() -> withText(tags.getWindow().getDecorView(), "专业") != null);
        System.out.println(dump(tags.getWindow().getDecorView()));
        tap(tags.getWindow().getDecorView(), "专业");
        click(tags.findViewById(R.id.textRight));
        waitFor(tags::isFinishing);
        shadowOf(person).receiveResult(started, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        type(person, R.id.PersonSetActivityIntroduction, "十年外贸经验");
        System.out.println(dump(person.getWindow().getDecorView()));
        click(person.findViewById(R.id.activity_person_set_save));
        waitFor(person::isFinishing);
        waitFor(() -> withText(card.getWindow().getDecorView(), "专业") != null
                && withText(card.getWindow().getDecorView(), "十年外贸经验") != null);
    }

    @Test
    public void aStyleChosenFromTheTemplatesIsKept() throws Exception {
        MyCardActivityNew card = card("style-owner", "王二");
        click(card.findViewById(R.id.mpys));
        CardShowStyleEditActivity style = next(card, CardShowStyleEditActivity.class);
        RecyclerView templates = style.findViewById(R.id.recyclerView1);
        waitFor(() -> templates.findViewHolderForAdapterPosition(0) != null);
        // Picks the first template.
        templates.findViewHolderForAdapterPosition(0).itemView.performClick();
        System.out.println(dump(style.getWindow().getDecorView()));
        click(style.findViewById(R.id.tvSure));
        waitFor(style::isFinishing);
        // Once the style is applied, the card image holds exactly one child, and that child shows
        // the name.
        waitFor(() -> card.getCardImage().getChildCount() == 1 && withText(card.getCardImage(), "王二") != null);
        CardShowStyleEditActivity again = Robolectric.buildActivity(CardShowStyleEditActivity.class).setup().get();
        // A newly built editor must show chooseBgLL, which the test takes as the sign that the
        // chosen style was kept.
        waitFor(() -> again.findViewById(R.id.chooseBgLL).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBackgroundMusicChosenIsKept() throws Exception {
        MyCardActivityNew card = card("music-owner", "陈三");
        click(card.findViewById(R.id.ivMusic));
        MusicListActivity music = next(card, MusicListActivity.class);
        // Two tracks must be listed before the switch is turned on.
        waitFor(() -> ((RecyclerView) music.findViewById(R.id.rl)).getAdapter().getItemCount() == 2);
        click(music.findViewById(R.id.switch1));
        waitFor(() -> withText(music.getWindow().getDecorView(), "舒缓") != null);
        tap(music.getWindow().getDecorView(), "舒缓");
        // The choice is confirmed by toast. A fresh list screen must then show the switch on, so
        // the setting was stored.
        waitFor(() -> lastToast().contains("选择成功"));
        MusicListActivity again = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        waitFor(() -> ((Switch) again.findViewById(R.id.switch1)).isChecked());
        System.out.println(dump(again.getWindow().getDecorView()));
    }

    @Test
    public void anAlbumIsMadeWithItsCoverThenTakesPhotos() throws Exception {
        MyCardActivityNew card = card("album-owner", "冯四");
        click(card.findViewById(R.id.wdxc));
        MyAlbumActivity albums = next(card, MyAlbumActivity.class);
        RecyclerView list = albums.findViewById(R.id.recyclerView);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first row starts the album creation screen, as next asserts.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CreateAlbumActivity create = next(albums, CreateAlbumActivity.class);
        type(create, R.id.edtName, "门店照片");
        click(create.findViewById(R.id.tvCreate));
        // Creating without a background image is refused with a toast.
        assertTrue(lastToast().contains("请上传相册背景图"));
        click(create.findViewById(R.id.ivPic));
        answer(create, picture());
        click(create.findViewById(R.id.tvCreate));
        waitFor(create::isFinishing);
        waitFor(() -> withText(albums.getWindow().getDecorView(), "门店照片") != null);

        System.out.println(dump(albums.getWindow().getDecorView()));
        tap(albums.getWindow().getDecorView(), "门店照片");
        AlbumDetailActivity album = next(albums, AlbumDetailActivity.class);
        waitFor(() -> "门店照片".equals(text(album, R.id.tvAlbumName)));
        click(album.findViewById(R.id.tvAdd));
        answer(album, picture());
        // The count text must read 1张图片 after one photo is added.
        waitFor(() -> "1张图片".equals(text(album, R.id.tvCount)));
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName));
        // Making the photo the cover must leave the album name unchanged.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设为相册封面");
        waitFor(() -> lastToast().contains("修改成功"));
        assertEquals("门店照片", text(album, R.id.tvAlbumName));
        click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        // Tapping the image shows 未命名图片 for a photo that was never named.
        waitFor(() -> withText(album.getWindow().getDecorView(), "未命名图片") != null);
        System.out.println(dump(album.getWindow().getDecorView()));
    }

    @Test
    public void photosChosenForTheDisplayShowOnTheCard() throws Exception {
        MyCardActivityNew card = card("display-owner", "蒋六");
        card.getTv_add_display().performClick();
        ShowDisplayActivity display = next(card, ShowDisplayActivity.class);
        // The count starts at 0张图片 and must reach 1张图片 after one file URI. The card's display
        // adapter must then hold one item, with its title visible.
        waitFor(() -> "0张图片".equals(text(display, R.id.tvCount)));
        click(display.findViewById(R.id.tvAdd));
        answer(display, new Intent().setData(Uri.fromFile(png())));
        waitFor(() -> "1张图片".equals(text(display, R.id.tvCount)));
        waitFor(() -> card.getDiaplayAdapter().getData().size() == 1 && card.getTvDisplay().getVisibility() == View.VISIBLE);
        System.out.println(dump(display.getWindow().getDecorView()));
    }

    @Test
    public void aVideoChosenIsUploadedShownOnTheCardAndPlayed() throws Exception {
        MyCardActivityNew card = card("video-owner", "褚五");
        card.getTv_add_video().performClick();
        UploadVideoActivity upload = next(card, UploadVideoActivity.class);
        // Storage permissions are granted before picking so the upload screen may read the file.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = File.createTempFile("clip", ".mp4");
        // 2048 zero bytes make a non-empty file. The frame registered for its path lets
        // ShadowMediaMetadataRetriever return a 64 by 36 bitmap when a frame is asked for.
        Files.write(video.toPath(), new byte[2048]);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        click(upload.findViewById(R.id.UploadVideoActivityupImage));
        LocalMedia m = new LocalMedia();
        m.setPath(video.getPath());
        m.setRealPath(video.getPath());
        // The picker result carries the video as both path and real path, the same shape picture()
        // builds for an image.
        answer(upload, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitFor(upload::isFinishing);
        waitFor(() -> card.getRlVideoContent().getVisibility() == View.VISIBLE);
        card.getRlVideoContent().performClick();
        VideoPlayActivity play = next(card, VideoPlayActivity.class);
        // The played URL must contain the temp file prefix clip, so the uploaded file's name is
        // kept in it.
        assertTrue(play.getIntent().getStringExtra("url").contains("clip"));
        System.out.println(dump(play.getWindow().getDecorView()));
    }

    @Test
    public void articlesChosenForTheCardShowOnItAndInItsList() throws Exception {
        MyCardActivityNew card = card("article-owner", "冯五");
        card.getTv_add_article().performClick();
        ArticleActivity articles = next(card, ArticleActivity.class);
        waitFor(() -> withText(articles.getWindow().getDecorView(), "开店第一年怎么做营销") != null);
        // The select control is looked up in the row holding the title, which is the title view's
        // parent.
        View row = (View) withText(articles.getWindow().getDecorView(), "开店第一年怎么做营销").getParent();
        click(row.findViewById(R.id.rlSelect));
        click(articles.findViewById(R.id.btnSelectSure));
        waitFor(articles::isFinishing);
        waitFor(() -> card.getTvArticles().getVisibility() == View.VISIBLE);
        card.getTvArticles().performClick();
        MyArticleActivity mine = next(card, MyArticleActivity.class);
        waitFor(() -> withText(mine.getWindow().getDecorView(), "开店第一年怎么做营销") != null);
        System.out.println(dump(mine.getWindow().getDecorView()));
    }

    @Test
    public void goodsSetToRecommendShowOnTheCard() throws Exception {
        MyCardActivityNew card = card("goods-owner", "杨七");
        // Two goods are published first. The default order shows 手工茶饼 at the top, and 最早发布 order
        // must put 有机茶叶礼盒 there.
        repo().Marketpublish_goods("", "有机茶叶礼盒", "明前绿茶", "茶叶", "", "", "", 1, "", "").blockingFirst();
        repo().Marketpublish_goods("", "手工茶饼", "云南古树茶", "茶叶", "", "", "", 1, "", "").blockingFirst();
        card.getTv_add_product().performClick();
        GoodsSettingIndexActivity goods = next(card, GoodsSettingIndexActivity.class);
        View screen = goods.getWindow().getDecorView();
        RecyclerView rows = goods.findViewById(R.id.GoodsSettingIndexActivityRecyclerView);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null && withText(rows.findViewHolderForAdapterPosition(0).itemView, "手工茶饼") != null);
        click(goods.findViewById(R.id.GoodsSettingIndexActivitygoodssortLL));
        // The sort choices appear in a popup window, read through the application's shadow.
        View sorts = shadowOf(goods.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> withText(sorts, "最早发布") != null);
        tap(sorts, "最早发布");
        assertEquals("最早发布", text(goods, R.id.GoodsSettingIndexActivitygoodssortTv));
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null && withText(rows.findViewHolderForAdapterPosition(0).itemView, "有机茶叶礼盒") != null);
        // Recommending the top row must turn its button into 取消推荐 and add the good to the card's
        // product list.
        tap(rows.findViewHolderForAdapterPosition(0).itemView, "设为推荐");
        waitFor(() -> withText(screen, "取消推荐") != null);
        waitFor(() -> card.getRvProduct().getVisibility() == View.VISIBLE && withText(card.getRvProduct(), "有机茶叶礼盒") != null);
        System.out.println(dump(screen));
    }

    @Test
    public void theCompletionCountsTheFilledFieldsOfTheCard() throws Exception {
        MyCardActivityNew card = card("percent-owner", "李四");
        // A fresh card, with only the sign-up data, reads 11% complete.
        assertEquals("11%", card.getTvPercent().getText().toString());
        // After the base info call fills the remaining fields, a newly built card must read 100%
        // and show the icon_info_complete drawable at the end.
        repo().CardsetBaseInfo("", System.getProperty("app.domain") + "/files/head.png", "", "李四", "", "四海商行", "", "", "13900003333", "lisi", "店长",
                "", "", "", "", "广州市天河路1号", "", "十年外贸经验", "专业", "", "", "", "", "", "", "", "", "").blockingFirst();
        MyCardActivityNew full = Robolectric.buildActivity(MyCardActivityNew.class).setup().get();
        waitFor(() -> "100%".equals(full.getTvPercent().getText().toString()));
        assertEquals(R.drawable.icon_info_complete, shadowOf(full.getIvEnd().getDrawable()).getCreatedFromResId());
    }

    /** Signs up and opens the card screen once it has loaded. */
    private static MyCardActivityNew card(String token, String name) throws Exception {
        signUp(token, name);
        MyCardActivityNew card = Robolectric.buildActivity(MyCardActivityNew.class).setup().get();
        // Waits for the card response, so a caller only gets the screen once its data is in.
        waitFor(() -> card.getCardResponse() != null);
        return card;
    }

    /** Opens the screen that the given one started, with the intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Skips started intents with no component, such as implicit ones, so only an explicit
        // screen is compared. Its class must then equal type.
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent() == null) started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Built with the exact started intent, so its extras reach the new screen.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        answered();
        return screen;
    }

    /** Answers the screen (a picker) that the activity started for a result. */
    public static void answer(Activity a, Intent data) {
        // Takes the next intent started for a result and delivers RESULT_OK with data. It then
        // idles the main looper so the work posted in response runs before the caller checks.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What PictureSelector hands back for one chosen (and cut) image. */
    public static Intent picture() throws Exception {
        // Path, cut path and real path all point at the same new PNG, so code reading any one of
        // them finds the file.
        LocalMedia m = new LocalMedia();
        m.setPath(png().getPath());
        m.setCutPath(m.getPath());
        m.setRealPath(m.getPath());
        return PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m)));
    }

    private static File png() throws Exception {
        // ImageIO writes a real 60 by 60 RGB PNG to a temp file, so image decoding works on it.
        File f = File.createTempFile("chosen", ".png");
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    private static String text(Activity a, int id) {
        // Reads the text of a TextView, or any subclass such as EditText, by id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
