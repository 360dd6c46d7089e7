/*
 * Lists industry keywords fetched from map/beforeCateCollect and narrows them as the user types.
 * The activity has no presenter: load builds the repository itself from the app component and
 * fills the full list all, and filter rebuilds the shown list from all and the filter box text on
 * every edit and after each load. load runs last in initData because its reply calls filter, which
 * reads the filter box and the adapter.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.MapbeforeCateCollectResponse;
import com.melnolio.www.mvp.model.CommonRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 选择行业 for industry collection (CjDtActivity): the keywords of map/beforeCateCollect with a
 * filter box. The current choice is ticked; tapping one posts BaseEvent("ChooseCategory", name)
 * and closes the screen.
 */
public class ChooseCategoryActivity extends BaseActivity<IPresenter> implements IView {

    public static final String ACTION_CHOOSE_CATEGORY = "ChooseCategory";

    /**
     * The current name travels as the "current" extra, which initData reads back and turns into ""
     * when absent.
     */
    public static void startChooseCategoryActivity(Context context, String current) {
        Intent intent = new Intent(context, ChooseCategoryActivity.class);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    /**
     * The full keyword list from the server; the adapter only ever holds a filtered copy.
     */
    private final List<String> all = new ArrayList<>();
    private String current = "";
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private EditText keyWordsEt;
    private TextView textEmpty;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_choose_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String extra = getIntent().getStringExtra("current");
        current = extra == null ? "" : extra;
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        textEmpty = findViewById(R.id.textEmpty);
        keyWordsEt = findViewById(R.id.keyWordsEt);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_choose_category, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.titleTv, item);
                // setGone shows the tick only on the row whose text equals current exactly.
                helper.setGone(R.id.chooseTv, item.equals(current));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // getItem yields null for a position outside the data, in which case the tap is
            // ignored.
            String name = adapter.getItem(position);
            if (name == null) {
                return;
            }
            // Posting before finish lets any subscriber to the default bus receive the name under
            // ACTION_CHOOSE_CATEGORY.
            EventBus.getDefault().post(new BaseEvent(ACTION_CHOOSE_CATEGORY, name));
            finish();
        });
        keyWordsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit refilters the full list at once; there is no delay between
                // keystrokes.
                filter();
            }
        });
        load();
    }

    private void load() {
        // The token is read from SPUtils under "ustoken" and concatenated with "" so a String is
        // always passed.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
                .createRepository(CommonRepository.class)
                .mapbeforeCateCollect("" + SPUtils.getInstance().getString("ustoken"))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<MapbeforeCateCollectResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(MapbeforeCateCollectResponse response) {
                        // Clearing first keeps a repeated load from duplicating keywords.
                        all.clear();
                        // A status-1 reply with no data or no keyword tab leaves the list empty
                        // without a toast; only a status other than 1 shows the toast.
                        if (response.getStatus() == 1 && response.getData() != null && response.getData().getKeywords_tab() != null) {
                            for (Object keyword : response.getData().getKeywords_tab()) {
                                // Each element is turned into text by concatenation, so a null
                                // element shows as "null".
                                all.add("" + keyword);
                            }
                        } else if (response.getStatus() != 1) {
                            ToastUtils.showShort("数据错误");
                        }
                        // Filtering here applies any text typed before the reply arrived.
                        filter();
                    }
                });
    }

    private void filter() {
        // For example, "  food " is trimmed to "food" and keeps "fast food"; contains is
        // case-sensitive, and an empty key keeps every keyword.
        String key = keyWordsEt.getText().toString().trim();
        List<String> shown = new ArrayList<>();
        for (String s : all) {
            if (key.isEmpty() || s.contains(key)) {
                shown.add(s);
            }
        }
        adapter.setNewData(shown);
        // The empty text shows both when nothing was loaded and when nothing matches the filter.
        textEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public IPresenter obtainPresenter() {
        // Returning null leaves the screen with no presenter; all loading is done in load.
        return null;
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Messages are only checked for null; no message changes this screen.
        Preconditions.checkNotNull(message);
    }
}
