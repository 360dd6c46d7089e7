/*
 * Lets the user edit the guide text of a shared card while a preview updates live. On start it
 * loads the card's basic info through CardbasicInfoUtils and fills the editor, preview, avatar and
 * picture. If the load fails or returns no data, it shows a toast and closes. A button restores
 * the server's pre_guide text. Saving writes the edited guide into the response cached on
 * CardbasicInfoUtils, not this activity's field, then sends it, and closes only when the returned
 * code is 1.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.CardbasicInfoResponse
import com.melnolio.www.app.utils.CardbasicInfoUtils
import com.melnolio.www.app.utils.LoadingDialog
import com.melnolio.www.app.utils.isEmptyStr
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.presenter.ShareCardSetPresenter

import kotlinx.android.synthetic.main.activity_share_card_set.*

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

/**
 * 分享名片设置
 */
class ShareCardSetActivity : BaseActivity<ShareCardSetPresenter>(), IView {

    companion object {
        /**
         * Starts the screen with no extras; all its data comes from the load in initData.
         */
        fun startShareCardSetActivity(mContext: Context) {
            val intent = Intent(mContext, ShareCardSetActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Replaced by each load callback; the save path reads the copy on CardbasicInfoUtils instead.
     */
    public var mCardbasicInfoResponse = CardbasicInfoResponse()

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_share_card_set
    }

    /**
     * 可用于获取 Intent 传递的数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Paired with removeFirstView, which the load callback calls once a response arrives.
        addFirstView()

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.viewBar))
                .init()
        setTitle(R.string.ShareCardSetTitle)
        ShareCardSetActivitySave.setOnClickListener {
            saveCardbasicInfo()
        }
        ShareCardSetActivityGuideEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Mirrors every change into the preview, including text set in code by the load
            // callback or the pre_guide button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ShareCardSetActivityGuideTv.text = s
            }

        })
        // Runs after the watcher is attached, so filling the editor from the response also updates
        // the preview.
        CardbasicInfo()
    }

    override fun obtainPresenter(): ShareCardSetPresenter? {
        return ShareCardSetPresenter(ArtUtils.obtainAppComponentFromContext(this))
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

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        when (message.what) {
        }
    }

    private fun CardbasicInfo() {
        CardbasicInfoUtils.getCardbasicInfo(this, this, object : CardbasicInfoUtils.GetCardbasicInfoCallBack {
            override fun getCardbasicInfo(response: CardbasicInfoResponse) {
                removeFirstView()
                mCardbasicInfoResponse = response
                // Only status 1 with non-null data fills the screen; status 1 with null data and
                // any other status both show the network-data error and close.
                if (mCardbasicInfoResponse != null && mCardbasicInfoResponse.status == 1) {
                    if (mCardbasicInfoResponse.data == null) {
                        ToastUtils.showShort(getString(R.string.net_data_err))
                        finish()
                    } else {
                        ShareCardSetActivityGuideEt.setText("${mCardbasicInfoResponse.data.guide.printNoNull()}")
                        ShareCardSetActivityGuideTv.text = "${mCardbasicInfoResponse.data.guide.printNoNull()}"
                        // Restores pre_guide into both editor and preview, replacing whatever the
                        // user typed.
                        ShareCardSetActivityPreGuideBt.setOnClickListener {
                            ShareCardSetActivityGuideEt.setText("${mCardbasicInfoResponse.data.pre_guide.printNoNull()}")
                            ShareCardSetActivityGuideTv.text = "${mCardbasicInfoResponse.data.pre_guide.printNoNull()}"
                        }
                        // The same picture is loaded twice: circle-cropped for the header and
                        // center-cropped for the content view, each with the empty placeholder.
                        ArtUtils.obtainAppComponentFromContext(this@ShareCardSetActivity).imageLoader().loadImage(this@ShareCardSetActivity,
                                ImageConfigImpl
                                        .builder()
                                        .url(mCardbasicInfoResponse.data.pic)
                                        .isCenterCrop(true)
                                        .isCircle(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(imageHeader)
                                        .build())
                        ArtUtils.obtainAppComponentFromContext(this@ShareCardSetActivity).imageLoader().loadImage(this@ShareCardSetActivity,
                                ImageConfigImpl
                                        .builder()
                                        .url(mCardbasicInfoResponse.data.pic)
                                        .isCenterCrop(true)
                                        .placeholder(R.drawable.image_empty00)
                                        .imageView(contentIv)
                                        .build())
                    }

                } else {
                    ToastUtils.showShort(getString(R.string.net_data_err))
                    finish()
                }
            }
        });
    }

    fun saveCardbasicInfo() {
        // The shared cached response must already hold data; otherwise the user is told to log in
        // again and nothing is sent.
        if (CardbasicInfoUtils.mCardbasicInfoResponse == null || CardbasicInfoUtils.mCardbasicInfoResponse!!.getData() == null) {
            ToastUtils.showShort("用户信息错误请重新登录")
            return;
        }
        // Blank guide text is rejected before anything is changed.
        if (ShareCardSetActivityGuideEt.text.toString().isEmptyStr()){
            ToastUtils.showShort("请输入有效的引导语")
            return
        }
        // The cached object is changed before the request, so it keeps the new guide even if the
        // save fails.
        CardbasicInfoUtils.mCardbasicInfoResponse!!.data.guide = "${ShareCardSetActivityGuideEt.text.toString()}"
        CardbasicInfoUtils.saveCardsetBaseInfo(this, this, object : CardbasicInfoUtils.SaveCardbasicInfoCallBack {
            override fun saveCardbasicInfo(code: Int, info: String) {
                ToastUtils.showShort(info)
                // Any other code leaves the screen open with the returned info already shown.
                if (code == 1) {
                    finish()
                }
            }
        })
    }
}
