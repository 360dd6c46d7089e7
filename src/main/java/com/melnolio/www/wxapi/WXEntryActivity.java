/*
 * Receives WeChat's results for sign-in and sharing. Both onCreate and onNewIntent pass the intent
 * to the WeChat API from ShareUtils, which calls back onReq or onResp here, and both callbacks end
 * by finishing the activity. An intent the API does not accept, or one that throws while being
 * handled, finishes the activity at once. A granted sign-in sends its code over the default
 * EventBus; every other outcome is shown only as a short toast.
 */
package com.melnolio.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.utils.ShareUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after sign-in (SendAuth) and after sharing. A granted sign-in posts
 * BaseEvent("WEIXINCODE", code) for the binding screen; other results are shown as a toast.
 * The activity has no view and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this callback rather than
        // the one that first created the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // When the API does not accept the intent, neither callback will run to close the
            // screen, so it is finished here.
            if (!ShareUtils.getIWXAPI().handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            // Any failure while handling also closes the screen, so no viewless activity is left
            // open.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in replies are SendAuth.Resp; every other reply is reported as a share result.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The event is not sticky, so only subscribers registered at this moment receive
                // the code.
                EventBus.getDefault().post(new BaseEvent("WEIXINCODE", ((SendAuth.Resp) resp).code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("已取消授权");
            } else {
                ToastUtils.showShort("授权失败");
            }
        } else {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showShort("分享成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShort("已取消分享");
            } else {
                ToastUtils.showShort("分享失败");
            }
        }
        finish();
    }
}
