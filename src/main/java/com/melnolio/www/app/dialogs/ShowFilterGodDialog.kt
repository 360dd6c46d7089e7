/*
 * Shows a filter panel as a popup below an anchor view, listing FillterBean groups through
 * CustomerFilterAdapter. Calling showFilterGodDialog while the popup is showing closes it instead,
 * so the same call works as a toggle. Each opening inflates a fresh view and PopupDialog. The
 * reset button clears every choice, and the confirm button returns the fillter list to the
 * callback and closes the popup.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melnolio.www.R
import com.melnolio.www.mvp.model.entity.FillterBean
import com.melnolio.www.mvp.ui.adapter.CustomerFilterAdapter

class ShowFilterGodDialog(var paramentView: FrameLayout, var context: Activity,var fillter: List<FillterBean>) {
    var rootView: View? = null
    /**
     * Holds only the most recent popup; it is null until the first call to showFilterGodDialog.
     */
    var mshowChooseEducationDialog: PopupDialog? = null

    fun showFilterGodDialog(view: View, callback: ChooseEndCallBack) {
        // Toggle check: if the popup is already visible, it is dismissed and nothing is rebuilt.
        if (mshowChooseEducationDialog != null) {
            if (mshowChooseEducationDialog!!.isShowing()) {
                disDialog()
                return
            }
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_show_filter_god_layout,  null)
        // Tapping the area outside the panel dismisses the popup.
        rootView!!.findViewById<View>(R.id.otherview).setOnClickListener {
            //取消
            try {
                mshowChooseEducationDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mshowChooseEducationDialog = PopupDialog(paramentView, rootView)

        val customerView = rootView!!.findViewById<RecyclerView>(R.id.recyclerScreen)
        val customerRvAdapter = CustomerFilterAdapter(R.layout.item_radar_filter, fillter)
        customerView.layoutManager = LinearLayoutManager(context)
        customerView.adapter = customerRvAdapter
        // Reset sets act to 0 on every value of every group in the adapter's data, then redraws
        // the whole list.
        rootView!!.findViewById<TextView>(R.id.dialog_show_filter_god_layout_reset_bt).setOnClickListener {
            for (dataBean in customerRvAdapter.getData()) {
                for (bean in dataBean.value) {
                    bean.act=0
                }
            }
            customerRvAdapter.notifyDataSetChanged()
            rootView!!.findViewById<TextView>(R.id.dialog_show_filter_god_layout_reset_bt).setVisibility(View.VISIBLE)
            rootView!!.findViewById<TextView>(R.id.dialog_show_filter_god_layout_sure_bt).setVisibility(View.VISIBLE)
        }
        rootView!!.findViewById<TextView>(R.id.dialog_show_filter_god_layout_sure_bt).setOnClickListener {
            // The callback receives the same fillter list the adapter was built from, not a
            // separate copy.
            callback.chooseEndCallBack(fillter)
            disDialog()
        }
        mshowChooseEducationDialog!!.showBOTTOM(view)
    }

    interface ChooseEndCallBack {
        fun chooseEndCallBack(list: List<FillterBean>)
    }

    /**
     * Requires showFilterGodDialog to have run at least once, because the popup reference is null
     * before that.
     */
    fun disDialog() {
        mshowChooseEducationDialog!!.dismiss()
    }
}
