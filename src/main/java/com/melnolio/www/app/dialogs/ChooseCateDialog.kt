/*
 * Single-choice picker dialog over a list of Info entries, with a check mark on the chosen one. A
 * keyword field filters which entries are shown, and the confirm button passes the chosen text to
 * the callback. Info objects are changed in place, so ischoose flags also change in the caller's
 * list.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.utils.printNoNull

object ChooseCateDialog {
    interface ChooseCateDialogCallBack {
        fun chooseEnd(info: String)
    }

    /**
     * Mutable so the dialog can flip ischoose on the caller's own objects.
     */
    class Info(info: String, ischoose: Boolean) {
        var info = ""
        var ischoose = false

        init {
            this.info = info
            this.ischoose = ischoose
        }
    }

    fun show(context: Context?, cateList: ArrayList<Info>?, callback: ChooseCateDialogCallBack) {
        val dialog = AlertDialog.Builder(context!!, R.style.dialog)

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_cate_ll, null)
        val create = dialog.setView(view).create()

        val keyWordsEt = view.findViewById<EditText>(R.id.keyWordsEt)
        val clearTv = view.findViewById<TextView>(R.id.clearTv)
        val queryTv = view.findViewById<TextView>(R.id.queryTv)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Starts out backed by cateList itself, not a copy.
        val adapter = object : BaseQuickAdapter<Info, BaseViewHolder>(R.layout.item_dialog_layout_cate_ll, cateList) {
            override fun convert(helper: BaseViewHolder, item: Info?) {
                helper.setText(com.tencent.qcloud.xiaozhibo.R.id.titleTv, item!!.info.printNoNull())
                    .setVisible(R.id.querenIv, item.ischoose)
            }
        }

        recyclerView.adapter = adapter

        // Single selection: only the tapped item stays chosen
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEach {
                it.ischoose = false
            }
            // position indexes the list currently shown, which may be a filtered subset.
            adapter.data[position].ischoose = true
            adapter.notifyDataSetChanged()
        }

        keyWordsEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val tmpList = ArrayList<Info>()
                // Case-sensitive substring match: with Food, Foot and Bar, typing Foo shows Food
                // and Foot. Empty text matches every entry. Matching entries lose their check;
                // hidden ones keep their flag. A null cateList throws here.
                cateList!!.forEach {
                    if (it.info.contains(s!!)) {
                        it.ischoose = false
                        tmpList.add(it)
                    }
                }
                adapter.setNewData(tmpList)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Closes without calling the callback.
        clearTv.setOnClickListener {
            create.dismiss()
        }
        queryTv.setOnClickListener {
            // Only shown entries are read, so a flag left on a hidden entry is ignored. If nothing
            // shown is chosen, the initial value is passed.
            var k = ""
            adapter.data.forEach {
                if (it.ischoose) {
                    k = it.info
                }
            }
            callback.chooseEnd(k)
            create.dismiss()
        }
        create.show()

    }
}
