/*
 * Runs CommonRepository calls end to end, blocking on the first emission of each Observable. They
 * check registration, login by phone and password, and that a memo saved under a session token is
 * listed back. As the assertions read it, status 1 is success and 0 is a refused login.
 */
package com.melnolio.www.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.blankj.utilcode.util.SPUtils;
import com.melnolio.www.AppRun;
import com.melnolio.www.app.net.response.LoginResponse;
import com.melnolio.www.app.net.response.MemoindexResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The app's network layer (CommonRepository over Retrofit, with the app's http hook) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommonRepositoryTest extends AppRun {
    @Test
    public void registerThenLoginWithTheSamePasswordOnly() {
        CommonRepository repo = repo();
        assertEquals(1, repo.loginregister("13900005678", "pw-1", "8765").blockingFirst().getStatus());
        LoginResponse ok = repo.login("13900005678", "pw-1").blockingFirst();
        assertEquals(1, ok.getStatus());
        assertNotNull(ok.getUstoken());
        // A wrong password still arrives as a normal response with status 0 and an info message,
        // not as an error, since blockingFirst would throw on an error.
        LoginResponse wrong = repo.login("13900005678", "pw-2").blockingFirst();
        assertEquals(0, wrong.getStatus());
        assertEquals("密码错误", wrong.getInfo());
    }

    @Test
    public void whatIsSavedComesBackForThatAccount() {
        CommonRepository repo = repo();
        repo.loginregister("13900001111", "pw", "1111").blockingFirst();
        // The token from login is saved to SPUtils before the memo calls, which need a signed-in
        // session.
        SPUtils.getInstance().put("ustoken", repo.login("13900001111", "pw").blockingFirst().getUstoken());
        assertEquals(1, repo.Memoadd("回访客户", "2026-12-17 09:00", "", "带上报价单").blockingFirst().getStatus());
        MemoindexResponse memos = repo.Memoindex("1", "").blockingFirst();
        assertEquals(1, memos.getStatus());
        // The list is asked for page 1 with an empty filter, and only its being non-empty is
        // checked.
        assertFalse(memos.getData().isEmpty());
    }
}
