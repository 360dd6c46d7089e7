/*
 * Reads the id and visitor flag from the Intent, finds the fields, then loads the current values
 * once. Both the load and the save run on the io scheduler, retry with a delay, and deliver on the
 * main thread; failures go to the app's rxErrorHandler, and only onNext is handled here. The load
 * reply is turned into a Gson tree, so fill can read fields by name whatever the response class
 * declares. A successful save posts REFRESH_GOD_INFO with the id on the EventBus and then closes
 * the screen.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.Constant;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.entity.CurJson;
import com.melnolio.www.mvp.model.entity.GodEditBefore;

import org.greenrobot.eventbus.EventBus;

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
 * 编辑资料 of a customer (or a visitor when isVisitor): loads god/editBefore for the id, lets the
 * user change the fields and saves them through god/editSubmit. Started from the edit button of
 * CustomerDetailsActivity, VisitorDetailsActivity and ChatActivity.
 */
public class EditorialMaterialsActivity extends BaseActivity<IPresenter> implements IView {

    /**
     * The id and visitor flag travel as extras and are read back in initData.
     */
    public static void startEditorialMaterialsActivity(Context context, String id, boolean isVisitor) {
        Intent intent = new Intent(context, EditorialMaterialsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isVisitor", isVisitor);
        context.startActivity(intent);
    }

    /**
     * Defaults to "", and a missing extra also gives "", so both requests always receive a
     * non-null id.
     */
    private String id = "";
    private boolean isVisitor;
    private TextView textTips;
    private EditText titleEt;
    private EditText sexEt;
    private EditText birthdayEt;
    private EditText workEt;
    private EditText skillEt;
    private EditText tagEt;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_editorial_materials;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String extra = getIntent().getStringExtra("id");
        id = extra == null ? "" : extra;
        // Picks the title text, and on save the type sent: 2 for a visitor, 1 for a customer.
        isVisitor = getIntent().getBooleanExtra("isVisitor", false);
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.textTitle)).setText(isVisitor ? "编辑访客资料" : "编辑客户资料");
        textTips = findViewById(R.id.textTips);
        titleEt = findViewById(R.id.titleEt);
        sexEt = findViewById(R.id.sexEt);
        birthdayEt = findViewById(R.id.birthdayEt);
        workEt = findViewById(R.id.workEt);
        skillEt = findViewById(R.id.skillEt);
        tagEt = findViewById(R.id.tagEt);
        findViewById(R.id.btnSure).setOnClickListener(v -> save());
        // Must run after the fields are found, because fill writes into them.
        load();
    }

    /**
     * Looks the repository up through the app component on every call rather than caching it.
     */
    private CommonRepository repository() {
        return ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository.class);
    }

    private void load() {
        repository().godEditBefore(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<GodEditBefore>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(GodEditBefore response) {
                        fill(new Gson().toJsonTree(response));
                    }
                });
    }

    /** Fills the fields from the reply's data object (or the reply itself when it has none). */
    private void fill(JsonElement tree) {
        // A null or non-object tree leaves the fields exactly as they were.
        if (tree == null || !tree.isJsonObject()) {
            return;
        }
        JsonObject o = tree.getAsJsonObject();
        String info = text(o, "info");
        // A status that is present but not "1" shows info in textTips and fills nothing. A numeric
        // 0 reads as "0", so it fails too. When status is absent, the reply is treated as a
        // success.
        if (o.has("status") && !"1".equals(text(o, "status"))) {
            textTips.setText(info);
            return;
        }
        JsonElement data = o.get("data");
        // When data is missing or not an object, the top-level object is read instead; for
        // example, {"title":"A"} fills the title directly.
        JsonObject d = data != null && data.isJsonObject() ? data.getAsJsonObject() : o;
        titleEt.setText(text(d, "title"));
        sexEt.setText(text(d, "sex"));
        birthdayEt.setText(text(d, "birthday"));
        workEt.setText(text(d, "work"));
        skillEt.setText(text(d, "skill"));
        tagEt.setText(text(d, "tag"));
    }

    /**
     * Missing keys, JSON null, arrays and objects all give "". A number reads as its text, so 1
     * gives "1".
     */
    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    /**
     * Only the name is required after trimming; every other field may be sent empty. The four
     * empty strings fill parameters this screen has no input for.
     */
    private void save() {
        String title = titleEt.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtils.showShort("请填写姓名");
            return;
        }
        // The customer id travels as cate_id: god/editSubmit has no other field for it.
        repository().godEditSubmit(birthdayEt.getText().toString().trim(), title, isVisitor ? 2 : 1,
                sexEt.getText().toString().trim(), tagEt.getText().toString().trim(),
                "", "", "", "", skillEt.getText().toString().trim(), id, workEt.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CurJson>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(CurJson response) {
                        ToastUtils.showShort(response.getInfo());
                        // Any other status leaves the form open with the server's info shown, so
                        // the user can retry.
                        if (response.getStatus() == 1) {
                            EventBus.getDefault().post(new BaseEvent("REFRESH_GOD_INFO", id));
                            finish();
                        }
                    }
                });
    }

    /**
     * A null presenter is returned because this screen calls the repository itself.
     */
    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }
}
