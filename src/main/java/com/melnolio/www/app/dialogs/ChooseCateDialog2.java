/*
 * Shows an AlertDialog holding a keyword box and a RecyclerView. Its RowAdapter flattens the
 * groups into title rows followed by entry rows. Each text change rebuilds the rows through
 * filter. Tapping an entry clears ischoose in every group, including hidden entries, and sets it
 * on that entry, so the selection survives filtering. The flags live on the caller's own ItemBean
 * objects, so they remain set in the caller's list after the dialog closes. The clear button
 * closes the dialog without calling the callback.
 */
package com.melnolio.www.app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnolio.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category picker in groups (e.g. 热门行业 / 全部分类) with a keyword filter. One entry can be
 * chosen across all groups; 确定 passes its text and value to the callback ("" and "" when none
 * is chosen). Uses the same layouts as ChooseCateDialog; group titles are plain text rows.
 */
public class ChooseCateDialog2 {

    public interface ChooseCateDialogCallBack {
        void chooseEnd(String info, String v);
    }

    public static class ItemBean {
        public String title = "";
        public List<Info> infos = new ArrayList<>();

        public static class Info {
            public String info = "";
            public boolean ischoose = false;
            public String v = "";
            /** Index of the group the entry belongs to. */
            public int rootIndex = 0;
        }
    }

    public static void show(Context context, final List<ItemBean> itemBeans, final ChooseCateDialogCallBack callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cate_ll, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).setView(view).create();

        EditText keyWordsEt = view.findViewById(R.id.keyWordsEt);
        TextView clearTv = view.findViewById(R.id.clearTv);
        TextView queryTv = view.findViewById(R.id.queryTv);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final RowAdapter adapter = new RowAdapter(itemBeans);
        recyclerView.setAdapter(adapter);

        keyWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The editable is treated as empty text when null.
                adapter.filter(s == null ? "" : s.toString());
            }
        });
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        queryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = "";
                String value = "";
                // Later flags overwrite earlier ones. If several entries were marked, the last one
                // in group order is passed.
                if (itemBeans != null) {
                    for (ItemBean bean : itemBeans) {
                        for (ItemBean.Info i : bean.infos) {
                            if (i.ischoose) {
                                info = i.info;
                                value = i.v;
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.chooseEnd(info, value);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Group title rows and entry rows, filtered by keyword. */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_INFO = 1;
        private final List<ItemBean> groups;
        private final List<Object> rows = new ArrayList<>();

        RowAdapter(List<ItemBean> groups) {
            // A null group list becomes an empty one, so filter and the click loop never meet
            // null. A given list is kept as the same object, and that is where the ischoose flags
            // are written.
            this.groups = groups == null ? new ArrayList<ItemBean>() : groups;
            // Builds the first rows with an empty keyword, which keeps every entry.
            filter("");
        }

        void filter(String keyword) {
            rows.clear();
            for (ItemBean group : groups) {
                List<ItemBean.Info> matches = new ArrayList<>();
                for (ItemBean.Info info : group.infos) {
                    // The test is a case-sensitive substring match. Entries with null text match
                    // only the empty keyword.
                    if (keyword.isEmpty() || (info.info != null && info.info.contains(keyword))) {
                        matches.add(info);
                    }
                }
                // A group with no matching entries, or none at all, gets no title row, so a title
                // always has entries under it.
                if (!matches.isEmpty()) {
                    // The title string itself is the row. A null title becomes a null row, which
                    // getItemViewType treats as a title and onBindViewHolder shows as empty text.
                    rows.add(group.title);
                    rows.addAll(matches);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof ItemBean.Info ? TYPE_INFO : TYPE_TITLE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            if (viewType == TYPE_TITLE) {
                TextView tv = new TextView(parent.getContext());
                // Converts 12 dp to pixels for the title padding; the bottom padding is half of
                // it.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
                tv.setPadding(pad, pad, pad, pad / 2);
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                v = tv;
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_layout_cate_ll, parent, false);
            }
            // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (!(row instanceof ItemBean.Info)) {
                ((TextView) holder.itemView).setText(row == null ? "" : row.toString());
                return;
            }
            final ItemBean.Info info = (ItemBean.Info) row;
            TextView titleTv = holder.itemView.findViewById(R.id.titleTv);
            titleTv.setText(info.info == null ? "" : info.info);
            // INVISIBLE keeps the mark's space, so the rows stay aligned whether or not they are
            // chosen.
            holder.itemView.findViewById(R.id.querenIv).setVisibility(info.ischoose ? View.VISIBLE : View.INVISIBLE);
            // The listener is set again on each bind so it captures the entry now shown in this
            // recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ItemBean group : groups) {
                        for (ItemBean.Info i : group.infos) {
                            i.ischoose = false;
                        }
                    }
                    info.ischoose = true;
                    // Rebinds every row because the previous choice may be anywhere in the list.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
