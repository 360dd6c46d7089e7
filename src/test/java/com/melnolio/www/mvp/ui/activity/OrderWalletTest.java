/*
 * Robolectric UI tests for buying, selling, after-sale, the wallet, withdrawals, commission,
 * invoices and coupons, run against the backend that repo() returns. Each test seeds its data
 * through repo() calls, builds or opens the screens, clicks views and waits for texts, toasts,
 * dialogs or started activities. The static helpers at the end are shared: sell publishes goods as
 * a seller, buy chains sell with a buyer's address and order, and mine and orders reach the 我的 tab
 * and its orders screen. Account order matters, because signUp switches the signed-in account, so
 * the last signUp before a screen opens decides whose data it shows.
 */
package com.melnolio.www.mvp.ui.activity;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.app.BaseEvent;
import com.melnolio.www.app.net.response.CouponindexResponse;
import com.melnolio.www.mvp.ui.adapter.PrivilegedCouponsAdapter;
import com.melnolio.www.mvp.ui.fragment.MyOrderGoodsFragment;
import com.melnolio.www.mvp.ui.fragment.MyOrderGoodsNewFragment;
import com.melnolio.www.mvp.ui.fragment.OrderIncomeFragment;
import com.melnolio.www.mvp.ui.fragment.TuokeIncomeFragment;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Orders, payment, after-sale, wallet, commission, invoices and coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderWalletTest extends AppRun {

    @Test
    public void anOrderNeedsAnAddressAndStaysUnpaid() throws Exception {
        // The address is saved with is_default "0", so the order form starts with no address and
        // the first submit is refused until one is picked from the list.
        String goods = sell("buy-seller", "郑一", "手工茶具");
        signUp("buy-buyer", "王二");
        address("王二", "0");
        MarketShopingDetailActivity detail = detail(goods, "手工茶具");
        ConfirmOrderActivity confirm = orderForm(detail, "手工茶具");
        // Submitting before an address is chosen must stop at the toast and not start an order.
        click(confirm.findViewById(R.id.tvSubmit));
        assertTrue(lastToast().contains("请选择收货地址"));
        click(confirm.findViewById(R.id.rlAddressList));
        AddressListActivity addresses = next(confirm, AddressListActivity.class);
        // The address list loads asynchronously, so the consignee's row is awaited before it is
        // tapped.
        waitFor(() -> withText(root(addresses), "王二") != null);
        tap(root(addresses), "王二");
        click(confirm.findViewById(R.id.tvSubmit));
        // Once an address is set, submitting gets past the form, and the payment step is expected
        // to fail in this environment.
        waitFor(() -> lastToast().contains("支付失败"));
        System.out.println(dump(root(confirm)));
    }

    @Test
    public void theOrderFormShowsItsTitleAndItsBackArrowReturnsToTheGoods() throws Exception {
        String goods = sell("back-seller", "郑一", "白瓷茶壶");
        signUp("back-buyer", "王二");
        // detail waits until the goods' name shows, so the buy button acts on loaded data.
        MarketShopingDetailActivity detail = detail(goods, "白瓷茶壶");
        ConfirmOrderActivity confirm = orderForm(detail, "白瓷茶壶");
        assertEquals("确认订单", text(confirm, R.id.toolbar_title));
        click(confirm.findViewById(R.id.toolbar_back));
        // The back arrow finishes only the order form, while the goods' detail under it stays
        // alive.
        assertTrue(confirm.isFinishing());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theCountStopsAtTheStockEvenBelowTheMinimumBatch() throws Exception {
        signUp("batch-seller", "郑一");
        // The single specification asks for a batch of 5 but has a stock of 2, so the count can
        // never reach the minimum batch.
        repo().Marketpublish_goods("", "整箱红茶", "整箱红茶，五箱起批", "", "江西-景德镇", "家居-灯具", "", 0, "",
                "[{\"price\":\"100\",\"unit\":\"箱\",\"name\":\"整箱\",\"number\":\"5\",\"stock\":\"2\"}]").blockingFirst();
        // The id comes from searching by the unique name and taking the first hit.
        String goods = repo().Marketindex("", "", "整箱红茶", "1").blockingFirst().getData().get(0).getId();
        signUp("batch-buyer", "王二");
        MarketShopingDetailActivity detail = detail(goods, "整箱红茶");
        click(detail.findViewById(R.id.tvBuyGoods));
        // Running the main looper's pending work lets the specification dialog show before
        // ShadowDialog reads the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        View choose = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RecyclerView) choose.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Choosing the specification first sets the count, which is read before the add button is
        // pressed so its value can be compared afterwards.
        TextView count = choose.findViewById(R.id.tvCount);
        String before = count.getText().toString();
        // With a stock of 2, one more is refused with the stock toast, and the count stays as it
        // was.
        click(choose.findViewById(R.id.addIv));
        assertTrue(lastToast().contains("已达到库存最大值"));
        assertEquals(before, count.getText().toString());
    }

    @Test
    public void theBuyerSeesTheOrderUnpaidAndPayingIsRefused() throws Exception {
        // buy orders 2 of the first specification at a price of 288, so the order totals 576.
        buy("pay-seller", "pay-buyer", "青花茶杯");
        // Opening the orders as the buyer signs in again as the buyer, and category "2" is the
        // bought page.
        MyOrderActivity orders = orders("pay-buyer", "王二");
        View bought = list(orders, "2", "青花茶杯");
        assertTrue(withText(bought, "待付款") != null);
        tap(bought, "去付款");
        OnlinePayActivity pay = next(orders, OnlinePayActivity.class);
        // The amount is 2 × 288 = 576, shown with two decimals.
        assertEquals("576.00", text(pay, R.id.tvAllMoney));
        click(pay.findViewById(R.id.tvPay));
        // Paying is refused with a toast rather than reaching a payment provider.
        waitFor(() -> lastToast().contains("支付暂不可用"));
    }

    @Test
    public void theSellerSeesOrdersShipsOneAndRefusesARefund() throws Exception {
        buy("sale-seller", "sale-buyer", "青花茶杯");
        // Signing in again as the seller shows category "1", the sold page.
        MyOrderActivity orders = orders("sale-seller", "郑一");
        View sold = list(orders, "1", "青花茶杯");
        // The 待发货 tab must list the fresh order before it can be opened or shipped.
        tap(sold, "待发货");
        see(sold, "云南普洱茶饼");
        tap(sold, "云南普洱茶饼");
        SellOrderDetailActivity detail = next(orders, SellOrderDetailActivity.class);
        // The buyer's name and phone in the detail come from the backend's data and are awaited
        // before the detail is read.
        waitFor(() -> withText(root(detail), "李雷  13900001111") != null);
        assertTrue(text(detail, R.id.ship_price).startsWith("+￥"));
        // An order that is only waiting to ship shows neither refund button.
        assertTrue(withText(root(detail), "拒绝退款") == null && withText(root(detail), "同意退款") == null);
        System.out.println(dump(root(detail)));
        // The list page stays reachable under the detail, so shipping starts from the order's row
        // on that page.
        tap(sold, "立即发货");
        DeliverGoodsActivity deliver = next(orders, DeliverGoodsActivity.class);
        waitFor(() -> text(deliver, R.id.tvAddress).contains("建国路"));
        // The delivery mode and the logistics company each open a picker, and the choice is tapped
        // by its text.
        click(deliver.findViewById(R.id.tvSelectDeliverMode));
        tap(root(deliver), "快递寄货");
        click(deliver.findViewById(R.id.tvSelectLogistics));
        tap(root(deliver), "顺丰速运");
        ((EditText) deliver.findViewById(R.id.edtNum)).setText("SF1234567890");
        click(deliver.findViewById(R.id.tvDeliver));
        // A successful shipment finishes the deliver screen.
        waitFor(deliver::isFinishing);
        // shipping reloads the list (REFRESH_MY_ORDER) on the 待发货 tab; a tab chosen before that
        // reload lands would be overwritten by it
        answered();
        tap(sold, "已发货");
        see(sold, "已发货");
        // The after-sale tab must offer the refusal before it is tapped.
        tap(sold, "售后");
        see(sold, "拒绝退款");
        tap(sold, "拒绝退款");
        // The refusal opens a dialog that asks for a reason before 确定 is pressed.
        View refuse = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) refuse.findViewById(R.id.edtReason)).setText("商品已拆封");
        click(refuse.findViewById(R.id.tvSure));
        // After the refusal the row's state text changes to 退款被拒绝.
        see(sold, "退款被拒绝");
        System.out.println(dump(sold));
        // gongqiuTv switches the same page from goods orders to supply orders, whose rows name who
        // asked.
        click(sold.findViewById(R.id.gongqiuTv));
        see(sold, "王五");
        tap(sold, "王五");
        // Tapping a supply order opens its description, which must show the request's text.
        MyOrderSupplayDescActivity supply = next(orders, MyOrderSupplayDescActivity.class);
        waitFor(() -> withText(root(supply), "求购苹果") != null);
    }

    @Test
    public void theOrderPageSwitchedToSupplyOpensTheSupplyOrder() throws Exception {
        MyOrderActivity orders = orders("switch-seller", "郑一");
        // the order page with the 商品/供求 switch, on 商品, shown over the orders screen
        MyOrderGoodsFragment page = MyOrderGoodsFragment.newInstance("1", "1");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        orders.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        answered();
        click(page.requireView().findViewById(R.id.gongqiuTv));
        answered();
        // the row of a supply order (the layout keeps the views of this adapter hidden) names who asked
        View asked = ((RecyclerView) page.requireView().findViewById(R.id.mRecyclerView)).getChildAt(0);
        assertEquals("王五", ((TextView) asked.findViewById(R.id.name_tv)).getText().toString());
        // A click on the row itself opens the supply order's description.
        asked.performClick();
        MyOrderSupplayDescActivity supply = next(orders, MyOrderSupplayDescActivity.class);
        waitFor(() -> withText(root(supply), "求购苹果") != null);
    }

    @Test
    public void theWalletShowsPaidSalesAndRefusesMoreThanTheBalance() throws Exception {
        // an account with a phone, which the withdrawal's code is sent to
        repo().loginregister("13900003333", "secret1", "3333").blockingFirst();
        // Signing in with the phone account returns the token that sell then uses, so the seller's
        // account has a phone.
        String seller = repo().login("13900003333", "secret1").blockingFirst().getUstoken();
        sell(seller, "郑一", "青花茶杯");
        MainActivity mine = mine(seller, "郑一");
        click(mine.findViewById(R.id.qianbaoLL));
        // The wallet is built through its own controller from the intent that mine started, so the
        // test can drive its lifecycle.
        ActivityController<MyWalletActivity> screen = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(mine).getNextStartedActivity()).setup();
        MyWalletActivity wallet = screen.get();
        // The balance is read through text, which idles the looper first, and is awaited until the
        // backend's answer lands.
        waitFor(() -> "256.00".equals(text(wallet, R.id.yuerTv)));
        tap(root(wallet), "拓客收入");
        View page = page(wallet, TuokeIncomeFragment.class);
        waitFor(() -> withText(page, "256") != null);
        ((EditText) page.findViewById(R.id.editMoney)).setText("500");
        click(page.findViewById(R.id.btnGetMoney));
        // Withdrawing more than is shown is refused with the balance toast.
        assertTrue(lastToast().contains("余额不足"));
        System.out.println(dump(root(wallet)));
        // the code's countdown ticks each second; leaving the wallet mid-countdown stops it
        click(page.findViewById(R.id.textGetCode));
        waitFor(() -> ((TextView) page.findViewById(R.id.textGetCode)).getText().toString().endsWith("秒重新获取"));
        wallet.onBackPressed();
        screen.pause().stop().destroy();
        // Idling two seconds after destroy runs any tick that falls due after teardown inside the
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void commissionOfPaidSalesShowsFromANotice() throws Exception {
        sell("commission-seller", "郑一", "青花茶杯");
        // The broadcast of the opened notice with code commission_index starts the commission
        // screen.
        SalesCommissionActivity commission = notice("commission_index", SalesCommissionActivity.class);
        waitFor(() -> "25.60".equals(text(commission, R.id.SalesCommissionActivityMoneyUnbookedTv)));
        // The unbooked title opens the unbooked list, which must name the goods.
        SalesCommissionUnbookedActivity unbooked = open(commission, SalesCommissionUnbookedActivity.class, R.id.SalesCommissionActivityMoneyUnbookedTitle);
        waitFor(() -> withText(root(unbooked), "云南普洱茶饼") != null);
        CommissionRecordActivity record = open(commission, CommissionRecordActivity.class, R.id.SalesCommissionActivitycommissionrecordLL);
        waitFor(() -> withText(root(record), "共获得佣金 0.00") != null);
        // The date text opens a picker dialog of number wheels.
        click(commission.findViewById(R.id.SalesCommissionActivityDateTv));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheel 0 takes the year and wheel 1 the month, so 2020 and 2 show as 2020-02.
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        wheels.get(0).setValue(2020);
        wheels.get(1).setValue(2);
        tap(picker, "确定");
        waitFor(() -> "2020-02".equals(text(commission, R.id.SalesCommissionActivityDateTv)));
        System.out.println(dump(root(commission)));
    }

    @Test
    public void afterSaleRecordsShowFromANotice() throws Exception {
        sell("after-seller", "郑一", "青花茶杯");
        MyAfterSaleActivity after = notice("my_after_sale_index", MyAfterSaleActivity.class);
        // The after-sale list loads from the backend and must show its record before it is tapped.
        waitFor(() -> withText(root(after), "手工红糖") != null);
        tap(root(after), "手工红糖");
        OrderDetailActivity detail = next(after, OrderDetailActivity.class);
        // The trailing space in the expected text is matched exactly by withText.
        waitFor(() -> withText(root(detail), "韩梅梅 13900002222 ") != null);
        System.out.println(dump(root(detail)));
    }

    @Test
    public void anUnpaidOrderTheBuyerCancelledIsNoAfterSaleOfTheSeller() throws Exception {
        buy("cancelled-seller", "cancelled-buyer", "青瓷茶杯");
        // The buyer is still signed in, so my_orderindex returns the buyer's orders, and its first
        // order is cancelled with a reason.
        repo().cancelOrder(repo().my_orderindex("1", "2", "1", "0").blockingFirst().getData().get(0).getSn(), "不想要了").blockingFirst();
        // Signing in again as the same seller token makes the after-sale list the seller's.
        signUp("cancelled-seller", "郑一");
        MyAfterSaleActivity after = notice("my_after_sale_index", MyAfterSaleActivity.class);
        // Waiting for a record that is known to exist ensures the list has loaded, so the absence
        // that follows is meaningful.
        waitFor(() -> withText(root(after), "手工红糖") != null);
        assertTrue(withText(root(after), "青瓷茶杯") == null);
        System.out.println(dump(root(after)));
    }

    @Test
    public void ordersAndCertificationOpenFromNotices() throws Exception {
        buy("notice-seller", "notice-buyer", "青花茶杯");
        // The orders notice opens the orders screen, and its bought page must list the purchase.
        list(notice("my_order_index", MyOrderActivity.class), "2", "青花茶杯");
        // The certification notice opens a web view screen.
        notice("authentication_index", MyWebViewActivity.class);
    }

    @Test
    public void aWithdrawalToTheBoundAlipayAccountLowersTheBalance() throws Exception {
        sell("draw-seller", "郑一", "青花茶杯");
        // The wallet opens from the 我的 tab, and its order income page holds the withdrawal entry.
        MyWalletActivity wallet = open(mine("draw-seller", "郑一"), MyWalletActivity.class, R.id.qianbaoLL);
        waitFor(() -> "256.00".equals(text(wallet, R.id.yuerTv)));
        click(page(wallet, OrderIncomeFragment.class).findViewById(R.id.tixianTv));
        QianBaoTiXianNewActivity draw = next(wallet, QianBaoTiXianNewActivity.class);
        tap(root(draw), "提现到微信");
        // Binding WeChat needs the WeChat app, which the test device lacks, so a toast answers
        // instead.
        click(open(draw, BindWeiXinActivity.class, R.id.bingdingweixinLL).findViewById(R.id.bindBt));
        assertTrue(lastToast().contains("您暂未安装微信"));
        tap(root(draw), "提现到支付宝");
        BindZhiFuBaoActivity bind = open(draw, BindZhiFuBaoActivity.class, R.id.bingdingzhifuboLL);
        ((EditText) bind.findViewById(R.id.nameEt)).setText("郑一");
        ((EditText) bind.findViewById(R.id.accountEt)).setText("zheng@pay.example");
        ((EditText) bind.findViewById(R.id.codeEt)).setText("0000");
        click(bind.findViewById(R.id.bindBt));
        // A successful binding finishes its screen.
        waitFor(bind::isFinishing);
        click(page(wallet, OrderIncomeFragment.class).findViewById(R.id.tixianTv));
        QianBaoTiXianNewActivity again = next(wallet, QianBaoTiXianNewActivity.class);
        // A fresh withdrawal screen reads the bound Alipay account from the backend.
        waitFor(() -> "zheng@pay.example".equals(text(again, R.id.zfbdescTv)));
        tap(root(again), "云南普洱茶饼");
        // One income record is chosen before the withdrawal button moves on to the confirmation.
        click(again.findViewById(R.id.tixianBt));
        SureOrderActivity sure = next(again, SureOrderActivity.class);
        waitFor(() -> withText(root(sure), "云南普洱茶饼") != null);
        System.out.println(dump(root(sure)));
        CheckTXActivity check = open(sure, CheckTXActivity.class, R.id.tvSubmit);
        ((EditText) check.findViewById(R.id.edtCode)).setText("0000");
        // The confirmation asks for a code again before the withdrawal is sent.
        click(check.findViewById(R.id.tvOk));
        waitFor(() -> lastToast().contains("提现成功"));
        next(check, WithdrawalSuccessActivity.class);
        // A new wallet screen reloads the balance, which the withdrawal has brought down to zero.
        MyWalletActivity after = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> "0.00".equals(text(after, R.id.yuerTv)));
    }

    @Test
    public void aWeChatAccountIsBoundWithTheSmsCodeTyped() throws Exception {
        // The registration's third argument is the same value that is later typed as the SMS code.
        repo().loginregister("13900006789", "secret1", "9876").blockingFirst();
        signUp(repo().login("13900006789", "secret1").blockingFirst().getUstoken(), "郑一");
        // The type extra "2" is passed to the binding screen before setup.
        BindWeiXinActivity bind = Robolectric.buildActivity(BindWeiXinActivity.class, new Intent().putExtra("type", "2")).setup().get();
        ((EditText) bind.findViewById(R.id.nameEt)).setText("郑一");
        ((EditText) bind.findViewById(R.id.accountEt)).setText("zhengyi_wx");
        ((EditText) bind.findViewById(R.id.phoneEt)).setText("13900006789");
        // Asking for a code without typing one is refused with the code toast.
        click(bind.findViewById(R.id.getCodeBt));
        waitFor(() -> lastToast().contains("请输入验证码"));
        ((EditText) bind.findViewById(R.id.codeEt)).setText("9876");
        // WeChat's answer to the authorization, as WXEntryActivity passes it on
        EventBus.getDefault().post(new BaseEvent("WEIXINCODE", "wx-auth-code"));
        // The WeChat answer together with the typed code completes the binding, which finishes the
        // screen.
        waitFor(bind::isFinishing);
        assertTrue(lastToast().contains("绑定成功"));
    }

    @Test
    public void theWalletListsTheSalesAndTheWithdrawals() throws Exception {
        sell("records-seller", "郑一", "青花茶杯");
        MyWalletActivity wallet = open(mine("records-seller", "郑一"), MyWalletActivity.class, R.id.qianbaoLL);
        View income = page(wallet, OrderIncomeFragment.class);
        // The income page lists sales of the seller's goods once they are loaded.
        waitFor(() -> withText(income, "云南普洱茶饼") != null);
        System.out.println(dump(income));
        // The repo calls confirm the first withdrawal and add another one, so the records have
        // withdrawals in more than one state.
        repo().withdrawConfirm(repo().Mywithdrawal(1).blockingFirst().getList().get(0).getId(), 1).blockingFirst();
        repo().My_withdraw_add(3, 1, "0000", "").blockingFirst();
        click(income.findViewById(R.id.tvTiXianDes));
        MyWalletListActivity records = next(wallet, MyWalletListActivity.class);
        // The records screen must show both an Alipay withdrawal and one under review.
        waitFor(() -> withText(root(records), "提现到支付宝") != null && withText(root(records), "审核中") != null);
        System.out.println(dump(root(records)));
    }

    @Test
    public void theWithdrawalPageOfTheWebShowsTheIncomeAndAsksForAnAmount() throws Exception {
        sell("web-draw-seller", "郑一", "青花茶杯");
        // The Alipay account is bound through repo() before the web page links to the withdrawal
        // screen.
        repo().MybindAlipayOrWechat("1", "郑一", "zheng@pay.example", "0000", "").blockingFirst();
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, new Intent()
                .putExtra("url", System.getProperty("app.domain") + "/h5/wallet").putExtra("title", "钱包")).setup().get();
        // The link from the web view is what starts the native withdrawal screen.
        SettingsTest.link(web, "https://api.webapp.example/h5/withdrawal");
        QianBaoTiXianActivity draw = opened(QianBaoTiXianActivity.class);
        // The available amount and the bound account both come from the backend and are awaited
        // together.
        waitFor(() -> "256".equals(text(draw, R.id.ketixianTv)) && "zheng@pay.example".equals(text(draw, R.id.zfbdescTv)));
        click(draw.findViewById(R.id.tixianBt));
        // Withdrawing with no amount typed is refused with the amount toast.
        assertTrue(lastToast().contains("请输入金额"));
        System.out.println(dump(root(draw)));
    }

    @Test
    public void theWeChatTabStillShowsTheWeChatAccountWhenTheWithdrawalScreenComesBack() throws Exception {
        signUp("tab-draw-user", "郑一");
        // Both accounts are bound first, so each tab has an account to show.
        repo().MybindAlipayOrWechat("1", "郑一", "zheng@pay.example", "0000", "").blockingFirst();
        repo().MybindAlipayOrWechat("2", "郑一", "郑一的微信", "0000", "wx-openid").blockingFirst();
        ActivityController<QianBaoTiXianActivity> screen = Robolectric.buildActivity(QianBaoTiXianActivity.class).setup();
        QianBaoTiXianActivity draw = screen.get();
        waitFor(() -> "郑一的微信".equals(text(draw, R.id.weixindescTv)));
        // The tab is tapped inside tabRv, so a text elsewhere on the screen cannot match.
        tap(draw.findViewById(R.id.tabRv), "提现到微信");
        // back from another screen (its WeChat row opens the binding one): onResume reloads the accounts
        screen.pause().resume();
        answered();
        // After the reload the WeChat tab must still be the visible one.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.weixinLL).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.zhifuboLL).getVisibility());
    }

    @Test
    public void anInvoiceOfAPurchaseIsAppliedForAndListed() throws Exception {
        SetUpActivity settings = open(mine("invoice-user", "周二"), SetUpActivity.class, R.id.imageSet);
        InvoicemanageActivity invoice = open(settings, InvoicemanageActivity.class, R.id.invoice_manage);
        click(invoice.findViewById(R.id.chooseProLL));
        View items = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog loads the purchases to invoice and shows them before one is tapped.
        waitFor(() -> withText(items, "VIP会员年费") != null);
        tap(items, "VIP会员年费");
        // goBt in the dialog confirms the chosen purchase, and it differs from the form's goBt
        // below.
        click(items.findViewById(R.id.goBt));
        ((EditText) invoice.findViewById(R.id.headNameTv)).setText("某某科技有限公司");
        click(invoice.findViewById(R.id.chooseStyle2Bt));
        // Style 2 needs a recipient, so submitting without one is refused.
        click(invoice.findViewById(R.id.goBt));
        assertTrue(lastToast().contains("请输入收件人"));
        click(invoice.findViewById(R.id.chooseStyle1Bt));
        ((EditText) invoice.findViewById(R.id.style1EmeailEt)).setText("tax@example.com");
        click(invoice.findViewById(R.id.goBt));
        waitFor(() -> lastToast().contains("申请成功"));
        // A successful application opens the invoice list, which must show the title and the
        // purchase.
        InvoiceManageListActivity list = next(invoice, InvoiceManageListActivity.class);
        waitFor(() -> withText(root(list), "某某科技有限公司") != null && withText(root(list), "VIP会员年费") != null);
        System.out.println(dump(root(list)));
    }

    @Test
    public void theBuyerSeesTheUnpaidOrderCountedAndCancelsItWithAReasonFromTheList() throws Exception {
        buy("cancel-seller", "cancel-buyer", "青花茶杯");
        View bought = list(orders("cancel-buyer", "王二"), "2", "青花茶杯");
        // The count 1 sits in the parent of the 待付款 label, so the order is found counted beside
        // it.
        waitFor(() -> withText((View) withText(bought, "待付款").getParent(), "1") != null);
        tap(bought, "取消订单");
        View cancel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming without a reason is refused with the reason toast.
        click(cancel.findViewById(R.id.rtvOk));
        assertTrue(lastToast().contains("请选择取消订单的原因"));
        // The reasons load into the dialog and must show before one is tapped.
        waitFor(() -> withText(cancel, "不想要了") != null);
        tap(cancel, "不想要了");
        click(cancel.findViewById(R.id.rtvOk));
        see(bought, "已取消");
        // After the cancellation, the count beside 待付款 no longer shows 1.
        assertTrue(withText((View) withText(bought, "待付款").getParent(), "1") == null);
        System.out.println(dump(bought));
    }

    @Test
    public void theSellerAgreesToARefundAfterReadingWhatItPaysBack() throws Exception {
        sell("agree-seller", "郑一", "青花茶杯");
        // The seller's sold page already holds a refund order of 手工红糖 from the backend's data.
        View sold = list(orders("agree-seller", "郑一"), "1", "手工红糖");
        tap(sold, "手工红糖");
        // tvButton2 on the sell detail opens the refund confirmation that states the sum to be
        // paid back.
        click(opened(SellOrderDetailActivity.class).findViewById(R.id.tvButton2));
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("同意后将退款36.00元给买家", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
        // Cancelling that dialog agrees to nothing, so the same refund can still be agreed from
        // the list.
        click(confirm.findViewById(R.id.rtvCancel));
        tap(sold, "同意退款");
        View agree = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The list's dialog states the same sum as the one on the detail.
        assertEquals("同意后将退款36.00元给买家", ((TextView) agree.findViewById(R.id.dialogcontent)).getText().toString());
        click(agree.findViewById(R.id.rtvOk));
        // Agreeing moves the row to 退款成功.
        see(sold, "退款成功");
        System.out.println(dump(sold));
    }

    @Test
    public void anActiveCouponBoundInTheRowOfAnExpiredOneShowsAsActive() throws Exception {
        signUp("coupon-user", "王二");
        PrivilegedCouponsActivity screen = Robolectric.buildActivity(PrivilegedCouponsActivity.class).setup().get();
        // The screen's own load is let through before the adapter is handed test data, so that
        // data is not overwritten.
        answered();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        PrivilegedCouponsAdapter adapter = (PrivilegedCouponsAdapter) list.getAdapter();
        // An expired coupon is bound first, so the row that is reused for the active one was
        // styled as expired.
        adapter.setNewData(new ArrayList<>(List.of(coupon("过期满减券", 1))));
        waitFor(() -> withText(list, "过期满减券") != null);
        adapter.setNewData(new ArrayList<>(List.of(coupon("满100减10", 0))));
        waitFor(() -> withText(list, "满100减10") != null);
        // The row at position 0 is the one reused for the active coupon.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.underwriteTv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.overtimeIv).getVisibility());
        // An active coupon's title must not keep the grey colour of an expired one.
        assertTrue(((TextView) row.findViewById(R.id.titleTv)).getCurrentTextColor() != Color.parseColor("#E5E5E5"));
    }

    /**
     * The coupon test binds an is_over_time of 1 as expired and 0 as active, and all other fields
     * are fixed so that only expiry differs.
     */
    static CouponindexResponse.ListBean coupon(String name, int overTime) {
        CouponindexResponse.ListBean c = new CouponindexResponse.ListBean();
        c.setName(name);
        c.setIs_over_time(overTime);
        c.setCoupon_type(1);
        c.setAmount("10");
        c.setUnit("元");
        return c;
    }

    /** The wheels of a picker dialog under v, in their order. */
    static List<NumberPicker> wheels(View v, List<NumberPicker> found) {
        // The search goes depth first over children in index order, so the wheels come out in
        // on-screen order, and a NumberPicker's own children are not searched.
        if (v instanceof NumberPicker) found.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** The view of the wallet's page of the given fragment class. */
    static View page(MyWalletActivity wallet, Class<? extends Fragment> type) {
        // The first fragment of the class that the wallet holds gives the view, and without a
        // match the answer is null.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        return null;
    }

    /** The screen that a push notice of the code, opened through the push receiver, starts. */
    static <T extends Activity> T notice(String code, Class<T> type) throws InterruptedException {
        // setPackage keeps the broadcast to this app's receivers, and extraMap carries the code as
        // JSON, which the receiver reads to choose the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("extraMap", "{\"code\":\"" + code + "\"}"));
        return opened(type);
    }

    /** The buyer's order of another seller's goods, two of its first specification, to the default address. */
    static void buy(String seller, String buyer, String goods) {
        // sell leaves the seller signed in, so the buyer's signUp must follow it before the
        // address and order are created.
        String id = sell(seller, "郑一", goods);
        signUp(buyer, "王二");
        // is_default "1" makes this the buyer's default, which beforeCreateGoodsOrder reports as
        // address_id.
        address("王二", "1");
        HashMap<String, String> order = new HashMap<>();
        // The preview for goods id, specification 0 and count 2 supplies the address id that the
        // order needs.
        order.put("address_id", "" + repo().beforeCreateGoodsOrder(id, 0, 2).blockingFirst().getData().getAddress_id());
        order.put("goods_id", id);
        order.put("sku_select_index", "0");
        // The count 2 here must match the count given to the preview.
        order.put("counts", "2");
        order.put("pay_type", "1");
        repo().createGoodsOrder(order).blockingFirst();
    }

    /** The goods' detail, once it shows the goods. */
    static MarketShopingDetailActivity detail(String id, String goods) throws InterruptedException {
        MarketShopingDetailActivity detail = Robolectric.buildActivity(MarketShopingDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> withText(root(detail), goods) != null);
        return detail;
    }

    /** 购买 on the goods' detail: one more of its first specification, then the order form. */
    static ConfirmOrderActivity orderForm(MarketShopingDetailActivity detail, String goods) throws InterruptedException {
        // The first click opens the specification dialog, and a second click after sureTv starts
        // the order form.
        click(detail.findViewById(R.id.tvBuyGoods));
        // Running the looper's pending work shows the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View choose = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println(dump(choose));
        ((RecyclerView) choose.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // After the first specification is chosen, addIv raises the count by one before sureTv
        // confirms it.
        click(choose.findViewById(R.id.addIv));
        click(choose.findViewById(R.id.sureTv));
        click(detail.findViewById(R.id.tvBuyGoods));
        ConfirmOrderActivity confirm = next(detail, ConfirmOrderActivity.class);
        // The order form is returned once its goods name shows, so the form's data has loaded.
        waitFor(() -> goods.equals(text(confirm, R.id.tvGoodsname)));
        return confirm;
    }

    /** 我的 → 订单 */
    static MyOrderActivity orders(String token, String name) throws InterruptedException {
        // dingdanLL is the orders entry on the 我的 tab.
        return open(mine(token, name), MyOrderActivity.class, R.id.dingdanLL);
    }

    /** Signs in and opens the 我的 tab. */
    static MainActivity mine(String token, String name) throws InterruptedException {
        // Each call signs in again, so the 我的 tab shows the given account.
        signUp(token, name);
        return mainScreen("我的");
    }

    static <T extends Activity> T open(Activity from, Class<T> type, int view) throws InterruptedException {
        // The view is clicked, and MyCardTest.next returns the activity of the given type that the
        // click started.
        click(from.findViewById(view));
        return MyCardTest.next(from, type);
    }

    /** The order page of the category (1 sold, 2 bought), once it shows the text. */
    static View list(MyOrderActivity orders, String cate, String text) throws Exception {
        // A one-element array lets the lambda set the page, since a local captured by a lambda
        // must stay effectively final.
        View[] page = new View[1];
        waitFor(() -> {
            // The fragments are searched on every check, because the page of the category may be
            // attached after waiting starts.
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyOrderGoodsNewFragment && ((MyOrderGoodsNewFragment) f).getCate().equals(cate)) page[0] = f.getView();
            }
            // The page counts as ready only when its recycler shows the text, and not when the
            // fragment merely exists.
            return page[0] != null && withText(page[0].findViewById(R.id.mRecyclerView), text) != null;
        });
        return page[0];
    }

    static void see(View page, String text) throws Exception {
        // Only the page's recycler is searched, so tabs and headers with the same text do not
        // match.
        waitFor(() -> withText(page.findViewById(R.id.mRecyclerView), text) != null);
    }

    /** Publishes goods as another account; answers the goods' id. */
    static String sell(String token, String name, String goods) {
        signUp(token, name);
        // The single specification costs 288 and has a stock of 9, so buy's order of 2 stays
        // within stock.
        repo().Marketpublish_goods("", goods, goods + "，一套四件", "", "江西-景德镇", "家居-灯具", "", 0, "",
                "[{\"price\":\"288\",\"unit\":\"套\",\"name\":\"青花\",\"number\":\"1\",\"stock\":\"9\"}]").blockingFirst();
        // The goods are found again by name, and the first hit is taken, so the name must not
        // match other goods in the search.
        return repo().Marketindex("", "", goods, "1").blockingFirst().getData().get(0).getId();
    }

    static void address(String consignee, String isDefault) {
        HashMap<String, String> a = new HashMap<>();
        a.put("consignee", consignee);
        a.put("phone", "13900005555");
        a.put("province", "北京");
        a.put("city", "北京市");
        a.put("district", "朝阳区");
        a.put("address", "建国路1号");
        a.put("is_default", isDefault);
        // Every address uses the same phone and street, and only the consignee and is_default
        // vary.
        repo().addAddress(a).blockingFirst();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        // Idling first lets posted updates land before the text is read, which waitFor conditions
        // rely on.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
