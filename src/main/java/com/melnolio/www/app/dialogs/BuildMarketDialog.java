/*
 * Shows a bottom sheet with two entry points and a close button. Each entry starts a different
 * market-building activity, passing an empty first argument and a type string, then closes the
 * sheet. The close button only dismisses. DisDialogCallBack is declared here, but show takes no
 * callback.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.MarketBuildShoppingActivity;
import com.melnolio.www.mvp.ui.activity.MarketBuildSupplayActivity;

public class BuildMarketDialog {

    public interface DisDialogCallBack {
        void disDialog();
    }

    public static void show(Activity context) {
        View dialog_shengji = LayoutInflater.from(context).inflate(R.layout.dialog_build_market, null);
        BottomDialog mBottomDialog = new BottomDialog(context, 0) {
            @Override
            public View buildView() {
                return dialog_shengji;
            }
        };
        // Opens the shopping build screen with type "1". The sheet is closed after the start call
        // so the new screen opens from the activity.
        dialog_shengji.findViewById(R.id.luzhiLL).setOnClickListener(new View.OnClickListener() {//录制
            @Override
            public void onClick(View v) {
                MarketBuildShoppingActivity.Companion.startMarketBuildShoppingActivity(context, "", "1");
                mBottomDialog.disDialog();
            }
        });
        // Opens the supply build screen with type "2", then closes the sheet the same way as the
        // first entry.
        dialog_shengji.findViewById(R.id.shipingbianjiLL).setOnClickListener(new View.OnClickListener() {//视频编辑
            @Override
            public void onClick(View v) {
                MarketBuildSupplayActivity.Companion.startMarketBuildSupplayActivity(context, "", "2");
                mBottomDialog.disDialog();
            }
        });
        dialog_shengji.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });
        mBottomDialog.bottomDialogShow();
    }


}
