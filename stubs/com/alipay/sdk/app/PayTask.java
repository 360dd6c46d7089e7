/* Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android; payV2 needs the Alipay app or server): payment always answers failed, unpaid. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Answers resultStatus "4000" (order payment failed). "result" holds the app-pay response
     * with the gateway's failure code 40004, so callers that read alipay_trade_app_pay_response.code
     * see a code other than 10000.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付不可用");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"40004\",\"msg\":\"Business Failed\","
                + "\"sub_msg\":\"Alipay is not available here\"}}");
        return result;
    }
}
