/*
 * Shows the cash-withdrawal screen, sets its title and creates a CashWithdrawalPresenter from the
 * app component. It does nothing else. The view-side callbacks only show snackbar messages, and
 * handleMessage matches what 0 without acting on it.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.CashWithdrawalPresenter;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class CashWithdrawalActivity extends BaseActivity<CashWithdrawalPresenter> implements IView {
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // No message changes the screen; case 0 is matched and left.
        switch (message.what) {
            case 0:
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Title comes from the string resource rather than the layout.
        setTitle(R.string.CashWithdrawalTitle);
    }



    @Override
    public CashWithdrawalPresenter obtainPresenter() {
        // The presenter gets only the app component; no view state is shared with it.
        return new CashWithdrawalPresenter(
                ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Needs only a Context, so callers outside an activity can open this screen too.
     */
    public static void startCashWithdrawalActivity(Context context) {
        context.startActivity(new Intent(context, CashWithdrawalActivity.class));
    }
}
