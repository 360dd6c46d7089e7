/*
 * On click, turns the activity's cached keywords_tab list into dialog entries and opens
 * ChooseCateDialog. The picked value comes back through CateChooseCallback, which reaches the
 * activity through this listener.
 */
package com.melnolio.www.mvp.ui.activity

import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.app.dialogs.ChooseCateDialog

internal class CateClickListener(val activity: CjDtActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null response, null data, null tab list or empty tab list shows an error toast instead
        // of opening the dialog.
        if (activity.mMapbeforeCateCollectResponse == null || activity.mMapbeforeCateCollectResponse!!.getData() == null || activity.mMapbeforeCateCollectResponse!!.getData().keywords_tab == null || activity.mMapbeforeCateCollectResponse!!.getData().keywords_tab.size == 0) {
            ToastUtils.showShort("数据错误")
        } else {
            // Each keyword becomes one entry, and every entry is built with the same false flag.
            val mDatas = ArrayList<ChooseCateDialog.Info>()
            for (info in activity.mMapbeforeCateCollectResponse!!.getData().keywords_tab) {
                mDatas.add(ChooseCateDialog.Info(info, false))
            }
            ChooseCateDialog.show(activity.mContext, mDatas, CateChooseCallback(this))
        }
    }

}
