/*
 * Screen where the user enters or confirms an article link and sends it to the backend through
 * CommonRepository. The link comes from the launching intent's "url" extra and is shown in an
 * editable field. Tapping the button sends the field's current text, shows a loading dialog while
 * the request runs, and retries failures. On success it opens DraftSaveActivity with the returned
 * title, first image and source, then closes itself.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.ArticlegetmpForwardSourceResponse
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.presenter.ArticlePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

class PublicAcBuildActivity : BaseActivity<ArticlePresenter>(), IView {

    /**
     * Holds only the link that arrived with the intent; the request reads the edit field instead,
     * so this value is not sent.
     */
    var url = ""
    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_public_ac_build
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("转发公众号文章")
        // If the "url" extra is absent or reading it fails, the exception is only logged and the
        // field keeps its layout default.
        try {
            url = intent.getStringExtra("url")
            findViewById<EditText>(R.id.urlEdit).setText(printNoNull(url))
        } catch (E: Exception) {
            E.printStackTrace()
        }
        findViewById<TextView>(R.id.getUrlBt).setOnClickListener {
            ArticlempForwardSource()
        }
    }

    /**
     * Returning null means no presenter exists; the request is made directly against the
     * repository below.
     */
    override fun obtainPresenter(): ArticlePresenter? {
        return null;
    }

    override fun showLoading() {
        LoadingDialog.getInstance().setDialog(this, "")
    }

    override fun hideLoading() {
        LoadingDialog.getInstance().dismissDialog()
    }

    fun ArticlempForwardSource(){
        // This local shadows the field, so the text as edited by the user is both sent and
        // forwarded to the draft screen.
        var url = findViewById<EditText>(R.id.urlEdit).text.toString()
        if (StringUtils.isEmpty(url)){
            ToastUtils.showShort("请输入文章链接")
            return
        }
        ArtUtils.obtainAppComponentFromContext(this)!!.repositoryManager().createRepository(
            CommonRepository::class.java)
            .ArticlempForwardSource(url)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { this.showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { this.hideLoading() }
            .subscribe(object : ErrorHandleSubscriber<ArticlegetmpForwardSourceResponse>(ArtUtils.obtainAppComponentFromContext(this)!!.rxErrorHandler()) {

                override fun onNext(res: ArticlegetmpForwardSourceResponse) {
                    // Any status other than 1 only shows the server's info text and stays on this
                    // screen.
                    if (res.status!=1){
                        ToastUtils.showShort(res.info)
                    }else{
                        var imgUrl = ""
                        try {
                            // An empty or missing pic list leaves imgUrl as an empty string rather
                            // than aborting the hand-off.
                            imgUrl = res.pic[0]
                        }catch (E:Exception){
                            E.printStackTrace()
                        }
                        val intent = Intent(this@PublicAcBuildActivity, DraftSaveActivity::class.java)
                        intent.putExtra("type",DraftSaveActivity.GONGZHONGHAO)
                        intent.putExtra("url",url)
                        intent.putExtra("title",res.title)
                        intent.putExtra("IMAGE_URL",imgUrl)
                        intent.putExtra("Source",res.source)
                        startActivity(intent)
                        // Finishing removes this screen, so going back from the draft screen skips
                        // it.
                        this@PublicAcBuildActivity.finish()
                    }
                }

                // The base subscriber reports the error through the app's rxErrorHandler.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }
            })


    }

    override fun handleMessage(message: Message) {


    }

    override fun showMessage(message: String) {

    }
}
