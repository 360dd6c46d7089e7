/* Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit, a demo source module built on the native IM SDK): works over the in-memory com.tencent.imsdk stand-in. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/** One row per conversation: icon, title, last message and unread count. */
public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private final List<ConversationInfo> items = new ArrayList<>();
    private boolean roundIcon;
    private boolean unreadDotDisabled;
    private OnItemClickListener onItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<Row>() {
            @NonNull
            @Override
            public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new Row(parent.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull Row holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setData(List<ConversationInfo> data) {
        items.clear();
        items.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    public void enableItemRoundIcon(boolean enable) {
        roundIcon = enable;
        getAdapter().notifyDataSetChanged();
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private class Row extends ViewHolder {
        final View icon;
        final TextView title;
        final TextView last;
        final TextView unread;

        Row(Context context) {
            super(new LinearLayout(context));
            LinearLayout line = (LinearLayout) itemView;
            float d = context.getResources().getDisplayMetrics().density;
            line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
            icon = new View(context);
            line.addView(icon, new LinearLayout.LayoutParams((int) (44 * d), (int) (44 * d)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding((int) (10 * d), 0, 0, 0);
            title = new TextView(context);
            last = new TextView(context);
            texts.addView(title);
            texts.addView(last);
            line.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            unread = new TextView(context);
            line.addView(unread);
        }

        void bind(final ConversationInfo info) {
            // Each icon is only a plain light-grey square, or a circle when round icons are on,
            // unlike TUIKit, which draws the conversation's avatar images; getIconUrlList is never
            // read here.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.LTGRAY);
            if (roundIcon) {
                bg.setShape(GradientDrawable.OVAL);
            }
            icon.setBackground(bg);
            title.setText(info.getTitle());
            last.setText(info.getLastMessage() == null ? "" : String.valueOf(info.getLastMessage().getExtra()));
            unread.setText(String.valueOf(info.getUnRead()));
            unread.setVisibility(unreadDotDisabled || info.getUnRead() == 0 ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getAdapterPosition(), info);
                }
            });
        }
    }
}
