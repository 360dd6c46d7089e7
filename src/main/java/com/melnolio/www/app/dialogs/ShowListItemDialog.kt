/*
 * Shows a single-choice list in a popup anchored to a view and reports the picked title.
 * showDialog works as a toggle: while its popup is showing, another call closes it; otherwise it
 * inflates a fresh layout, binds the fillter beans to a RecyclerView and shows it. A tap passes
 * the title to the caller's ChooseEndCallBack, then moves the check mark by rewriting every bean's
 * isCheck flag.
 */
package com.melnolio.www.app.dialogs

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R

class ShowListItemDialog(var paramentView: FrameLayout,
                         var context: Activity,
                         var fillter: List<ShowListItemBean>) {


    var rootView: View? = null
    /**
     * Kept between calls so showDialog can find an open popup and disDialog can close it; each new
     * showing replaces it with a new instance.
     */
    var mshowChooseEducationDialog: PopupDialog? = null

    fun showDialog(view: View, callback: ChooseEndCallBack) {

        val showChooseEducationDialog = mshowChooseEducationDialog
        // A call made while the popup is open closes it instead of opening a second one.
        if (showChooseEducationDialog != null) {
            if (showChooseEducationDialog.isShowing()) {
                disDialog()
                return
            }
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.tab_popwindow_attachlist, null)
        mshowChooseEducationDialog = PopupDialog(paramentView, rootView!!)
        var mRecyclerView = rootView!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        val radarFilterAdapter = object : BaseQuickAdapter<ShowListItemBean, BaseViewHolder>(R.layout.tab_popwindow_item, fillter) {

            // Only isCheck decides the row's look: checked rows get the accent color and a visible
            // yesIv, the others get textFirst.
            override fun convert(helper: BaseViewHolder, item: ShowListItemBean) {
                helper.setText(R.id.tv_text, item.title)
                        .setTextColor(R.id.tv_text,
                                if (item.isCheck)
                                    mContext.getResources().getColor(R.color.textcolorAccent)
                                else
                                    mContext.getResources().getColor(R.color.textFirst))
                        .setVisible(R.id.yesIv, item.isCheck)
            }

        }
        radarFilterAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The callback fires before the flags change, and the popup stays open after a
                // tap.
                callback.chooseEndCallBack(radarFilterAdapter.data[position].title)

                // Clearing every flag first keeps exactly one set; e.g. tapping position 2 of
                // three rows leaves only data[2] checked, and notifyDataSetChanged rebinds all
                // rows to move the mark.
                for (bean in radarFilterAdapter.data) {
                    bean.isCheck = false
                }
                radarFilterAdapter.data[position].isCheck = true
                radarFilterAdapter.notifyDataSetChanged()
            }
        })
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = radarFilterAdapter
        mshowChooseEducationDialog!!.showBOTTOM(view)
    }

    fun disDialog() {
        // Precondition: showDialog has run at least once, as the !! assertion throws while the
        // field is null.
        mshowChooseEducationDialog!!.dismiss()
    }

    fun interface ChooseEndCallBack {
        fun chooseEndCallBack(chooseStr: String)
    }

    //设置单选框
    class ShowListItemBean(var title: String = "") {
        var isCheck = false
    }
}
