/*
 * Shows a dialog whose image is loaded from a URL on a background thread. The decoded bitmap is
 * kept in the bitmap field and drawn through the Handler, which must post to the UI thread. save
 * and shareWxPyq read that field, so before loading finishes, or after it fails, they work with
 * null. Saving writes a PNG to the camera folder, and sharing builds a ShareUtils.ShareBean.
 */
package com.melnolio.www.app.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.melnolio.www.R
import com.melnolio.www.app.ActivityLifecycleCallbacksImpl
import com.melnolio.www.app.utils.BitmapUtils
import com.melnolio.www.app.utils.ProjectFileUtils
import com.melnolio.www.app.utils.ShareUtils
import com.luck.picture.lib.tools.ScreenUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File

class GiveVipShareDialog() {

    var bitmap: Bitmap? = null


    fun show(context: Context, url: String, handler: Handler) {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_give_vip, null)
        val create =
            AlertDialog.Builder(context, R.style.dialog).setCancelable(true).setView(view).create()

        var image: ImageView = view.findViewById(R.id.image)
        var save: ImageView = view.findViewById(com.melnolio.www.R.id.iv_save)
        var weixin: ImageView = view.findViewById(com.melnolio.www.R.id.iv_weixin)
        var pyq: ImageView = view.findViewById(com.melnolio.www.R.id.iv_pyq)

        // Glide's submit().get() blocks until the image is ready, so loading runs on a new thread
        // rather than on the caller's.
        Thread() {
            showImage(context, image, url, handler)
        }.start()

        save.setOnClickListener {
            save(context, create)
        }

        weixin.setOnClickListener {
            // The two share buttons differ only in the flag stored in ShareBean.sceneSessionFlag:
            // 1 here and 0 for pyq.
            shareWxPyq(context, create, 1, url)

        }
        pyq.setOnClickListener {
            shareWxPyq(context, create, 0, url)
        }

        create.show()
    }

    fun save(context: Context, dialog: AlertDialog) {
        val title = System.currentTimeMillis()
        // The path is external storage/DCIM/Camera/<current millis>.png, so each save gets a new
        // file name.
        val absolutePath = (Environment.getExternalStorageDirectory()
            .absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + "${title}.png")

        val saveBitmap =
            BitmapUtils.saveBitmap(bitmap, absolutePath)

        // The dialog closes only on success; on failure it stays open so the user can try again.
        if (saveBitmap) {
            ToastUtils.showShort("保存成功:${absolutePath}");
            dialog.dismiss()
            val fileList = java.util.ArrayList<File>()
            fileList.add(File(absolutePath))
            ProjectFileUtils.scannerFile(context, absolutePath, fileList)
            dialog.dismiss()
        } else {
            ToastUtils.showShort("保存失败");
        }
    }

    fun shareWxPyq(
        context: Context,
        dialog: AlertDialog,
        flag: Int,
        url: String
    ) {

        val iwxapi = ShareUtils.getIWXAPI()
        // When the reported API level is below the minimum, this only shows a toast: nothing is
        // shared and the dialog stays open.
        if (!checkIsSupportedWeachatPay(iwxapi)) {
            Toast.makeText(context, "您暂未安装微信,请下载安装最新版本的微信", Toast.LENGTH_SHORT).show()
            return
        }
        val shareBean = ShareUtils.ShareBean()
        shareBean.sceneSessionFlag = flag
        shareBean.type = 1
        shareBean.image = url
        // Both the URL and the loaded bitmap go into the ShareBean, and the bitmap is still null
        // if loading has not finished or failed.
        shareBean.bitmap = bitmap
        ShareUtils.getInstance().share(ActivityLifecycleCallbacksImpl.curActivity, shareBean)
        dialog.dismiss()

    }

    fun showImage(
        context: Context,
        image: ImageView,
        url: String,
        handler: Handler,
    ) {

        val submit = Glide.with(context).asBitmap().load(url).submit()

        val bitmap: Bitmap? =
            try { submit.get() } catch (e: Exception) { return }

        this.bitmap = bitmap

        handler.post() {

            val layoutParams: ViewGroup.LayoutParams = image.layoutParams

            // The height is fixed to the screen height minus 150dp, and the width comes from the
            // layout. The cast requires the image's parent to be a LinearLayout.
            var imageParams = layoutParams as LinearLayout.LayoutParams
            //先固定高度
            imageParams.height =
                ScreenUtils.getScreenHeight(context) - me.rosuh.filepicker.utils.ScreenUtils.dipToPx(context, 150F)

            image.layoutParams = imageParams;

            image.setImageBitmap(bitmap)

        }

    }

    fun checkIsSupportedWeachatPay(api: IWXAPI): Boolean {

        val wxSdkVersion = api.getWXAppSupportAPI()

        // Returns true only when the reported API level is at or above the fixed constant.
        return wxSdkVersion >= 0x22000001

    }

}
