/*
 * showDialog requests the categories for the uid stored in SPUtils. On status 1 it passes the
 * parsed JSON to showView, which builds the bottom dialog, the 4-column grid and a ChannelAdapter
 * over two ChannelEntity lists. myChannelItems is the same list given to the adapter, and the save
 * button reads it at click time, so it sends whatever order that list holds then. save closes the
 * dialog and calls the listener only on status 1. Any other status shows the info text as a toast,
 * and both requests show loading while they run.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.adapter.ChannelAdapter;
import com.melnolio.www.app.commbean.ChannelEntity;
import com.melnolio.www.app.utils.helper.ItemDragHelperCallback;
import com.melnolio.www.mvp.model.CommonRepository;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Edits the user's daily-material categories, like ShowArticleCateEditDialog does for articles:
 * loads material/getCate (data.list1 = my categories, data.list2 = the others, entries {n, v}),
 * shows them in the draggable channel grid, and saves the order of "my" categories with
 * material/saveCate (ids joined by commas). The listener runs after a successful save.
 * The responses are read by field name, so any bean with status, info and data fits.
 */
public class ShowMaterialIndexCateEditDialog {

    public interface Listener {
        void chooseEnd();
    }

    private static final Gson GSON = new Gson();

    public static void showDialog(final Activity activity, final IView iView, final Listener listener) {
        // The request runs on io and retries with a delay on error. The second
        // subscribeOn(mainThread) comes after doOnSubscribe, so showLoading runs on the main
        // thread. doFinally hides the loading on success, error or disposal. Errors that reach the
        // subscriber go to the app's rxErrorHandler.
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class)
                .MaterialgetCate(SPUtils.getInstance().getString("uid", ""))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> iView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> iView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Object>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                    @Override
                    public void onNext(Object response) {
                        JsonObject json = toJson(response);
                        // A missing or unreadable status counts as 0, so it takes the toast
                        // branch.
                        if (status(json) == 1) {
                            showView(activity, iView, json, listener);
                        } else {
                            ToastUtils.showShort(info(json));
                        }
                    }
                });
    }

    private static void save(final BottomDialog bottomDialog, Activity activity, final IView iView, String ids, final Listener listener) {
        ArtUtils.obtainAppComponentFromContext(activity).repositoryManager().createRepository(CommonRepository.class)
                .MaterialSaveCate(ids)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> iView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> iView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<Object>(ArtUtils.obtainAppComponentFromContext(activity).rxErrorHandler()) {
                    @Override
                    public void onNext(Object response) {
                        JsonObject json = toJson(response);
                        if (status(json) == 1) {
                            // Only a successful save closes the dialog. After a failed save it
                            // stays open with the user's order intact.
                            bottomDialog.disDialog();
                            if (listener != null) {
                                listener.chooseEnd();
                            }
                        } else {
                            ToastUtils.showShort(info(json));
                        }
                    }
                });
    }

    private static void showView(final Activity activity, final IView iView, JsonObject json, final Listener listener) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dianlog_article_cate_edit, null);
        final RecyclerView recyclerView = view.findViewById(R.id.recy);
        // The anonymous subclass supplies the inflated layout through buildView.
        final BottomDialog bottomDialog = new BottomDialog(activity, 0) {
            @Override
            public View buildView() {
                return view;
            }
        };
        // Tapping the empty area or the close button only closes the dialog; nothing is saved.
        view.findViewById(R.id.emptyView).setOnClickListener(v -> bottomDialog.disDialog());
        view.findViewById(R.id.closeBt).setOnClickListener(v -> bottomDialog.disDialog());

        // A missing or non-object data field becomes an empty object, so both lists come out
        // empty.
        JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
        final List<ChannelEntity> myChannelItems = channels(data, "list1");
        final List<ChannelEntity> otherChannelItems = channels(data, "list2");

        final GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemDragHelperCallback());
        helper.attachToRecyclerView(recyclerView);
        final ChannelAdapter adapter = new ChannelAdapter(activity, helper, myChannelItems, otherChannelItems);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View types 1 and 3 take one of the 4 columns, and every other type spans the
                // whole row.
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public void onClickEnd() {
            }
        });
        bottomDialog.bottomDialogShow();

        view.findViewById(R.id.dianlog_article_cate_edit_success).setOnClickListener(v -> {
            StringBuilder ids = new StringBuilder();
            // For example, ids 3, 7 and 1 give "3,7,1", and an empty list sends an empty string.
            for (int i = 0; i < myChannelItems.size(); i++) {
                if (i > 0) {
                    ids.append(",");
                }
                ids.append(myChannelItems.get(i).getId());
            }
            save(bottomDialog, activity, iView, ids.toString(), listener);
        });
    }

    /**
     * Builds one ChannelEntity per object element, with n as the name and v as the id. A missing
     * key or a non-array value gives an empty list, and elements that are not objects are skipped.
     */
    private static List<ChannelEntity> channels(JsonObject data, String key) {
        List<ChannelEntity> list = new ArrayList<>();
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            return list;
        }
        JsonArray array = data.getAsJsonArray(key);
        for (JsonElement e : array) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            ChannelEntity entity = new ChannelEntity();
            entity.setName(text(o, "n"));
            entity.setId(text(o, "v"));
            list.add(entity);
        }
        return list;
    }

    private static JsonObject toJson(Object response) {
        // Gson turns the response bean back into a JSON tree so its fields can be read by name. A
        // null response, or one that is not an object, becomes an empty object.
        JsonElement e = response == null ? null : GSON.toJsonTree(response);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int status(JsonObject json) {
        try {
            // getAsInt also parses a numeric string, so "1" gives 1. A missing key, or any value
            // that cannot be read as an int, gives 0.
            return json.has("status") ? json.get("status").getAsInt() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String info(JsonObject json) {
        return text(json, "info");
    }

    private static String text(JsonObject o, String key) {
        // A missing key or a JSON null gives an empty string. A number comes back as its text, so
        // v: 12 gives "12".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
