/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list screen: a title bar over the list. initDefault (re)loads the list,
 * keeping only the conversations whose title or id contains keyWorld when one is set.
 */
public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;
    private String keyWorld = "";

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Builds the title bar and list in code rather than inflating a layout resource as TUIKit
        // does, so no XML layout or style of TUIKit's applies here.
        titleBar = new TitleBarLayout(context);
        titleBar.setTitle("会话");
        conversationList = new ConversationListLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    public String getKeyWorld() {
        return keyWorld;
    }

    public void setKeyWorld(String keyWorld) {
        this.keyWorld = keyWorld == null ? "" : keyWorld;
    }

    public void initDefault() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                List<ConversationInfo> shown = new ArrayList<>();
                for (ConversationInfo info : ((ConversationProvider) data).getDataSource()) {
                    if (keyWorld.isEmpty() || contains(info.getTitle()) || contains(info.getId())) {
                        shown.add(info);
                    }
                }
                conversationList.setData(shown);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                conversationList.setData(new ArrayList<ConversationInfo>());
            }
        });
    }

    private boolean contains(String s) {
        return s != null && s.contains(keyWorld);
    }
}
