/*
 * Handles the opening of a push notification by turning its JSON extras into a navigation target.
 * mpsToDo logs the call and parses extraMap into MyMessageReceiverBean. Users with no stored
 * "ustoken" go to StartPageActivity before the code is even read. Otherwise the bean's code picks
 * an activity to start, and several codes also post sticky EventBus events carrying index values
 * for the opened screen. Exceptions raised after the log line are caught and printed, so an
 * unknown or broken payload simply opens nothing.
 */
package com.melnolio.www.app.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.event.noticeevent.NoticeMainActivityIndexEvent;
import com.melnolio.www.event.noticeevent.NoticeRadarIndexEvent;
import com.melnolio.www.mvp.ui.activity.ArticleActivity;
import com.melnolio.www.mvp.ui.activity.CustomerDetailsActivity;
import com.melnolio.www.mvp.ui.activity.DepartmentApplyActivity;
import com.melnolio.www.mvp.ui.activity.EditPosterActivity;
import com.melnolio.www.mvp.ui.activity.GoodsListActivity;
import com.melnolio.www.mvp.ui.activity.MainActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterActivity;
import com.melnolio.www.mvp.ui.activity.MainPosterListActivity;
import com.melnolio.www.mvp.ui.activity.MyAfterSaleActivity;
import com.melnolio.www.mvp.ui.activity.MyOrderActivity;
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity;
import com.melnolio.www.mvp.ui.activity.PublishTasksActivity;
import com.melnolio.www.mvp.ui.activity.SalesCommissionActivity;
import com.melnolio.www.mvp.ui.activity.StartPageActivity;
import com.melnolio.www.mvp.ui.activity.TaskActivity;

import org.greenrobot.eventbus.EventBus;

public class MPSUtils {

    public static void mpsToDo(Context context, String title, String summary, String extraMap) {
        // Title and summary are only logged; routing uses extraMap alone.
        LogUtils.e("MPS MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

        try {
            MyMessageReceiverBean bean = new MyMessageReceiverBean();
            // A parse failure leaves the empty bean in place, and its null code later makes the
            // switch throw into the outer catch.
            try {
                bean = GsonUtils.fromJson(extraMap, MyMessageReceiverBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login check runs before routing, so a logged-out user lands on the start page
            // whatever the payload says.
            if (TextUtils.isEmpty(SPUtils.getInstance().getString("ustoken"))) {
                Intent intent = new Intent(context, StartPageActivity.class);
                // NEW_TASK is required to start an activity from a Context that may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

            // A null bean, such as one returned by parsing null input, or a null code throws here
            // and the outer catch swallows it; a code matching no case opens nothing.
            switch (bean.getCode()) {
                case "web":

                    MyWebViewActivity.startMyWebViewActivityNewTask(context, bean.getUrl_title(), bean.getUrl());
                    break;
                case "radar_index":

                    // Sticky posts stay stored in EventBus, so a subscriber that registers after
                    // MainActivity starts still receives the latest index.
                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(0));
                    break;
                case "radar_info":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(0));
                    // radar_info and radar_clue differ only in the NoticeRadarIndexEvent value, 0
                    // versus 1.
                    EventBus.getDefault().postSticky(new NoticeRadarIndexEvent(0));
                    break;
                case "radar_clue":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(0));
                    EventBus.getDefault().postSticky(new NoticeRadarIndexEvent(1));
                    break;
                case "god_index":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(1));
                    break;
                case "god_info":

                    // Concatenating with "" turns a null item_id into the text "null".
                    CustomerDetailsActivity.startCustomerDetailsActivityNewTask(context, bean.getItem_id() + "");
                    break;
                case "job_index":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(2));
                    break;
                case "task_my":

                    // A missing "isBoss" defaults to 0 and takes the TaskActivity branch; any
                    // other value goes to PublishTasksActivity.
                    if (SPUtils.getInstance().getInt("isBoss", 0) == 0) {
                        TaskActivity.startTaskActivity(context);
                    } else {
                        // Posted sticky before the start so the event is waiting for any
                        // subscriber that registers once the activity is up.
                        EventBus.getDefault().postSticky(new BaseEvent("PublishTasksActivity_CHOOSE_MY_ReceiveTASK", null));
                        PublishTasksActivity.startPublishTasksActivity(context);
                    }
                    break;
                case "im_index":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(3));
                    break;
                case "my_index":

                    MainActivity.startMainActivity(context);
                    EventBus.getDefault().postSticky(new NoticeMainActivityIndexEvent(4));
                    break;
                case "authentication_index":

                    // Title and address here are fixed values, not taken from the payload.
                    MyWebViewActivity.startMyWebViewActivityNewTask(context, "企业认证", "https://www.app-host.example/m/try");
                    break;
                case "my_order_index":
                    context.startActivity(new Intent(context, MyOrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "commission_index":
                    context.startActivity(new Intent(context, SalesCommissionActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "my_after_sale_index":
                    context.startActivity(new Intent(context, MyAfterSaleActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "goods_index":

                    GoodsListActivity.startGoodsListActivityNewTask(context);
                    break;
                case "poster_index":

                    MainPosterActivity.startMainPosterActivityNewTask(context, bean.getItem_id());
                    break;
                case "poster_cate":

                    MainPosterListActivity.startMainPosterListActivityNewTask(context, bean.getUrl_title(), bean.getItem_id());
                    break;
                case "poster_info":

                    // The starter is reached through Companion, the form a Kotlin companion object
                    // takes when called from Java.
                    EditPosterActivity.Companion.startEditPosterActivityNewTask(context, bean.getItem_id());
                    break;
                case "article_index":

                    ArticleActivity.startArticleActivityNewTask(context);
                    break;
                case "department_apply":

                    Intent intent = new Intent(context, DepartmentApplyActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                // Plain "index" opens MainActivity without posting any index event.
                case "index":
                    MainActivity.startMainActivity(context);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson fills fields by name, so each field name, underscores included, must match its JSON key
     * exactly, and every value is held as a string.
     */
    public static class MyMessageReceiverBean {
        private String code;
        private String _ALIYUN_NOTIFICATION_ID_;
        private String uid;
        private String item_id;
        private String url;
        private String url_title;

        public String getUrl_title() {
            return url_title;
        }

        public void setUrl_title(String url_title) {
            this.url_title = url_title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String get_ALIYUN_NOTIFICATION_ID_() {
            return _ALIYUN_NOTIFICATION_ID_;
        }

        public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
            this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
        }
    }
}
