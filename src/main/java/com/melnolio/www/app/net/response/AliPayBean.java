/*
 * Wraps a status, an info string and one nested object that holds a single int code, all reached
 * through plain getters and setters.
 */
package com.melnolio.www.app.net.response;

public class AliPayBean {

    private int status;
    private String info;
    /**
     * Null until its setter is called, so check it before calling getCode on it.
     */
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        /**
         * An int, so it reads 0 when never set.
         */
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
