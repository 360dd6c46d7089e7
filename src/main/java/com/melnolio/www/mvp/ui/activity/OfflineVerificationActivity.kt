/*
 * Runs an offline verification screen where the user scans a QR code with the camera and the
 * decoded text is checked on the server. Tapping llScan opens CaptureActivity for a result when
 * camera permission is held, or asks for it through EasyPermissions. The system permission result
 * is forwarded to EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied. A
 * successful scan returns to onActivityResult. It calls scanCode, which opens
 * TuokeVerificationActivity with the server's data on status 1 and otherwise toasts the server's
 * message. llRecord opens the verification record list.
 */
package com.melnolio.www.mvp.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.Constant
import com.melnolio.www.app.base.MyBaseActivity
import com.melnolio.www.app.utils.GSONUtil
import com.melnolio.www.mvp.model.CommonRepository
import com.melnolio.www.mvp.model.ScanCodeModel
import com.uuzuche.lib_zxing.activity.CaptureActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_offline_verification.*
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import me.jessyan.rxerrorhandler.handler.RetryWithDelay
import pub.devrel.easypermissions.EasyPermissions

/**
 * 线下核销
 */
class OfflineVerificationActivity : MyBaseActivity(),EasyPermissions.PermissionCallbacks {

    /**
     * The two request codes must differ because CAMERA labels the permission request and EWM
     * labels the scanner result checked in onActivityResult.
     */
    private val CAMERA = 10001
    private val EWM = 10002

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_offline_verification
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("线下核销")
        ImmersionBar.with(this).statusBarView(statusBarView).init()
        llScan.setOnClickListener {
            // With permission already held, the scanner opens at once. Otherwise only the request
            // is made, and the scan does not start until the user taps again.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startActivityForResult(Intent(this, CaptureActivity::class.java),EWM)
            } else {
                //申请权限
                EasyPermissions.requestPermissions(this, "请授权拍照功能后再使用功能", CAMERA, Manifest.permission.CAMERA)
            }
        }
        llRecord.setOnClickListener {
            startActivity(Intent(this@OfflineVerificationActivity, VerificationRecordActivity::class.java))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A plain denial does nothing, so the user can tap and be asked again. After "don't ask again"
     * the system no longer prompts, so a dialog tells the user to grant the permission by hand.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this).show {
                message(text = "请手动授权拍照权限后再使用功能")
            }
        }
    }

    /**
     * Only logs the granted list as JSON, and the scanner is not launched from here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        LogE("请求成功：" + GSONUtil.toJson(perms))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, or a scan closed without returning data or extras, are
        // ignored.
        if (requestCode == EWM && data != null) {
            val bundle = data.extras ?: return
            // result_type: 1 = decoded, 2 = decoding failed
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")!!
                scanCode(result)
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this@OfflineVerificationActivity, "解析二维码失败", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 扫码
     */
    private fun scanCode(code: String) {
        // The lookup runs on the io scheduler with delayed retries. The loading view is shown on
        // the main thread because that hook sits before subscribeOn(mainThread), and results are
        // delivered on the main thread.
        ArtUtils.obtainAppComponentFromContext(mContext)
            .repositoryManager()
            .createRepository(CommonRepository::class.java)
            .scanCode(code)
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(Constant.RetryWithDelay_maxRetries,
                Constant.RetryWithDelay_retryDelaySecond))
            .doOnSubscribe { showLoading() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after success, error or disposal, so the refresh spinner and
                // loading view are reset on every path. The safe call skips the spinner when srl
                // is null.
                srl?.isRefreshing = false
                hideLoading()
            }
            .subscribe(object : ErrorHandleSubscriber<ScanCodeModel>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                override fun onNext(t: ScanCodeModel) {
                    // Only status 1 counts as a valid code, and its data travels to the next
                    // screen as the "detail" extra. Every other status shows the server's info
                    // text and stays on this screen.
                    if (t.status == 1) {
                        startActivity(Intent(this@OfflineVerificationActivity, TuokeVerificationActivity::class.java)
                            .putExtra("detail",t.data))
                    } else {
                        ToastUtils.showShort(t.info)
                    }
                }
            })
    }
}
