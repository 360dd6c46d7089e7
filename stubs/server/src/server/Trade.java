/* Stand-in for the app's backend (the real server can't be had): orders. An order is made from
 * another account's goods (the chosen specification and count, the buyer's address) and kept by
 * buyer and seller alike, so that each sees the other's changes: the seller ships it, the buyer
 * confirms or cancels it. Payment stays refused (Backend), so an order made here stays unpaid; the
 * paid orders and refund requests that other buyers made come from backend-data.json's "sale_order"
 * set, the inquiries on supply from "supply_order". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Trade {
    private Trade() {
    }

    /** The answer to an order call this part knows, or null for the generic rule. */
    static JsonObject answer(Backend b, String canon, Backend.Req r, Backend.Account acc) {
        List<JsonObject> orders = acc.store("order");
        switch (canon) {
            case "order/beforeCreate": {
                JsonObject goods = goods(b, r.get("goods_id"));
                if (goods == null) return Backend.fail("商品不存在");
                JsonObject o = order(goods, intOf(r.get("sku_index")), r.get("num"));
                JsonObject address = address(acc);
                o.addProperty("address_id", address == null ? 0 : address.get("id").getAsInt());
                if (address != null) o.add("app_user_address", address);
                return with(Backend.ok("获取成功"), o);
            }
            case "order/create": {
                JsonObject goods = goods(b, r.get("goods_id"));
                if (goods == null) return Backend.fail("商品不存在");
                JsonObject address = null;
                for (JsonObject a : acc.store("address")) if (a.get("id").getAsString().equals(r.get("address_id"))) address = a;
                if (address == null) return Backend.fail("请选择收货地址");
                JsonObject o = b.withNew(acc, order(goods, intOf(r.get("sku_select_index")), r.get("counts")));
                o.addProperty("order_no", "NO" + o.get("id").getAsString());
                o.add("sn", o.get("order_no"));
                o.addProperty("buyer_uid", acc.uid);
                o.add("seller_uid", goods.get("uid"));
                o.add("consignee", address.get("consignee"));
                o.add("phone", address.get("phone"));
                o.addProperty("address", str(address, "province") + str(address, "city") + str(address, "district") + str(address, "address"));
                o.add("nick_name", acc.profile.get("name"));
                o.add("name", acc.profile.get("name"));
                o.addProperty("info", r.get("info"));
                o.addProperty("pay_type", r.get("pay_type").equals("2") ? "微信支付" : "支付宝支付");
                state(b, o, 0);
                orders.add(o);
                for (Backend.Account seller : b.byToken.values()) {
                    if (seller != acc && seller.uid == o.get("seller_uid").getAsInt()) seller.store("order").add(o);
                }
                JsonObject s = Backend.ok("下单成功");
                s.add("order_no", o.get("order_no"));
                s.addProperty("order_info", "order_no=" + o.get("order_no").getAsString());
                return s;
            }
            case "my_order/index": {
                if (r.get("cate").equals("1")) sales(b, acc);
                String side = r.get("cate").equals("1") ? "seller_uid" : "buyer_uid";
                JsonArray tabs = b.shaper.setItems("order_tab").deepCopy();
                List<JsonObject> items = new ArrayList<>();
                if (r.get("sub_cate").equals("2")) {
                    for (JsonElement e : b.shaper.setItems("supply_order")) items.add(e.getAsJsonObject());
                } else {
                    for (int i = orders.size() - 1; i >= 0; i--) {
                        JsonObject o = orders.get(i);
                        if (!str(o, side).equals(String.valueOf(acc.uid))) continue;
                        if (inTab(tabs, r.get("tab"), o)) items.add(o);
                        // a tab of states counts the orders in it (its badge)
                        for (JsonElement e : tabs) {
                            JsonObject t = e.getAsJsonObject();
                            if (t.has("states") && t.getAsJsonArray("states").contains(o.get("state"))) t.addProperty("count", intOf(str(t, "count")) + 1);
                        }
                    }
                }
                // the list shows the total with its currency sign (OnlinePayActivity reads the amount after it)
                List<JsonObject> shown = new ArrayList<>();
                for (JsonObject o : items) {
                    JsonObject row = o.deepCopy();
                    if (row.has("total_price")) row.addProperty("total_price", "￥" + row.get("total_price").getAsString());
                    shown.add(row);
                }
                JsonObject s = b.list(r, shown, new JsonObject());
                s.add("cate", b.shaper.setItems("order_cate"));
                s.add("sub_cate", b.shaper.setItems("order_sub_cate"));
                s.add("tab_cate", tabs);
                s.add("cancel_reason_list", b.shaper.setItems("cancel_reason"));
                return s;
            }
            case "order/buyerOrderDetail": case "order/sellerOrderDetail": case "order/beforeSellerSendGoods": {
                JsonObject o = find(orders, r.get("order_no"));
                if (o == null) return Backend.fail("订单不存在");
                JsonObject s = with(Backend.ok("获取成功"), o);
                s.add("shipping_company", b.shaper.setItems("shipping_company"));
                JsonObject address = address(acc);
                s.addProperty("refund_address_id", address == null ? 0 : address.get("id").getAsInt());
                if (address != null) s.add("refund_address_text", address.get("address"));
                return s;
            }
            case "my_order/supply_detail": {
                for (JsonElement e : b.shaper.setItems("supply_order")) {
                    if (str(e.getAsJsonObject(), "id").equals(r.get("id"))) return with(Backend.ok("获取成功"), e.getAsJsonObject());
                }
                return Backend.fail("记录不存在");
            }
            case "order/sellerSendGoods": {
                JsonObject o = find(orders, r.get("order_no"));
                if (o == null || o.get("state").getAsInt() != 1) return Backend.fail("该订单不能发货");
                o.addProperty("shipping_text", (r.get("express_no") + " " + r.get("reason")).trim());
                o.addProperty("is_send", 1);
                return move(b, o, 2, "发货成功");
            }
            case "order/cancelOrder": return move(b, find(orders, r.get("order_no")), 55, "订单已取消");
            case "order/confirmOrder": return move(b, find(orders, r.get("order_no")), 20, "已确认收货");
            case "order/sellerAcceptRefund": return move(b, find(orders, r.get("order_no")), 56, "已同意退款");
            case "order/sellerRefuseRefund": {
                JsonObject o = find(orders, r.get("order_no"));
                if (o != null) o.getAsJsonObject("after_sale").addProperty("rejected_reason", r.get("refuse_reason"));
                return move(b, o, 57, "已拒绝退款");
            }
            case "my/wallet": {
                // the balance: paid sales not yet withdrawn; what was ever earned: all paid sales
                JsonArray list = new JsonArray();
                double balance = balance(b, acc, list), total = 0;
                for (JsonObject o : sales(b, acc)) if (PAID.contains(o.get("state").getAsInt())) total += Double.parseDouble(o.get("total_price").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("money", String.format("%.2f", balance));
                data.addProperty("income", (int) balance);
                data.addProperty("total_income", String.format("%.2f", total));
                data.addProperty("can_withdraw_count", list.size());
                data.add("list", r.get("type").equals("2") ? new JsonArray() : list);
                return with(Backend.ok("获取成功"), data);
            }
            case "commission/index": case "commission/unbooked": case "commission/record": {
                // the commission of a paid sale: its total at the data file's rate, booked once the buyer confirms it
                double rate = b.settings.get("commissionRate").getAsDouble(), booked = 0, unbooked = 0;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : sales(b, acc)) {
                    int state = o.get("state").getAsInt();
                    if (!PAID.contains(state)) continue;
                    double money = rate * Double.parseDouble(o.get("total_price").getAsString());
                    if (state == 20) booked += money; else unbooked += money;
                    if ((state == 20) != canon.equals("commission/record")) continue;
                    JsonObject row = new JsonObject();
                    for (String k : new String[]{"goods_name", "goods_thumb", "create_time"}) row.add(k, o.get(k));
                    row.addProperty("money", String.format("%.2f", money));
                    rows.add(row);
                }
                JsonObject s = b.list(r, rows, new JsonObject());
                s.addProperty("all_money", String.format("%.2f", booked));
                JsonObject data = new JsonObject();
                data.addProperty("commission", String.format("%.2f", booked));
                data.addProperty("unbooked", String.format("%.2f", unbooked));
                data.addProperty("all_commission", String.format("%.2f", booked + unbooked));
                JsonArray months = new JsonArray();
                JsonObject month = new JsonObject();
                month.addProperty("month", r.get("date"));
                month.addProperty("commission", booked);
                months.add(month);
                data.add("month_commission", months);
                if (canon.equals("commission/index")) s.add("$obj", data);
                return s;
            }
            case "my_after_sale/index": {
                // the orders in the after-sale states, those the 售后 tab (v 4) of the order list counts (order_tab)
                List<JsonObject> rows = new ArrayList<>();
                JsonArray tabs = b.shaper.setItems("order_tab");
                sales(b, acc);
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (inTab(tabs, "4", orders.get(i))) rows.add(afterSale(orders.get(i)));
                }
                return b.list(r, rows, new JsonObject());
            }
            case "my/orderDetail": {
                JsonObject o = find(orders, r.get("order_id"));
                if (o == null) return Backend.fail("订单不存在");
                JsonObject detail = afterSale(o);
                detail.add("consignee", o.get("consignee"));
                detail.add("tel", o.get("phone"));
                detail.add("address", o.get("address"));
                detail.add("time", o.get("create_time"));
                detail.add("total_price", o.get("total_price"));
                detail.add("price", o.get("total_price"));
                detail.add("discount", o.get("coupon_price"));
                detail.add("shipping_fee", o.get("ship_price"));
                detail.addProperty("order_amount", "0.00");
                JsonObject s = Backend.ok("获取成功");
                s.add("detail", detail);
                JsonArray goods = new JsonArray();
                goods.add(line(o));
                s.add("list", goods);
                return s;
            }
            case "my/withdrawal": {
                // the order income to withdraw (type 1; the tuoke income is the commissions, Backend): paid sales not yet
                // withdrawn, and the accounts bound to withdraw to
                if (!r.get("current_page").equals("1")) return null;
                JsonArray list = new JsonArray();
                double balance = balance(b, acc, list);
                JsonObject s = Backend.ok("获取成功");
                s.add("list", list);
                s.addProperty("income", balance == Math.rint(balance) ? String.valueOf((long) balance) : String.format("%.2f", balance));
                s.addProperty("can_withdraw_count", String.valueOf(list.size()));
                s.addProperty("service_charge", 0);
                JsonObject tab = new JsonObject();
                tab.add("alipay", JsonNull.INSTANCE);
                tab.add("wechat", JsonNull.INSTANCE);
                for (JsonObject a : acc.store("pay_account")) tab.add(str(a, "type").equals("2") ? "wechat" : "alipay", a);
                s.add("tab", tab);
                return s;
            }
            case "my/bindAlipayOrWechat": {
                // the account to withdraw to, one of each kind (type 1 Alipay, 2 WeChat); Backend has checked the code
                List<JsonObject> accounts = acc.store("pay_account");
                accounts.removeIf(a -> str(a, "type").equals(r.get("type")));
                JsonObject a = new JsonObject();
                a.addProperty("type", r.get("type"));
                a.addProperty("name", r.get("real_name"));
                a.addProperty("account", r.get("account_no"));
                accounts.add(a);
                return Backend.ok("绑定成功");
            }
            case "withdraw/confirm": {
                // the chosen sales (ids) and their total, kept as the withdrawal that my/withdraw_add then makes
                JsonArray list = new JsonArray();
                double total = 0;
                for (String id : r.get("ids").split(",")) {
                    JsonObject o = find(orders, id);
                    if (o == null || o.has("withdrawn")) continue;
                    total += Double.parseDouble(o.get("total_price").getAsString());
                    JsonObject row = copy(o, "title", "goods_name", "cover_img", "goods_thumb", "money", "total_price", "left_money", "total_price",
                            "buy_num", "counts", "total_money", "total_price");
                    row.addProperty("cost_money", "0.00");
                    list.add(row);
                }
                if (list.size() == 0) return Backend.fail("请选择提现订单");
                JsonObject w = new JsonObject();
                w.addProperty("ids", r.get("ids"));
                w.addProperty("type", r.get("withdrawal_id"));
                acc.store("withdraw").add(w);
                JsonObject s = Backend.ok("获取成功");
                s.add("list", list);
                s.addProperty("total_money", String.format("%.2f", total));
                s.addProperty("total_number", String.valueOf(list.size()));
                s.addProperty("text1", "提现金额将在审核后到账");
                return s;
            }
            case "my/withdraw_add": {
                // makes the withdrawal last confirmed (withdraw/confirm): its sales leave the balance, and it is listed by
                // my/transaction, in review; account_id 2 is the WeChat account, else Alipay
                List<JsonObject> pending = acc.store("withdraw");
                if (pending.isEmpty()) return Backend.fail("请选择提现订单");
                JsonObject w = pending.remove(pending.size() - 1);
                double money = 0;
                for (String id : w.get("ids").getAsString().split(",")) {
                    JsonObject o = find(orders, id);
                    if (o == null || o.has("withdrawn")) continue;
                    o.addProperty("withdrawn", true);
                    money += Double.parseDouble(o.get("total_price").getAsString());
                }
                boolean wechat = r.get("account_id").equals("2");
                JsonObject t = b.withNew(acc, new JsonObject());
                t.addProperty("money", "￥" + String.format("%.2f", money));
                t.addProperty("note", wechat ? "提现到微信" : "提现到支付宝");
                t.addProperty("type", wechat ? 1 : 2);
                t.addProperty("state", 1);
                t.addProperty("right_str", "审核中");
                t.add("income_type", w.get("type"));
                acc.store("transaction").add(0, t);
                return Backend.ok("提现成功");
            }
            case "my/transaction": {
                // the withdrawals of the income (type 1 orders, 2 tuoke): all (cate 1), in review (2), done (3)
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : acc.store("transaction")) {
                    int state = t.get("state").getAsInt();
                    if (str(t, "income_type").equals(r.get("type")) && (r.get("cate").equals("1") || r.get("cate").equals(state == 1 ? "2" : "3"))) rows.add(t);
                }
                return b.list(r, rows, new JsonObject());
            }
            case "invoice/manage": {
                // what the account can have invoiced: the backend's purchases (invoice_item) not yet in an application
                JsonArray list = new JsonArray();
                for (JsonElement e : b.shaper.setItems("invoice_item")) if (invoiced(acc, e.getAsJsonObject()) == null) list.add(e);
                JsonObject s = Backend.ok("获取成功");
                s.add("list", list);
                return s;
            }
            case "invoice/confirm": {
                // an application: its purchases (ids), title, and where it goes (type 0 email, 1 post)
                JsonObject inv = b.withNew(acc, new JsonObject());
                double price = 0;
                for (String k : new String[]{"invoice_type", "ids", "title", "taxpayer_no", "email", "name", "mobile", "city", "address"}) inv.addProperty(k, r.get(k));
                for (JsonElement e : b.shaper.setItems("invoice_item")) {
                    if (listed(r.get("ids"), str(e.getAsJsonObject(), "v"))) price += Double.parseDouble(str(e.getAsJsonObject(), "price"));
                }
                inv.addProperty("price", String.format("%.2f", price));
                inv.add("pay_time", inv.get("create_time"));
                acc.store("invoice").add(0, inv);
                return Backend.ok("申请成功");
            }
            case "invoice/log": {
                // the purchases applied for (lista) and the applications (listb)
                JsonArray items = new JsonArray(), apps = new JsonArray();
                for (JsonElement e : b.shaper.setItems("invoice_item")) if (invoiced(acc, e.getAsJsonObject()) != null) items.add(e);
                for (JsonObject inv : acc.store("invoice")) apps.add(inv);
                JsonObject s = Backend.ok("获取成功");
                s.add("lista", items);
                s.add("listb", apps);
                return s;
            }
            default: return null;
        }
    }

    /** The account's invoice application that holds the purchase, or null. */
    private static JsonObject invoiced(Backend.Account acc, JsonObject item) {
        for (JsonObject inv : acc.store("invoice")) if (listed(str(inv, "ids"), str(item, "v"))) return inv;
        return null;
    }

    /** Whether the comma-separated ids hold the id. */
    private static boolean listed(String ids, String id) {
        return ("," + ids + ",").contains("," + id + ",");
    }

    /** The balance: paid sales not yet withdrawn, each added to list as the wallet shows it. */
    private static double balance(Backend b, Backend.Account acc, JsonArray list) {
        double balance = 0;
        for (JsonObject o : sales(b, acc)) {
            if (!PAID.contains(o.get("state").getAsInt()) || o.has("withdrawn")) continue;
            balance += Double.parseDouble(o.get("total_price").getAsString());
            list.add(income(o));
        }
        return balance;
    }

    /** A paid sale as the wallet lists it. */
    private static JsonObject income(JsonObject o) {
        JsonObject income = copy(o, "id", "id", "cover_img", "goods_thumb", "create_time", "create_time", "remark", "goods_name", "type_text", "state_text");
        income.addProperty("money", "￥" + o.get("total_price").getAsString());
        return income;
    }

    /** Paid states: to ship, shipped, received. */
    private static final List<Integer> PAID = java.util.Arrays.asList(1, 2, 20);

    /** A seller's orders; the first time, with the paid orders and refund requests other buyers made (sale_order). */
    private static List<JsonObject> sales(Backend b, Backend.Account acc) {
        List<JsonObject> orders = acc.store("order");
        if (!acc.store("market").isEmpty() && acc.flags.put("sale_order", true) == null) {
            for (JsonElement e : b.shaper.setItems("sale_order")) {
                JsonObject o = b.withNew(acc, e.getAsJsonObject().deepCopy());
                o.addProperty("order_no", "NO" + o.get("id").getAsString());
                o.add("sn", o.get("order_no"));
                o.addProperty("seller_uid", acc.uid);
                o.add("store_name", acc.profile.get("name"));
                state(b, o, o.get("state").getAsInt());
                orders.add(o);
            }
        }
        List<JsonObject> sold = new ArrayList<>();
        for (JsonObject o : orders) if (str(o, "seller_uid").equals(String.valueOf(acc.uid))) sold.add(o);
        return sold;
    }

    /** An order as the after-sale list shows it: its number, state and total over its goods line. */
    private static JsonObject afterSale(JsonObject o) {
        JsonObject row = copy(o, "order_sn", "sn", "order_status", "state_text", "shop_price", "total_price");
        JsonArray lines = new JsonArray();
        lines.add(line(o));
        row.add("attr", lines);
        return row;
    }

    private static JsonObject line(JsonObject o) {
        return copy(o, "order_id", "id", "goods_name", "goods_name", "goods_thumb", "goods_thumb", "number", "counts", "price", "price");
    }

    /** The order's fields under other names: pairs of (name, order field). */
    private static JsonObject copy(JsonObject o, String... pairs) {
        JsonObject out = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) out.add(pairs[i], o.get(pairs[i + 1]));
        return out;
    }

    /** An order's (or an order form's) goods fields: the chosen specification, its price and count. */
    private static JsonObject order(JsonObject goods, int sku, String counts) {
        JsonArray skus = Shaper.toArray(goods.get("sku"));
        JsonObject spec = skus.size() > sku && sku >= 0 ? skus.get(sku).getAsJsonObject() : new JsonObject();
        JsonObject o = new JsonObject();
        o.add("goods_id", goods.get("id"));
        o.add("goods_name", goods.get("goods_name"));
        o.add("goods_thumb", goods.get("goods_thumb"));
        o.add("store_name", goods.get("store_name"));
        o.addProperty("sku_select_text", str(spec, "unit") + "/" + str(spec, "name"));
        String price = str(spec, "price").isEmpty() ? "0" : str(spec, "price");
        o.addProperty("price", price);
        o.addProperty("goods_price", price);
        o.addProperty("counts", counts);
        o.addProperty("total_price", String.format("%.2f", Double.parseDouble(price) * intOf(counts)));
        o.addProperty("ship_price", "0.00");
        o.addProperty("coupon_price", "0.00");
        return o;
    }

    private static JsonObject move(Backend b, JsonObject o, int state, String info) {
        if (o == null) return Backend.fail("订单不存在");
        state(b, o, state);
        return Backend.ok(info);
    }

    /** Sets an order's state and its text from the "order_state" set. */
    private static void state(Backend b, JsonObject o, int state) {
        o.addProperty("state", state);
        for (JsonElement e : b.shaper.setItems("order_state")) {
            if (e.getAsJsonObject().get("v").getAsInt() == state) o.add("state_text", e.getAsJsonObject().get("n"));
        }
    }

    private static boolean inTab(JsonArray tabs, String tab, JsonObject o) {
        for (JsonElement e : tabs) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("v").getAsString().equals(tab) && t.has("states")) return t.getAsJsonArray("states").contains(o.get("state"));
        }
        return true;
    }

    static JsonObject goods(Backend b, String id) {
        for (Backend.Account a : b.byToken.values()) {
            for (JsonObject g : a.store("market")) if (g.get("id").getAsString().equals(id)) return g;
        }
        return null;
    }

    /** The account's default address, or null. */
    private static JsonObject address(Backend.Account acc) {
        for (JsonObject a : acc.store("address")) if (str(a, "is_default").equals("1")) return a;
        return null;
    }

    private static JsonObject find(List<JsonObject> orders, String id) {
        for (JsonObject o : orders) if (o.get("id").getAsString().equals(id) || str(o, "order_no").equals(id)) return o;
        return null;
    }

    private static JsonObject with(JsonObject s, JsonObject o) {
        s.add("$obj", o);
        return s;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int intOf(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }
}
