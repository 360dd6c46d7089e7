/*
 * Robolectric tests of the sign-in screens, each activity built directly from Robolectric. They
 * check that refused input starts no activity and shows a toast or a server message, and that
 * choosing a card opens MainActivity and finishes the chooser.
 */
package com.melnolio.www.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnolio.www.AppRun;
import com.melnolio.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in screens: the agreement, a wrong SMS code, the forgotten-password form, the card choice. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppRun {
    /**
     * The window's view tree is dumped to text and searched once, with no waiting, so callers wrap
     * it in AppRun.waitFor whenever the text arrives later.
     */
    private static boolean shows(Activity a, String text) {
        return AppRun.dump(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void noCodeIsSentBeforeTheAgreementIsTicked() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // a space typed after "13" is dropped by the 3-4-4 grouping, and the screen stays up
        EditText phone = signIn.findViewById(R.id.editPhone);
        phone.setText("13");
        phone.getText().insert(2, " ");
        assertEquals("13", phone.getText().toString());
        // The full number is entered with the agreement still unticked, so the refusal comes from
        // the agreement, not from the phone number.
        phone.setText("13800005678");
        click(signIn.findViewById(R.id.btnSignIn));
        // Idling runs any posted work before the test checks that no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertTrue(AppRun.lastToast().contains("请先同意用户协议和隐私政策"));
    }

    @Test
    public void theUserAgreementOpensInTheWebScreen() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(signIn.findViewById(R.id.start1Bt));
        // The intent the tap started is reused to build the web screen, and its title must read
        // 用户协议.
        Intent web = shadowOf(signIn).getNextStartedActivity();
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, web).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() throws Exception {
        // The phone number is passed under the key the SMS screen's companion object defines.
        Intent intent = new Intent().putExtra(SginInputSmsActivity.Companion.getSginInputSmsActivityPhoneKey(), "13800005678");
        SginInputSmsActivity sms = Robolectric.buildActivity(SginInputSmsActivity.class, intent).setup().get();
        ((EditText) sms.findViewById(R.id.top_window_input_password_txt_pin_entry)).setText("1111");
        AppRun.waitFor(() -> shows(sms, "验证码错误"));
        assertFalse(sms.isFinishing());
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    @Test
    public void theForgottenPasswordFormChecksItsFieldsThenAsksTheServer() throws Exception {
        FrogetPwdActivity forget = Robolectric.buildActivity(FrogetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.FrogetPwdActivityInputPhoneEt)).setText("13900000000");
        ((EditText) forget.findViewById(R.id.FrogetPwdActivityInputPwdEt)).setText("new-pass");
        ((EditText) forget.findViewById(R.id.FrogetPwdActivityReInputPwdEt)).setText("new-pas");
        // new-pass and new-pas differ, so the request must be refused locally with 两次密码不一致.
        click(forget.findViewById(R.id.FrogetPwdActivityGetCodeBt));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppRun.lastToast().contains("两次密码不一致"));

        ((EditText) forget.findViewById(R.id.FrogetPwdActivityReInputPwdEt)).setText("new-pass");
        click(forget.findViewById(R.id.FrogetPwdActivityGetCodeBt));
        // With matching passwords the request reaches the server, which must answer that this
        // phone number is not registered.
        AppRun.waitFor(() -> shows(forget, "该手机号未注册"));
    }

    @Test
    public void choosingACardOpensTheMainScreen() throws Exception {
        signUp("card-user", "李四");
        SelectCardActivity select = Robolectric.buildActivity(SelectCardActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> shows(select, "李四"));
        // The tap comes after the wait, because the view holder at position 0 exists only once the
        // list has been bound.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }
}
