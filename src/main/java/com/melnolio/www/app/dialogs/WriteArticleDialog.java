/*
 * Bottom popup offering original-writing, forwarding and close actions. After onCreate binds the
 * layout, taps reach onViewClicked. That method forwards the first two actions to the DialogClick
 * listener set by the caller and dismisses the popup for close.
 */
package com.melnolio.www.app.dialogs;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnolio.www.R;
import com.lxj.xpopup.core.BottomPopupView;

public class WriteArticleDialog extends BottomPopupView {
    DialogClick mDialogClick;

    public WriteArticleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding follows super.onCreate so the layout's views exist when the click listeners are
        // attached.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.textWriteArticle, R.id.textForwardingArticle, R.id.textClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textWriteArticle:
                // Taps are ignored while no listener has been set.
                if (mDialogClick != null) {
                    mDialogClick.clickYuanChuang();
                }
                break;
            case R.id.textForwardingArticle:
                if (mDialogClick != null) {
                    mDialogClick.clickzhuanfa();
                }
                break;
            case R.id.textClose:
                // Close only dismisses the popup and does not notify the listener.
                dismiss();
                break;
        }
    }


    public DialogClick getmDialogClick() {
        return mDialogClick;
    }

    public void setmDialogClick(DialogClick mDialogClick) {
        this.mDialogClick = mDialogClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_write_article;
    }


    public interface DialogClick {
        void clickYuanChuang();

        void clickzhuanfa();
    }
}
