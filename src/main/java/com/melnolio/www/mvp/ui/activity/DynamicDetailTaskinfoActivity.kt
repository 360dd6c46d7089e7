/*
 * Shows a task-info variant of the material detail page for the id passed in the "id" extra. It
 * has a button that opens the share-building screen for that id. Its delete call runs the
 * repository request on an IO thread, retries it with a delay and keeps a loading dialog up until
 * the request finishes. It toasts the server's info text and closes the page only when status is
 * 1. No presenter is created, and handleMessage ignores messages, so the button and DynamicdoneDel
 * are its only actions.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.entity.DynamicdoneDelResponse
import com.melnolio.www.mvp.presenter.DynamicPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class DynamicDetailTaskinfoActivity : BaseActivity<DynamicPresenter>(), IView {
    /**
     * Empty until initData copies the "id" extra into it. The extension button reads it when
     * clicked.
     */
    var id = ""
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_dynamic_task_info_detail
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "素材详情"
        id = intent.getStringExtra("id")
        // The id is read when the button is clicked, so it is the value set just above.
        findViewById<Button>(R.id.btnExtension).setOnClickListener {
            DynamicBuildShareActivity.startDynamicActivity(this@DynamicDetailTaskinfoActivity, "" + id)
        }
    }


    /**
     * 删除素材，成功后关闭页面
     */
    fun DynamicdoneDel(id: String) {
        val mRepository = ArtUtils.obtainAppComponentFromContext(this)
                .repositoryManager()
                .createRepository(CommonRepository::class.java)
        // retryWhen sits above doOnSubscribe, so a retry repeats only the request, not
        // showLoading. The second subscribeOn(mainThread) makes the dialog open on the main
        // thread. observeOn lets onNext call finish on the UI thread. doFinally hides the dialog
        // whether the request succeeds, fails or is disposed.
        mRepository.DynamicdoneDel(id).subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant
                        .RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { disposable -> showLoading() }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideLoading() }
                .subscribe(object : ErrorHandleSubscriber<DynamicdoneDelResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    // Errors left after the retries go to the app-wide rxErrorHandler instead of
                    // here.
                    override fun onNext(response: DynamicdoneDelResponse) {
                        ToastUtils.showShort("" + response.info)
                        // Any status other than 1 keeps the user on this page after the toast.
                        if (response.status == 1) {
                            finish()
                        }
                    }
                })
    }

    override fun handleMessage(message: Message) {

    }

    override fun obtainPresenter(): DynamicPresenter? {
        return null
    }

    companion object {

        @JvmStatic
        fun startDynamicDetailActivity(mContext: Context, id: String) {
            // Puts the id under "id", the key initData reads back.
            val intent = Intent(mContext, DynamicDetailTaskinfoActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }

}
