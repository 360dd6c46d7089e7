/*
 * Presents a bottom sheet that lets the user pick a follow-up prompt from a list, or type a new
 * one and submit it to the server. buildView inflates the layout and wires two paths. The add
 * button opens a text-input dialog whose confirmed text goes to godfollowSubmit. Tapping a list
 * row hands that row's string to callBack and closes the sheet. godfollowSubmit sends the typed
 * text together with id through CommonRepository, and on a status of 1 it notifies callBack and
 * closes the sheet.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.net.response.GodfollowDivSubmitResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * id is sent with every submitted prompt, and adList is passed directly to the adapter as the rows
 * shown in the list.
 */
class ShowAddFollowUpDialog(context: Context, var id: String, var adList: List<String>) : BottomDialog(context, 0) {
    lateinit var rvAdapter: ShowAddFollowUpDialogRvAdapter
    /**
     * This is lateinit, so the caller must assign it before the user taps a row or a submit
     * succeeds; reading it while unassigned throws.
     */
    lateinit var callBack: ChooseEndCallBack

    override fun buildView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_follow_layout, null)
        val dialogAddFollowLayoutAddFollowBt = view.findViewById<TextView>(R.id.dialog_add_follow_layout_add_follow_bt)
        dialogAddFollowLayoutAddFollowBt.setOnClickListener {
            val dialog = MaterialDialog(context)
            dialog.message(text = "请在输入框中输入添加跟进提示语")
            dialog.input()
            dialog.positiveButton(text = "确定")
            // The handler reads the input field when the button is clicked, so whatever text is in
            // the field at that moment is what gets submitted.
            dialog.positiveButton(click = { dialog ->
                val text: String = dialog.getInputField().text.toString()
                godfollowSubmit(text)
            })
            dialog.show()
        }
        val rvView = view.findViewById<RecyclerView>(R.id.dialog_add_follow_layout_rv)
        rvAdapter = ShowAddFollowUpDialogRvAdapter(R.layout.dialog_add_follow_layout_item, adList)
        rvView.layoutManager = LinearLayoutManager(context)
        // The adapter's item at the clicked position is the matching adList string; it is passed
        // to the callback before the sheet is dismissed.
        rvAdapter.setOnItemClickListener { _, view, position ->
            if (callBack != null) {
                callBack!!.chooseEndCallBack(rvAdapter.getItem(position)!!)
                disDialog()
            }
        }
        rvView.adapter = rvAdapter
        return view
    }


    interface ChooseEndCallBack {
        fun chooseEndCallBack(info: String)

        fun addFollowEndCallBack()
    }

    fun godfollowSubmit(info: String) {
        // Blank input shows a toast and returns early, so no request is made and no loading dialog
        // appears.
        if (StringUtils.isEmpty(info)) {
            ToastUtils.showShort("输入为空")
            return
        }
        val mModel = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository::class.java)
        // The first subscribeOn runs the request on the io scheduler. The later
        // subscribeOn(mainThread) makes doOnSubscribe show the loading dialog on the main thread.
        // Because doOnSubscribe sits below retryWhen, the loading dialog is shown once, not on
        // every retry. doFinally hides it after success, error or disposal.
        val observable: Observable<GodfollowDivSubmitResponse> = mModel.godfollowDivSubmit(id, info)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { LoadingDialogUtils.showLoading(context) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action { LoadingDialogUtils.dismissLoadDialog() })

        // Errors that remain after the retries go to the app-wide RxErrorHandler, so onNext
        // handles only responses that arrived.
        val mErrorHandler = ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()
        observable.subscribe(object : ErrorHandleSubscriber<GodfollowDivSubmitResponse>(mErrorHandler) {
            override fun onNext(response: GodfollowDivSubmitResponse) {
                // A status of 1 means success. Any other status keeps the sheet open and shows the
                // server's info text through printNoNullNetRet.
                if (response.status == 1) {
                    ToastUtils.showShort("添加跟进提示语成功")
                    if (callBack != null) {
                        callBack!!.addFollowEndCallBack()
                        disDialog()
                    }
                } else {
                    ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                }
            }
        })
    }

}
