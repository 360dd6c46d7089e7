/*
 * The sticky subscribers can run before initData, so they only store values in fields (the
 * content, cateId and startTab) and touch views once tabLayout or contentTitleTv exists. initData
 * then draws from those fields. Switching tabs toggles the form's scroll view and the list
 * container, and TaskFragment is added the first time the second tab shows. publish checks for
 * content and a description, then routes contentId to the poster id or the shop id by category. On
 * success it clears the text and switches to the list.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.PublishTasksPresenter;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.event.PublistTaskActivityChoosePublishTaskEvent;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.ui.fragment.TaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 发布任务 (boss side). The content of the task (an article, poster, goods or form) arrives as a
 * sticky BaseEvent posted by the screen that started this one; the form adds a description,
 * reward and dates and sends task/addSubmit. The second tab lists my tasks (TaskFragment).
 * A sticky PublishTasksActivity_CHOOSE_MY_ReceiveTASK (task_my push) opens on that tab.
 */
public class PublishTasksActivity extends BaseActivity<PublishTasksPresenter> implements IView {

    /**
     * The NEW_TASK flag is added only for a non-Activity context, such as the application context,
     * which Android needs in order to start an activity from outside one.
     */
    public static void startPublishTasksActivity(Context context) {
        Intent intent = new Intent(context, PublishTasksActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * These indices match the order in which initData adds the tabs.
     */
    private static final int TAB_PUBLISH = 0;
    private static final int TAB_MINE = 1;

    /** Task category sent as cate_id, by the action of the event that brought the content. */
    private String cateId = "";
    /**
     * An empty contentType means no content has been chosen; both showContent and publish test for
     * this.
     */
    private String contentType = "";
    private String contentId = "";
    private String contentTitle = "";
    private String contentImg = "";
    /**
     * Written by the event handlers, possibly before initData, and read there to choose the first
     * page shown.
     */
    private int startTab = TAB_PUBLISH;

    private TabLayout tabLayout;
    private View publishSv;
    private View receiveFL;
    private TextView contentTypeTv;
    private TextView contentTitleTv;
    private ImageView contentIv;
    private EditText contentEt;
    private EditText rewardEt;
    private EditText startTimeEt;
    private EditText endTimeEt;
    private EditText addressEt;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_publish_tasks;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.tabLayout);
        publishSv = findViewById(R.id.publishSv);
        receiveFL = findViewById(R.id.receiveFL);
        contentTypeTv = findViewById(R.id.contentTypeTv);
        contentTitleTv = findViewById(R.id.contentTitleTv);
        contentIv = findViewById(R.id.contentIv);
        contentEt = findViewById(R.id.contentEt);
        rewardEt = findViewById(R.id.rewardEt);
        startTimeEt = findViewById(R.id.startTimeEt);
        endTimeEt = findViewById(R.id.endTimeEt);
        addressEt = findViewById(R.id.addressEt);

        tabLayout.addTab(tabLayout.newTab().setText("发布任务"));
        tabLayout.addTab(tabLayout.newTab().setText("我的任务"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.btnSure).setOnClickListener(v -> publish());

        // TabLayout selects the first tab added on its own, so selecting tab 0 again fires no
        // onTabSelected. The explicit showTab sets the visibility in every case.
        showContent();
        TabLayout.Tab tab = tabLayout.getTabAt(startTab);
        if (tab != null) {
            tab.select();
        }
        showTab(startTab);
    }

    private void showTab(int position) {
        if (position == TAB_MINE) {
            publishSv.setVisibility(View.GONE);
            receiveFL.setVisibility(View.VISIBLE);
            // The fragment is looked up by container, so switching tabs again reuses it. commitNow
            // makes it findable at once, which publish relies on.
            if (getSupportFragmentManager().findFragmentById(R.id.receiveFL) == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.receiveFL, TaskFragment.newInstance(""))
                        .commitNowAllowingStateLoss();
            }
        } else {
            publishSv.setVisibility(View.VISIBLE);
            receiveFL.setVisibility(View.GONE);
        }
    }

    /** Sticky content events; they arrive at registration, before initData has found the views. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContentEvent(BaseEvent event) {
        String action = event.getAction();
        // Removing the sticky event stops it from being delivered again the next time a subscriber
        // registers.
        if ("PublishTasksActivity_CHOOSE_MY_ReceiveTASK".equals(action)) {
            EventBus.getDefault().removeStickyEvent(event);
            startTab = TAB_MINE;
            // Before initData, selectIfReady does nothing and startTab carries the choice.
            selectIfReady(TAB_MINE);
            return;
        }
        String type;
        if ("ArticleData".equals(action)) {
            type = "文章";
            cateId = "1";
        } else if ("PosterAdget".equals(action)) {
            type = "海报";
            cateId = "2";
        } else if ("GoodsGet".equals(action)) {
            type = "商品";
            cateId = "3";
        } else if ("POST_FORM_TASK".equals(action)) {
            type = "表单";
            cateId = "4";
        } else {
            // Events with any other action return before removeStickyEvent, so they stay sticky.
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        contentType = type;
        contentId = "";
        contentTitle = "";
        contentImg = "";
        // Each value falls back along a key chain. For example,
        // {"goods_id":12,"goods_name":"Cup","goods_thumb":"u"} gives the id "12", the title "Cup"
        // and the image "u".
        if (event.getData() != null) {
            JsonElement tree = new Gson().toJsonTree(event.getData());
            if (tree.isJsonObject()) {
                JsonObject o = tree.getAsJsonObject();
                contentId = text(o, "id", text(o, "goods_id", ""));
                contentTitle = text(o, "title", text(o, "goods_name", text(o, "name", "")));
                contentImg = text(o, "img", text(o, "goods_thumb", text(o, "thumb", "")));
            }
        }
        startTab = TAB_PUBLISH;
        // A null contentTitleTv means initData has not run yet; it will call showContent itself.
        if (contentTitleTv != null) {
            showContent();
            selectIfReady(TAB_PUBLISH);
        }
    }

    /** Posted with the content: the publish form is the page to show. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChoosePublishTask(PublistTaskActivityChoosePublishTaskEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        startTab = TAB_PUBLISH;
        selectIfReady(TAB_PUBLISH);
    }

    /**
     * select() moves the page through the tab listener only when the tab changes. The direct
     * showTab covers a tab that is already selected.
     */
    private void selectIfReady(int position) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
            showTab(position);
        }
    }

    private void showContent() {
        if (TextUtils.isEmpty(contentType)) {
            contentTypeTv.setText("任务内容");
            contentTitleTv.setText("未选择内容");
            contentIv.setVisibility(View.GONE);
            return;
        }
        contentTypeTv.setText(contentType);
        // With no title, the type and id are shown instead, for example "海报 7".
        contentTitleTv.setText(TextUtils.isEmpty(contentTitle) ? contentType + " " + contentId : contentTitle);
        if (TextUtils.isEmpty(contentImg)) {
            contentIv.setVisibility(View.GONE);
        } else {
            contentIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(contentImg).into(contentIv);
        }
    }

    /**
     * Unlike the missing-key case alone, an empty string also yields the fallback, so an empty
     * "id" falls through to "goods_id".
     */
    private static String text(JsonObject o, String key, String fallback) {
        JsonElement v = o.get(key);
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return fallback;
        }
        String s = v.getAsString();
        return s.isEmpty() ? fallback : s;
    }

    private void publish() {
        if (TextUtils.isEmpty(contentType)) {
            ToastUtils.showShort("请先选择任务内容");
            return;
        }
        String content = contentEt.getText().toString().trim();
        if (content.isEmpty()) {
            ToastUtils.showShort("请填写任务说明");
            return;
        }
        String reward = rewardEt.getText().toString().trim();
        int posterId = 0;
        String shopId = "";
        // Only the poster category (cateId "2") sends a numeric poster id: "15" gives 15, and an
        // empty or non-numeric id gives 0. Every other category sends contentId as the shop id,
        // with a poster id of 0.
        if ("2".equals(cateId)) {
            try {
                posterId = Integer.parseInt(contentId);
            } catch (NumberFormatException ignored) {
                posterId = 0;
            }
        } else {
            shopId = contentId;
        }
        // The start time, end time and address are sent trimmed, exactly as typed. The remaining
        // arguments are fixed values this screen does not collect.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .taskAddSubmit(cateId, "0", content, reward, "", "", posterId, shopId, "",
                        "", "", "", "1", startTimeEt.getText().toString().trim(),
                        endTimeEt.getText().toString().trim(), addressEt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(CurJson response) {
                        ToastUtils.showShort(response.getInfo());
                        if (response.getStatus() == 1) {
                            contentEt.setText("");
                            rewardEt.setText("");
                            // A list added before this task loads it again; a new one loads as it is added.
                            TaskFragment mine = (TaskFragment) getSupportFragmentManager().findFragmentById(R.id.receiveFL);
                            // The lookup comes before this switch, so a fragment that
                            // selectIfReady creates here is not refreshed a second time.
                            selectIfReady(TAB_MINE);
                            if (mine != null) {
                                mine.onRefresh();
                            }
                        }
                    }
                });
    }

    /**
     * A presenter is created for the base class, but publish goes to the repository directly.
     */
    @Override
    public PublishTasksPresenter obtainPresenter() {
        return new PublishTasksPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    /**
     * Beyond checking for null, no message is acted on.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }
}
