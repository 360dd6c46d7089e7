package com.melnolio.www.app.dialogs;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melnolio.www.R;

/**
 * Bottom sheet that collects a refusal reason of at most 120 characters and passes the trimmed
 * text to OnSureClick.
 */
public class RefuseReasonDialog {
    private BottomDialog bottomDialog;
    private Context mContext;
    private OnSureClick mOnSureClick;

    public RefuseReasonDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void show() {
        // Each call inflates a fresh view and dialog. dismiss() only reaches the most recent one.
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_refuse_reason, null);
        final EditText edtReason =  inflate.findViewById(R.id.edtReason);
        final TextView tvLimit =  inflate.findViewById(R.id.tvLimit);
        edtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Can briefly show 121/120. The trim in afterTextChanged fires this again with the
                // shortened text.
                tvLimit.setText(charSequence.length() + "/120");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Drops only the character at index 120. Each delete re-enters the watcher, so a
                // paste reaching 125 is trimmed over five passes.
                if (editable.length() > 120) {
                    editable.delete(120, 121);
                }
            }
        });
        bottomDialog = new BottomDialog(mContext, 0) {
            @Override
            public View buildView() {
                return inflate;
            }
        };
        bottomDialog.bottomDialogShow();
        inflate.findViewById(R.id.tvCancel).setOnClickListener(view -> {
            bottomDialog.disDialog();
        });
        inflate.findViewById(R.id.tvSure).setOnClickListener(view -> {
            // A whitespace-only reason is rejected like an empty one.
            if (TextUtils.isEmpty(edtReason.getText().toString().trim())) {
                ToastUtils.showShort("请输入拒绝理由");
                return;
            }
            // Confirming does not close the dialog. The caller decides when to call dismiss().
            if (mOnSureClick != null) {
                mOnSureClick.OnSure(edtReason.getText().toString().trim());
            }
        });
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.disDialog();
        }
    }

    public void setSureClickListener(OnSureClick onSureClick) {
        mOnSureClick = onSureClick;
    }

    public interface OnSureClick {
        void OnSure(String s);
    }

}
