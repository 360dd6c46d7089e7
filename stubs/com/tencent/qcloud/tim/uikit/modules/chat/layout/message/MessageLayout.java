/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the open chat, oldest first. Adapter position 0 is an empty header row, so the
 * message at adapter position p is message p - 1.
 */
public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final List<MessageInfo> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener customDrawListener;
    private int avatarRadius;
    private int[] avatarSize = {40, 40};

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return viewType == 0 ? new ViewHolder(new View(parent.getContext())) {
                } : new Row(parent.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (holder instanceof Row) {
                    ((Row) holder).bind(items.get(position - 1));
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? 0 : 1;
            }

            @Override
            public int getItemCount() {
                return items.size() + 1;
            }
        });
    }

    public void setMessages(List<MessageInfo> messages) {
        items.clear();
        items.addAll(messages);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(items.size());
    }

    public int getAvatarRadius() {
        return avatarRadius;
    }

    /** Corner radius of the avatar, in dp. */
    public void setAvatarRadius(int avatarRadius) {
        this.avatarRadius = avatarRadius;
        getAdapter().notifyDataSetChanged();
    }

    public int[] getAvatarSize() {
        return avatarSize;
    }

    /** Width and height of the avatar, in dp. */
    public void setAvatarSize(int[] avatarSize) {
        if (avatarSize != null && avatarSize.length == 2) {
            this.avatarSize = avatarSize;
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        this.customDrawListener = listener;
        getAdapter().notifyDataSetChanged();
    }

    /** A menu on view: copy (text messages) and delete. */
    public void showItemPopMenu(int index, final MessageInfo info, View view) {
        if (info == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), view);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        // The menu has only copy and delete here, while TUIKit's menu also offers revoking one's
        // own messages.
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(info.getExtra())));
            } else {
                kitOf(info).deleteMessage(info);
            }
            return true;
        });
        menu.show();
    }

    private static ChatManagerKit kitOf(MessageInfo info) {
        boolean group = info.getTIMMessage() != null && info.getTIMMessage().getConversation() != null
                && info.getTIMMessage().getConversation().getType() == TIMConversationType.Group;
        return group ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance();
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ContentFrame extends FrameLayout implements ICustomMessageViewGroup {
        ContentFrame(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }
    }

    private class Row extends ViewHolder {
        final LinearLayout line;
        final ImageView avatar;
        final TextView name;
        final ContentFrame content;
        final TextView read;

        Row(Context context) {
            super(new LinearLayout(context));
            line = (LinearLayout) itemView;
            line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            line.setPadding(dp(8), dp(6), dp(8), dp(6));
            avatar = new ImageView(context);
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setPadding(dp(8), 0, dp(8), 0);
            name = new TextView(context);
            content = new ContentFrame(context);
            read = new TextView(context);
            body.addView(name);
            body.addView(content);
            body.addView(read);
            line.addView(avatar);
            line.addView(body);
        }

        void bind(final MessageInfo info) {
            boolean self = info.isSelf();
            line.setGravity(self ? Gravity.END : Gravity.START);
            line.setLayoutDirection(self ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            avatar.setLayoutParams(new LinearLayout.LayoutParams(dp(avatarSize[0]), dp(avatarSize[1])));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.LTGRAY);
            bg.setCornerRadius(dp(avatarRadius));
            avatar.setBackground(bg);
            name.setText(info.getFromUser());
            content.removeAllViews();
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && customDrawListener != null) {
                customDrawListener.onDraw(content, info);
            } else {
                TextView text = new TextView(content.getContext());
                text.setText(String.valueOf(info.getExtra()));
                content.addView(text);
            }
            GeneralConfig general = TUIKit.getConfigs().getGeneralConfig();
            boolean showRead = self && info.isPeerRead() && general != null && general.isShowRead();
            read.setVisibility(showRead ? View.VISIBLE : View.GONE);
            read.setText("已读");
            avatar.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, getAdapterPosition(), info);
                }
            });
            content.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, getAdapterPosition(), info);
                }
                return true;
            });
        }
    }
}
