/*
 * Shows a bottom sheet offering two clear actions and a close button. Each action sends a numeric
 * type to the caller's OnTypeClick and then dismisses the sheet. Close dismisses without calling
 * back.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.melnolio.www.R;

public class CjDtManageClearShowDialog {

    /**
     * Type 0 comes from the clearTxlTv row and type 1 from the clear-list row.
     */
    public interface OnTypeClick {
        void onClick(int type);
    }

    /**
     * disDialogCallBack is called without a null check, so passing null makes either action row
     * throw.
     */
    public static void show(Activity activity, OnTypeClick disDialogCallBack) {
        View dialog_shengji = LayoutInflater.from(activity).inflate(R.layout.dialog_cjdt_manage_clear_show, null);
        BottomDialog mBottomDialog = new BottomDialog(activity, 0) {
            @Override
            public View buildView() {
                return dialog_shengji;
            }
        };
        dialog_shengji.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });
        dialog_shengji.findViewById(R.id.clearTxlTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the sheet is dismissed, so the caller acts while the
                // sheet is still on screen.
                disDialogCallBack.onClick(0);
                mBottomDialog.disDialog();
            }
        });
        dialog_shengji.findViewById(R.id.clearListlTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//清除列表
                disDialogCallBack.onClick(1);
                mBottomDialog.disDialog();
            }
        });

        mBottomDialog.bottomDialogShow();
    }


}
