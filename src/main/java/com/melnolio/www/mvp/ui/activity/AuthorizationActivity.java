/*
 * Shows a consent screen whose body text is fetched from the server, and handles agree, cancel and
 * two links to web pages. onCreate wires four click targets, keeps the text view and calls
 * initData. initData requests the user policy for the stored uid on an IO thread with retries,
 * shows a loading dialog while it runs and sets the text on the main thread. The subscription is
 * stored so onDestroy can cancel it. Agreeing records IS_AGREE and finishes with result 274 after
 * a delay; cancelling exits the whole app.
 */
package com.melnolio.www.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.utils.LoadingDialog;
import com.melnolio.www.mvp.model.CommonRepository;
import com.melnolio.www.mvp.model.UserpolicyModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AuthorizationActivity extends Activity implements View.OnClickListener {

    /**
     * Created with the activity on the main thread, so its delayed tasks run on the main looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        findViewById(R.id.textXieYi).setOnClickListener(this);
        findViewById(R.id.textXieYi2).setOnClickListener(this);
        // Must be assigned before initData, because onNext writes the fetched text into it.
        data =  findViewById(R.id.data);
        initData();
    }
    private TextView data;
    private Disposable mDisposable;
    protected void initData() {

        ArtUtils.obtainAppComponentFromContext(AuthorizationActivity.this).repositoryManager().
                createRepository(CommonRepository.class).
                userpolicy(""+SPUtils.getInstance().getString("uid")).
                subscribeOn(Schedulers.io()).
                retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond)).
                doOnSubscribe(disposable -> {
                    // Placed below subscribeOn, so the dialog is shown on the thread that
                    // subscribes rather than on the IO thread.
                    LoadingDialog.getInstance().setDialog(this,"");
                }).
                observeOn(AndroidSchedulers.mainThread()).
                doFinally(() -> {
                    // Runs after observeOn and on success, error or dispose alike, so the dialog
                    // is always dismissed.
                    LoadingDialog.getInstance().dismissDialog();
                }).subscribe(
                new ErrorHandleSubscriber<UserpolicyModel>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the handle so onDestroy can stop a request that is still pending
                        // or retrying.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(UserpolicyModel cityDataModel) {
                        // A null or empty reply leaves whatever text the layout already shows.
                        if (!StringUtils.isEmpty(cityDataModel.getTxt()))
                            data.setText(cityDataModel.getTxt());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing also triggers doFinally, which dismisses the loading dialog.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.agree:

                // After 500 ms the agreement is stored as 1 under IS_AGREE, the caller receives
                // result code 274 and the screen closes.
                mHandler.postDelayed(() -> {
                    setResult(274, new Intent());
                    SPUtils.getInstance().put("IS_AGREE",1);
                    finish();
                }, 500);

                break;

            case R.id.cancel:
                // AppManager closes every tracked activity, not just this one.
                AppManager.getAppManager().appExit();

                break;
            case R.id.textXieYi:
                // Opens the agreement page in MyWebViewActivity; the next case does the same for
                // the privacy policy.
                MyWebViewActivity.startMyWebViewActivity(this,"用户协议","https://api.service.example/app/v200609/settings/agreement_html");
                break;
            case R.id.textXieYi2:
                MyWebViewActivity.startMyWebViewActivity(this,"隐私政策","https://api.service.example/app/v200609/settings/policy_html");
                break;
            default:
                break;
        }
    }
}
