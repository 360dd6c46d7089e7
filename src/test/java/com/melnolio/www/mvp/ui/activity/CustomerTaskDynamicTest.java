/*
 * Drives the customer, task and dynamic screens through Robolectric. Each test signs up, then
 * opens a screen directly or through MPSUtils.mpsToDo with a push's extras JSON. From there it
 * taps views found by their text and builds each next screen from the intent the previous one
 * started. Data set up through repo() calls and sticky EventBus events feeds what the screens
 * load, and waitFor lets the asynchronous loads finish before checks. The static helpers here are
 * shared by the tests, and next comes from MyCardTest.
 */
package com.melnolio.www.mvp.ui.activity;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.melnolio.www.R;
import com.melnolio.www.app.message.MPSUtils;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.mvp.model.entity.PosterAdget;
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.nio.file.Files;

/** Customers, tasks and dynamics. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTaskDynamicTest extends AppRun {

    /** Taps the row of a list or grid view (AdapterView) that shows the text. */
    static void tapItem(View root, String text) {
        // Walks up from the view holding the text to the direct child of the nearest AdapterView
        // ancestor, so the row is clicked even when the text sits deep inside its layout.
        View v = withText(root, text);
        while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int at = list.getPositionForView(v);
        // performItemClick runs the list's item-click listener with the row's position and id, the
        // path a real tap on the row takes.
        list.performItemClick(v, at, list.getItemIdAtPosition(at));
    }

    /**
     * The decor view is the window's root, so text searches from it cover the whole screen.
     */
    static View screen(Activity a) { return a.getWindow().getDecorView(); }

    /**
     * Prints the screen's class name and its view dump for reading the test log; it checks
     * nothing.
     */
    static void show(Activity a) { System.out.println("== " + a.getClass().getSimpleName() + "\n" + dump(screen(a))); }

    @Test
    public void aDynamicWithImagesIsPublishedShownWithItsDetailAndNewsAndDeleted() throws Exception {
        // Steps build on each other: the dynamic list is reached from the 我的 tab, and each next()
        // builds its screen from the intent the one before started.
        signUp("dy-user", "钱七");
        MainActivity main = mainScreen("我的");
        waitFor(() -> withText(screen(main), "我的动态") != null);
        tapItem(screen(main), "我的动态");
        DynamicActivity list = next(main, DynamicActivity.class);
        show(list);
        click(list.findViewById(R.id.add_dy_img));
        PublishDYActivity publish = next(list, PublishDYActivity.class);
        // Publishing with empty text must put the validation message on the screen before anything
        // is sent.
        click(publish.findViewById(R.id.publish));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withText(screen(publish), "内容不能为空") != null);
        ((EditText) publish.findViewById(R.id.publishET)).setText("今天签了新客户");
        RecyclerView grid = publish.findViewById(R.id.recycler);
        // The first grid cell starts a picker for a result. That result is answered by hand below
        // with a file URI, since nothing else returns it.
        grid.getChildAt(0).performClick();
        File img = new File(publish.getCacheDir(), "shot.png");
        // A small file is written so the returned URI points at existing content.
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(img)));
        // One chosen image brings the adapter to two items, so the grid keeps one cell besides the
        // image.
        assertEquals(2, grid.getAdapter().getItemCount());
        show(publish);
        click(publish.findViewById(R.id.publish));
        // Publishing is asynchronous: the screen finishes only after the request, and only then
        // must the list show the new text.
        waitFor(publish::isFinishing);
        waitFor(() -> withText(screen(list), "今天签了新客户") != null);
        show(list);
        tap(screen(list), "今天签了新客户");
        DyDetailActivity detail = next(list, DyDetailActivity.class);
        waitFor(() -> withText(screen(detail), "钱七") != null);
        show(detail);
        // The 消息 entry is tapped on the list screen, not on the detail, so the next intent is read
        // from the list's shadow.
        tap(screen(list), "消息");
        DyNewsActivity news = next(list, DyNewsActivity.class);
        show(news);
        // Deleting goes through a confirm dialog. Pressing its positive button must finish the
        // detail and remove the text from the list.
        click(detail.findViewById(R.id.item_action));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        waitFor(() -> withText(screen(list), "今天签了新客户") == null);
    }

    /** 发布任务 of a boss (signed up as the user) with a poster chosen as the task's content. */
    static PublishTasksActivity publishPosterTask(String user) {
        signUp(user, "孙八");
        // The poster and the choose event are posted sticky so they are still delivered to a
        // subscriber that registers later, during the activity's setup; a plain post would reach
        // no one before the activity exists.
        PosterAdget.DataBean poster = new PosterAdget.DataBean();
        poster.setId("101");
        poster.setImg("http://127.0.0.1/files/poster101.png");
        EventBus.getDefault().postSticky(new BaseEvent("PosterAdget", poster));
        EventBus.getDefault().postSticky(new PublistTaskActivityChoosePublishTaskEvent());
        return Robolectric.buildActivity(PublishTasksActivity.class).setup().get();
    }

    @Test
    public void aBossPublishesATaskWithItsPosterAndAMemberOpensTasksFromAPush() throws Exception {
        PublishTasksActivity publish = publishPosterTask("task-boss");
        show(publish);
        // Submitting without a description gives a toast naming the missing field.
        click(publish.findViewById(R.id.btnSure));
        assertTrue(lastToast().contains("请填写任务说明"));
        ((EditText) publish.findViewById(R.id.contentEt)).setText("转发海报到朋友圈");
        ((EditText) publish.findViewById(R.id.rewardEt)).setText("5");
        // With a description and a reward of 5 the task is accepted and appears in receiveFL on
        // the same screen, without reopening it.
        click(publish.findViewById(R.id.btnSure));
        View mine = publish.findViewById(R.id.receiveFL);
        waitFor(() -> withText(mine, "转发海报到朋友圈") != null);
        show(publish);
        tap(mine, "转发海报到朋友圈");
        TaskInfoActivity info = next(publish, TaskInfoActivity.class);
        waitFor(() -> withText(screen(info), "转发海报到朋友圈") != null);
        show(info);

        // the boss adds a member by phone; the member signs in with that phone and opens his tasks from a push
        repo().DepartmentaddEmployee("", "2", "周九", "销售", "13700001234", "13700001234", "1", "1", "0").blockingFirst();
        SPUtils.getInstance().put("ustoken", repo().getLogin("13700001234", "4321").blockingFirst().getUstoken());
        // mpsToDo starts its screen from the application context, so the started intent is read
        // from the application's shadow, not from an activity.
        MPSUtils.mpsToDo(RuntimeEnvironment.getApplication(), "新任务", "你有一个新任务", "{\"code\":\"task_my\"}");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> withText(screen(tasks), "转发海报到朋友圈") != null);
        show(tasks);
    }

    @Test
    public void eachTaskPublishedIsListedAtOnce() throws Exception {
        PublishTasksActivity publish = publishPosterTask("two-tasks-boss");
        View mine = publish.findViewById(R.id.receiveFL);
        for (String task : new String[]{"转发海报到朋友圈", "邀请三位好友看海报"}) {
            // The tab is selected again each round to bring the form back after the previous
            // publish. No reward is typed, and the task must still be listed.
            tap(publish.findViewById(R.id.tabLayout), "发布任务");
            ((EditText) publish.findViewById(R.id.contentEt)).setText(task);
            click(publish.findViewById(R.id.btnSure));
            // Each task must be listed right after its own publish, not only the last one.
            waitFor(() -> withText(mine, task) != null);
        }
        show(publish);
    }

    @Test
    public void aReaderInAnArticlesReadLogOpensAsACustomer() throws Exception {
        signUp("reader-user", "郑一");
        // Registers an article under the app.domain system property, so the article screen opened
        // next can list it by title.
        repo().articlegetMp(System.getProperty("app.domain") + "/h5/article201", "营销学院", "", "我的开店心得", "", "1").blockingFirst();
        MPSUtils.mpsToDo(RuntimeEnvironment.getApplication(), "文章", "看看", "{\"code\":\"article_index\"}");
        ArticleActivity articles = opened(ArticleActivity.class);
        waitFor(() -> withText(screen(articles), "我的开店心得") != null);
        tap(screen(articles), "我的文章");
        // The button is looked up inside the row holding the title, since each row has its own
        // liebiantuBt.
        click(((View) withText(screen(articles), "我的开店心得").getParent()).findViewById(R.id.liebiantuBt));
        ReadlogActivity log = opened(ReadlogActivity.class);
        // The reader's row comes from the read log that the server keeps for the article; tapping
        // its avatar opens the customer details.
        waitFor(() -> withText(screen(log), "李雷") != null);
        show(log);
        click(((View) withText(screen(log), "李雷").getParent()).findViewById(R.id.avatarIV));
        CustomerDetailsActivity customer = opened(CustomerDetailsActivity.class);
        waitFor(() -> withText(screen(customer), "李雷") != null);
    }

    /** A tapped push of a customer (god_info) after a sign-up: the intent of the screen it opens. */
    static Intent customerPush(String user) {
        signUp(user, "吴十");
        // Extras with code god_info and item_id 501 lead to the customer screen. The id 501 is
        // reused by later tests for the follow-up and edit intents.
        MPSUtils.mpsToDo(RuntimeEnvironment.getApplication(), "客户", "李雷查看了你的名片", "{\"code\":\"god_info\",\"item_id\":\"501\"}");
        // Returns the raw intent rather than a built activity, so a test can build the screen from
        // it more than once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void labelsChosenForACustomerShowOnIt() throws Exception {
        Intent opened = customerPush("label-user");
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, opened).setup().get();
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The third page, index 2, was selected without animation above. addBt is awaited because
        // the page's views may not exist until that page is built.
        waitFor(() -> details.findViewById(R.id.addBt) != null);
        click(details.findViewById(R.id.addBt));
        AddLabelsActivity labels = next(details, AddLabelsActivity.class);
        waitFor(() -> withText(screen(labels), "专业") != null);
        show(labels);
        tap(screen(labels), "专业");
        // Setting a label is confirmed by a toast, and then the check mark in the same row must
        // turn visible.
        waitFor(() -> lastToast().contains("设置成功"));
        waitFor(() -> ((View) withText(screen(labels), "专业").getParent()).findViewById(R.id.imageCheck).getVisibility() == View.VISIBLE);
        // A fresh details screen built from the same intent shows the label only if it was saved,
        // not just marked locally.
        CustomerDetailsActivity again = Robolectric.buildActivity(CustomerDetailsActivity.class, opened).setup().get();
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        waitFor(() -> again.findViewById(R.id.addBt) != null && withText((View) again.findViewById(R.id.addBt).getParent(), "专业") != null);
        show(again);
    }

    @Test
    public void aCustomerFromAPushShowsItsPagesAndTakesAFollowUp() throws Exception {
        Intent opened = customerPush("crm-user");
        CustomerDetailsActivity details = Robolectric.buildActivity(CustomerDetailsActivity.class, opened).setup().get();
        waitFor(() -> withText(screen(details), "李雷") != null);
        ViewPager pages = details.findViewById(R.id.viewPager);
        // Each page is selected in turn. The short sleep plus idling lets the page's load settle
        // before the screen is printed.
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            pages.setCurrentItem(i);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            show(details);
        }

        // Built directly with the customer id 501 rather than started from the details screen.
        AddFollowUpActivity follow = Robolectric.buildActivity(AddFollowUpActivity.class,
                new Intent().putExtra("id", "501")).setup().get();
        click(follow.findViewById(R.id.addFollowUpActivityUpBt));
        // Empty follow-up text is refused with a toast.
        assertTrue(lastToast().contains("跟进语不能为空"));
        answered();
        click(follow.findViewById(R.id.viewChooseUser));
        // The chooser dialog's entry opens a MaterialDialog with an input field, reached through
        // the MaterialDialogs extension helpers.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加跟进提示语");
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogInputExtKt.getInputField(prompt).setText("约了周五见面");
        // The positive action saves the prompt. The chooser opened next must list it, and tapping
        // it must fill the follow-up text field.
        DialogActionExtKt.getActionButton(prompt, WhichButton.POSITIVE).performClick();
        waitFor(() -> lastToast().contains("添加跟进提示语成功"));
        answered();
        click(follow.findViewById(R.id.viewChooseUser));
        waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "约了周五见面") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "约了周五见面");
        assertEquals("约了周五见面", ((EditText) follow.findViewById(R.id.addFollowUpActivityEdit)).getText().toString());
        click(follow.findViewById(R.id.addFollowUpActivityUpBt));
        show(follow);
        waitFor(follow::isFinishing);
        assertTrue(lastToast().contains("添加跟进成功"));
        // Page 1 of a newly built details screen must show the saved follow-up.
        CustomerDetailsActivity again = Robolectric.buildActivity(CustomerDetailsActivity.class, opened).setup().get();
        ((ViewPager) again.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> withText(screen(again), "约了周五见面") != null);
    }

    @Test
    public void aCustomersEditShowsOnItAndInItsFormAgain() throws Exception {
        // The controller is kept so the details can be paused, stopped and later restarted in
        // place.
        ActivityController<CustomerDetailsActivity> details = Robolectric.buildActivity(CustomerDetailsActivity.class, customerPush("edit-user")).setup();
        waitFor(() -> withText(screen(details.get()), "李雷") != null);
        // 编辑客户资料 as the details' edit (viewEdit, open to VIP accounts) starts it
        Intent edit = new Intent().putExtra("id", "501").putExtra("isVisitor", false);
        // The details screen is put in the background while the form is in front, as when a screen
        // is started over it.
        details.pause().stop();
        EditorialMaterialsActivity form = Robolectric.buildActivity(EditorialMaterialsActivity.class, edit).setup().get();
        answered();
        ((EditText) form.findViewById(R.id.titleEt)).setText("葛思远");
        ((EditText) form.findViewById(R.id.sexEt)).setText("男");
        ((EditText) form.findViewById(R.id.workEt)).setText("茶叶店店主");
        ((EditText) form.findViewById(R.id.tagEt)).setText("老客户");
        click(form.findViewById(R.id.btnSure));
        waitFor(form::isFinishing);
        assertTrue(lastToast().contains("保存成功"));
        // restart, start and resume run the lifecycle of a screen coming back to the front, after
        // which the new name must show.
        details.restart().start().resume();
        waitFor(() -> withText(screen(details.get()), "葛思远") != null);
        // A second form built from the same intent must load the saved values back, including the
        // job.
        EditorialMaterialsActivity again = Robolectric.buildActivity(EditorialMaterialsActivity.class, edit).setup().get();
        waitFor(() -> withText(screen(again), "茶叶店店主") != null);
        show(again);
        assertEquals("葛思远", ((EditText) again.findViewById(R.id.titleEt)).getText().toString());
    }
}
