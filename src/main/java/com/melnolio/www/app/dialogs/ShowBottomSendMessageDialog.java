/*
 * show builds a plain Dialog with a vertical LinearLayout as its content. It holds three option
 * rows from option, a thin divider from line, and a grey gap view above the cancel row. Then it
 * pins the window to the bottom at full width. Each option dismisses the dialog first and then
 * checks its own input: the chat needs imId and the SMS needs mobile, and a missing one ends in a
 * toast instead of navigation. Nothing is stored once show returns; only the click listeners keep
 * the arguments.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.utils.DeviceUtils;
import com.melnolio.www.mvp.ui.activity.ChatActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Bottom sheet for contacting a visitor or customer: 在线消息 opens the IM chat with imId, 短信
 * opens the SMS app addressed to mobile, 取消 closes. Built in code.
 */
public class ShowBottomSendMessageDialog {

    /**
     * id is the visitor/customer id of the calling list (an int or a string, depending on the
     * list). It is not needed here: the chat is keyed by imId and the SMS by mobile.
     */
    public static void show(final Activity activity, final Object id, final String mobile, final String imId, final String nickName) {
        // Does nothing for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        // Must run before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView chat = option(activity, "在线消息");
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first so the sheet closes even when only a toast follows.
                dialog.dismiss();
                if (TextUtils.isEmpty(imId)) {
                    ToastUtils.showShort("当前用户暂未登录App，暂不可发送消息");
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                // A one-to-one conversation keyed by imId. The title falls back to imId when
                // nickName is empty.
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(imId);
                chatInfo.setChatName(TextUtils.isEmpty(nickName) ? imId : nickName);
                ChatActivity.startChatActivity(activity, chatInfo);
            }
        });
        root.addView(chat);
        root.addView(line(activity));

        TextView sms = option(activity, "发送短信");
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showShort("该用户暂无手机号");
                    return;
                }
                DeviceUtils.openSMS(activity, "", mobile);
            }
        });
        root.addView(sms);

        View gap = new View(activity);
        gap.setBackgroundColor(Color.parseColor("#F6F7FB"));
        // An 8 dp band of the page colour sets the cancel row apart from the actions.
        root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 8)));

        TextView cancel = option(activity, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity plus a MATCH_PARENT width and wrapped height shape the window as a
            // sheet along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView option(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Every option row has a fixed height of 52 dp and fills the width.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 52)));
        return tv;
    }

    private static View line(Activity activity) {
        View v = new View(activity);
        v.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is 1 px, not 1 dp, so the divider stays a hairline on any density.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }

    /**
     * The cast truncates fractional pixels.
     */
    private static int dp(Activity activity, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
