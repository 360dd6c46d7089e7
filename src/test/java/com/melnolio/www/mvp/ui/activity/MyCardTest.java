package com.melnolio.www.mvp.ui.activity;

import com.melnolio.www.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card screen of the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest extends AppRun {

    @Test
    public void theCardShowsWhatWasFilledInAtSignUp() throws Exception {
        signUp("card-owner", "赵六");
        MyCardActivityNew card = Robolectric.buildActivity(MyCardActivityNew.class).setup().get();
        waitFor(() -> withText(card.getWindow().getDecorView(), "赵六") != null);
    }
}
