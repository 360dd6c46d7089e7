package com.melnolio.www.mvp.ui.activity;

import static com.melnolio.www.mvp.ui.activity.MyCardTest.next;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolio.www.AppRun;
import com.melnolio.www.R;
import com.melnolio.www.mvp.model.CommonRepository;

import me.jessyan.art.utils.ArtUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Orders, payment, after-sale, wallet, commission, invoices and coupons. */
@RunWith(RobolectricTestRunner.class)
public class OrderWalletTest extends AppRun {

    @Test
    public void anOrderNeedsAnAddressAndStaysUnpaid() throws Exception {
        String goods = sell("buy-seller", "郑一", "手工茶具");
        signUp("buy-buyer", "王二");
        address("王二", "0");
        MarketShopingDetailActivity detail = Robolectric.buildActivity(MarketShopingDetailActivity.class,
                new Intent().putExtra("id", goods)).setup().get();
        waitFor(() -> withText(root(detail), "手工茶具") != null);
        detail.findViewById(R.id.tvBuyGoods).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View choose = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        System.out.println(dump(choose));
        ((RecyclerView) choose.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        choose.findViewById(R.id.addIv).performClick();
        choose.findViewById(R.id.sureTv).performClick();
        detail.findViewById(R.id.tvBuyGoods).performClick();
        ConfirmOrderActivity confirm = next(detail, ConfirmOrderActivity.class);
        waitFor(() -> "手工茶具".equals(text(confirm, R.id.tvGoodsname)));
        confirm.findViewById(R.id.tvSubmit).performClick();
        assertTrue(lastToast().contains("请选择收货地址"));
        confirm.findViewById(R.id.rlAddressList).performClick();
        AddressListActivity addresses = next(confirm, AddressListActivity.class);
        waitFor(() -> withText(root(addresses), "王二") != null);
        tap(root(addresses), "王二");
        confirm.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> lastToast().contains("支付失败"));
        System.out.println(dump(root(confirm)));
    }

    /** Publishes goods as another account; answers the goods' id. */
    static String sell(String token, String name, String goods) {
        signUp(token, name);
        repo().Marketpublish_goods("", goods, goods + "，一套四件", "", "江西-景德镇", "家居-灯具", "", 0, "",
                "[{\"price\":\"288\",\"unit\":\"套\",\"name\":\"青花\",\"number\":\"1\",\"stock\":\"9\"}]").blockingFirst();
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
        repo().addAddress(a).blockingFirst();
    }

    static CommonRepository repo() {
        return ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager()
                .createRepository(CommonRepository.class);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String text(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
