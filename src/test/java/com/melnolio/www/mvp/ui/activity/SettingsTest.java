package com.melnolio.www.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
