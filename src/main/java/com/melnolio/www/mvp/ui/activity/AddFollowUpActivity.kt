/*
 * Adds a follow-up entry for the record whose id arrives in the launch intent. Each time the
 * screen resumes, getData fetches preparation data through CommonRepository, shows the returned
 * nickname and circular avatar, and builds a ShowAddFollowUpDialog from the returned content.
 * Picking an item in that dialog fills the text field, and the dialog's add callback triggers a
 * fresh fetch. Submitting sends the id and the typed text, and the screen closes when the status
 * is 1. Both requests run on the IO scheduler with retries and keep a loading dialog up until they
 * end.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.dialogs.ShowAddFollowUpDialog
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.GodFollowBeforeResponse
import com.melnolio.www.app.net.response.GodfollowSubmitResponse
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNullNetRet
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.AddFollowUpPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class AddFollowUpActivity : BaseActivity<AddFollowUpPresenter>(), IView {
    /**
     *  添加跟进
     */

    var id:String?=null
    /**
     * Stays null until the first successful fetch in getData, so the choose-user click checks for
     * null before showing it.
     */
    var mShowAddFollowUpDialog:ShowAddFollowUpDialog?=null

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_add_follow_up
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarView(findViewById(R.id.viewBar)).init()
        // Read once here and reused by both requests. The dialog construction later asserts it
        // non-null, so a launch without an "id" extra throws once a status 1 response arrives.
        id=intent.getStringExtra("id")
        setTitle(R.string.AddFollowUpTitle)
        // Before the first response arrives, a tap only shows a toast and returns.
        findViewById<RelativeLayout>(R.id.viewChooseUser).setOnClickListener {
            if(mShowAddFollowUpDialog==null){
                ToastUtils.showShort("等待数据加载")
                return@setOnClickListener
            }
            mShowAddFollowUpDialog!!.bottomDialogShow()
        }
        findViewById<Button>(R.id.addFollowUpActivityUpBt).setOnClickListener {
            godfollowSubmit()
        }
    }
    override fun obtainPresenter(): AddFollowUpPresenter {
        return AddFollowUpPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    /**
     * Fetching here rather than in initData reloads the header and dialog data whenever the screen
     * returns to the foreground. Each successful load replaces mShowAddFollowUpDialog with a new
     * instance.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }
    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // No message codes are handled, so any Message passes the null check and is then ignored.
        when (message.what) {
        }
    }

    companion object {
        /**
         * Makes the launcher callable as a static method from Java. A null id still starts the
         * screen but leads to the failure noted where id is read.
         */
        @JvmStatic
        fun startAddFollowUpActivity(mContext: Context, id:String?) {
            val intent = Intent(mContext, AddFollowUpActivity::class.java)
            intent.putExtra("id", id)
            mContext.startActivity(intent)
        }
    }



    fun getData(){
        // The later subscribeOn makes doOnSubscribe, and thus showLoading, run on the main thread,
        // while the earlier one keeps the request on IO. retryWhen resubscribes after errors up to
        // the configured count and delay before the error handler sees the error. doFinally hides
        // the loading dialog on success, error or disposal.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).godFollowBefore(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<GodFollowBeforeResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: GodFollowBeforeResponse) {
                        if(response.status==1){
                            findViewById<TextView>(R.id.addFollowUpActivityHeadTv).setText("${response.nickName}")
                            ArtUtils.obtainAppComponentFromContext(this@AddFollowUpActivity).imageLoader().loadImage(this@AddFollowUpActivity, ImageConfigImpl
                                    .builder()
                                    .url(response.headImg)
                                    .isCenterCrop(true)
                                    .isCircle(true)
                                    .placeholder(R.drawable.fill_info_header)
                                    .imageView(findViewById<ImageView>(R.id.addFollowUpActivityHeadIv))
                                    .build())
                            //导入数据
                            mShowAddFollowUpDialog= ShowAddFollowUpDialog(this@AddFollowUpActivity,id!!,response.divContent)
                            // The callback is attached after construction. A chosen value
                            // overwrites the whole text field, and a completed add calls getData,
                            // which builds a new dialog and a new callback.
                            mShowAddFollowUpDialog!!.callBack = (object : ShowAddFollowUpDialog.ChooseEndCallBack {
                                override fun chooseEndCallBack(info: String) {
                                    findViewById<EditText>(R.id.addFollowUpActivityEdit).setText(info)
                                }
                                override fun addFollowEndCallBack() {
                                    //刷新数据
                                    getData()
                                }

                            })




                        }else{
                            // Any status other than 1 shows a failure toast and closes the screen.
                            ToastUtils.showShort("数据加载失败：")
                            finish()
                        }
                    }
                })
    }

    //跟进提交
    fun godfollowSubmit(){
        val content=findViewById<EditText>(R.id.addFollowUpActivityEdit).text.toString()
        // Only an empty string is rejected here; text made only of spaces is sent unchanged.
        if( StringUtils.isEmpty(content)){
            ToastUtils.showShort("跟进语不能为空")
            return
        }
        // Uses the same scheduling, retry and loading sequence as getData, sending the id and the
        // text checked above.
        ArtUtils.obtainAppComponentFromContext(this).repositoryManager().createRepository(CommonRepository::class.java).godfollowSubmit(id,content)
                .subscribeOn(Schedulers.io())
                .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe { showLoading() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }.subscribe(object : ErrorHandleSubscriber<GodfollowSubmitResponse>(ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    override fun onNext(response: GodfollowSubmitResponse) {
                        if(response.status==1){
                            ToastUtils.showShort("添加跟进成功")
                            finish()
                        }else{
                            // On failure the screen stays open with the text intact, so the user
                            // can edit and resubmit. The server's info is shown through
                            // printNoNullNetRet.
                            ToastUtils.showShort(printNoNullNetRet(response.info).toString())
                        }
                    }
                })




    }
}
