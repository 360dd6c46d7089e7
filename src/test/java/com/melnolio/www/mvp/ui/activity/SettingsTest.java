package com.melnolio.www.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.melnolio.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

    @Test
    public void feedbackIsSentWithTheTypeChosenFromTheServersList() throws Exception {
        SPUtils.getInstance().put("ustoken", "feedback-user");
        UserfeedbackActivity feedback = Robolectric.buildActivity(UserfeedbackActivity.class).setup().get();
        View screen = feedback.getWindow().getDecorView();
        feedback.findViewById(R.id.activity_userfeedback_post).performClick();
        assertTrue(lastToast().contains("请输入描述"));

        feedback.findViewById(R.id.activity_userfeedback_request_typeLL).performClick();
        waitFor(() -> withText(screen, "功能建议") != null);
        withText(screen, "功能建议").performClick();
        assertEquals("功能建议", ((TextView) feedback.findViewById(R.id.activity_userfeedback_request_type_str)).getText().toString());
        ((EditText) feedback.findViewById(R.id.activity_userfeedback_input_query)).setText("希望可以导出客户");
        feedback.findViewById(R.id.activity_userfeedback_post).performClick();
        waitFor(feedback::isFinishing);
        assertTrue(lastToast().contains("提交反馈成功"));
    }

    @Test
    public void aNewReceivingAddressNeedsARegionAndThenShowsInTheList() throws Exception {
        SPUtils.getInstance().put("ustoken", "address-user");
        CreateAddressActivity create = Robolectric.buildActivity(CreateAddressActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edtName)).setText("王五");
        ((EditText) create.findViewById(R.id.edtPhone)).setText("13700001111");
        ((EditText) create.findViewById(R.id.edtAddress)).setText("建国路 1 号");
        create.findViewById(R.id.tvSave).performClick();
        assertTrue(lastToast().contains("请选择地区"));

        create.findViewById(R.id.tvSelect).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "北京") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(picker, "北京");
        shadowOf(Looper.getMainLooper()).idle();
        tap(picker, "朝阳区");
        assertEquals("北京-北京市-朝阳区", ((TextView) create.findViewById(R.id.tvSelect)).getText().toString());
        create.findViewById(R.id.tvSave).performClick();
        waitFor(create::isFinishing);

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitFor(() -> withText(list.getWindow().getDecorView(), "王五") != null);
    }
}
