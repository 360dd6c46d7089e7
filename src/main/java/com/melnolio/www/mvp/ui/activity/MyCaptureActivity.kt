/*
 * Hosts a QR code scanner and returns the decoded text to the calling activity. A CaptureFragment
 * with the my_camera layout fills the container and reports results to analyzeCallback. The same
 * callback also decodes an image picked from the gallery in onActivityResult. Either way the
 * callback finishes the activity with RESULT_OK and a bundle whose RESULT_TYPE marks success or
 * failure and whose RESULT_STRING holds the text. showMessage and handleMessage do nothing.
 */
package com.melnolio.www.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.mvp.presenter.MyCapturePresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class MyCaptureActivity : BaseActivity<MyCapturePresenter>(), IView {

    /**
     * 处理二维码扫描结果
     */
    private var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        // The caller reads RESULT_TYPE to confirm success and RESULT_STRING for the decoded text.
        override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
            bundle.putString(CodeUtils.RESULT_STRING, result)
            resultIntent.putExtras(bundle)
            this@MyCaptureActivity.setResult(Activity.RESULT_OK, resultIntent)
            this@MyCaptureActivity.finish()
        }

        // A failure still returns RESULT_OK, so callers must check RESULT_TYPE rather than the
        // result code. RESULT_STRING is empty here.
        override fun onAnalyzeFailed() {

            val resultIntent = Intent()
            val bundle = Bundle()
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED)
            bundle.putString(CodeUtils.RESULT_STRING, "")
            resultIntent.putExtras(bundle)
            this@MyCaptureActivity.setResult(Activity.RESULT_OK, resultIntent)
            this@MyCaptureActivity.finish()
        }
    }

    override fun showMessage(message: String) {}

    override fun handleMessage(message: Message) {}

    override fun initData(savedInstanceState: Bundle?) {

        ScreenUtils.setFullScreen(this)//全屏

        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        // Camera scans and gallery decodes use one callback, so both end the activity in the same
        // way.
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment)
            .commit()


        // Opens a single-image gallery picker with preview, no camera entry and no cropping.
        findViewById<TextView>(R.id.textXC).setOnClickListener(View.OnClickListener {
            // The request code CHOOSE_REQUEST must match the branch in onActivityResult.
            PictureSelector.create(ActivityLifecycleCallbacksImpl.curActivity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        })

        // Finishing without setResult returns RESULT_CANCELED to the caller.
        findViewById<ImageView>(R.id.imageBack).setOnClickListener(View.OnClickListener {
            finish()
        })

    }

    /**
     * The presenter is built from the app component of this activity.
     */
    override fun obtainPresenter(): MyCapturePresenter? = MyCapturePresenter(ArtUtils.obtainAppComponentFromContext(this))

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_cature
    }


    /**
     * Only a confirmed pick is handled; a cancelled picker leaves the scanner open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {

                PictureConfig.CHOOSE_REQUEST -> {
                    val list: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // This switches off borders in LogUtils' global configuration, not just for
                    // this one call.
                    LogUtils.getConfig().setBorderSwitch(false)
                    LogUtils.json(list)
                    // The first picked image is decoded from its realPath. The callback then
                    // returns the result to the caller and finishes this activity.
                    CodeUtils.analyzeBitmap(list[0].realPath, analyzeCallback)
                }
                else -> {}
            }
        }
    }
}
