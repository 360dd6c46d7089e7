/*
 * Helpers that load two fonts from assets using the paths in ProjectUtilsKt, show a confirm dialog
 * that opens a web page carrying the stored ustoken, and hand out tag colours in rotation from
 * shared state. putErrorMessage sends a map to MobclickAgent as text.
 */
package com.melnolio.www.app.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.SPUtils
import com.melnolio.www.mvp.ui.activity.MainActivity
import com.melnolio.www.mvp.ui.activity.MyWebViewActivity
import com.umeng.analytics.MobclickAgent

object ProjectUtils {
    @JvmStatic
    fun getPFZHTypeface(content: Context): Typeface {
        // Each call creates a new Typeface; nothing is cached here.
        return Typeface.createFromAsset(content.assets, TypeFacePFZH)
    }

    @JvmStatic
    fun getTGEBTypeface(content: Context): Typeface {
        return Typeface.createFromAsset(content.assets, TypeFaceTGEB)
    }
    @JvmStatic
    fun showRenZhengDialg(activity: Activity){
        // The token read from SPUtils is appended as is, without encoding.
        var url ="https://api.service.example/index/pay/index?ustoken="+SPUtils.getInstance().getString("ustoken")
        val dialog = MaterialDialog(activity)
        dialog.title(text = "提示")
        dialog.message(text = MainActivity.apply_tips)
        // Only the confirm button opens the web page, at the URL built above.
        dialog.positiveButton(text = "确定") {
            MyWebViewActivity.startMyWebViewActivity(
                activity,
                "开通会员", url
            )
        }
        dialog.negativeButton(text = "取消")
        dialog.show()

    }
    /**
     * Shared rotation index; getTagLableColor reads it and advances it.
     */
    private var curTagLableColors = 0

    /**
     * Synchronized so that two callers cannot read and advance the index at once. Each call
     * returns [background, foreground], and five calls use indices 0, 1, 2, 3, 0.
     */
    @JvmStatic
    @Synchronized
    fun getTagLableColor(): IntArray {
        val result = IntArray(2)
        val bgColors = intArrayOf(
            Color.parseColor("#E5F8F6"),
            Color.parseColor("#FBEEF1"),
            Color.parseColor("#FCF4DF"),
            Color.parseColor("#E8F5FD")
        )
        val fgColors = intArrayOf(
            Color.parseColor("#8DB5CF"),
            Color.parseColor("#B57D84"),
            Color.parseColor("#DDC874"),
            Color.parseColor("#6BACCE")
        )
        // Resetting before the read keeps the index within 0..3, matching the four colours.
        if (curTagLableColors >= 4) curTagLableColors = 0
        result[0] = bgColors[curTagLableColors]
        result[1] = fgColors[curTagLableColors]
        curTagLableColors++
        return result
    }

    @JvmStatic
    fun putErrorMessage(
        content: Context,
        map: Map<String, String>
    ) {
        // The map is flattened with toString, e.g. {a=1, b=2}.
        MobclickAgent.reportError(content, map.toString())
    }
}
