/*
 * Receives WeChat's payment results. The intent goes to the WeChat API from onCreate or
 * onNewIntent, and the API calls back onReq or onResp here. Only a pay response is turned into a
 * WXPayRetBean on the default EventBus. Every path ends by finishing the activity.
 */
package com.melnolio.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnolio.www.app.utils.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after a payment. The result is posted as WXPayRetBean(success, message)
 * for the paying screen (order confirmation, online pay, web pages). No view; closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // An intent the API does not take gets no callback, so the screen is closed here
            // instead.
            if (!ShareUtils.getIWXAPI().handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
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
        // Responses of any other type are dropped without an event, but they still close the
        // screen below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            String message;
            if (success) {
                message = "支付成功";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                message = "支付已取消";
            } else {
                // For example, errCode -1 with a null errStr gives "支付失败：-1".
                message = "支付失败：" + resp.errCode + (resp.errStr == null ? "" : " " + resp.errStr);
            }
            // This is a plain post, not a sticky one, so a paying screen must already be
            // registered to receive it.
            EventBus.getDefault().post(new WXPayRetBean(success, message));
        }
        finish();
    }
}
