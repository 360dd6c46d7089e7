/*
 * Handles an item pick from a MaterialDialog list by taking the entry at that index in the
 * activity's cate list, putting its n into the shared ref, putting its v into cate_id as text, and
 * showing the name on chooseCateTvTv.
 */
package com.melnolio.www.mvp.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.LogUtils
import com.melnolio.www.app.net.response.VideoBeforeDoneResponse
import com.melnolio.www.app.utils.printNoNull

import kotlin.jvm.internal.Ref

class CateItemCallback(val curCateN: Ref.ObjectRef<String>, val activity: BuildVideoPlayActivity) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(p1: MaterialDialog, p2: Int, p3: CharSequence) {
        // An index outside cate throws before anything is assigned, and the exception is only
        // printed.
        try {
            curCateN.element = activity.mVideoBeforeDoneResponse.cate[p2].n
            activity.cate_id = "" + activity.mVideoBeforeDoneResponse.cate[p2].v
            LogUtils.e("cate:" + activity.mVideoBeforeDoneResponse.cate[p2])
            activity.chooseCateTvTv.setText(printNoNull(curCateN.element))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
