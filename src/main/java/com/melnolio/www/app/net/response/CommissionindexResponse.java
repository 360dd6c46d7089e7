/*
 * Holds status, info and one DataBean of commission figures, which in turn holds a list of
 * MonthCommissionBean entries that pair a month String with a double amount. The totals are stored
 * as Strings while each monthly figure is a double, and the class itself never sums or compares
 * them.
 */
package com.melnolio.www.app.net.response;

import java.util.List;

public class CommissionindexResponse {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * all_commission, commission and unbooked are Strings, so a value such as "12.50" has to
         * be parsed before any arithmetic.
         */
        private String all_commission;
        private String commission;
        /**
         * Null until set, and the getter returns the stored list itself.
         */
        private List<MonthCommissionBean> month_commission;
        private String unbooked;

        public String getAll_commission() {
            return all_commission;
        }

        public void setAll_commission(String all_commission) {
            this.all_commission = all_commission;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public List<MonthCommissionBean> getMonth_commission() {
            return month_commission;
        }

        public void setMonth_commission(List<MonthCommissionBean> month_commission) {
            this.month_commission = month_commission;
        }

        public String getUnbooked() {
            return unbooked;
        }

        public void setUnbooked(String unbooked) {
            this.unbooked = unbooked;
        }

        public static class MonthCommissionBean {

            /**
             * A double, so summing 0.1 and 0.2 directly gives 0.30000000000000004 rather than
             * exactly 0.3.
             */
            private double commission;
            private String month;

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }
    }
}
