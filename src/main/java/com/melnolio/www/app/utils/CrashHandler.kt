/*
 * Installs itself as the process-wide uncaught-exception handler. It logs each crash and, in
 * SPUtils, counts crashes that follow the previous one within 7 seconds. init must be called on
 * the singleton instance before any crash can be seen, and it saves the previous default handler
 * for delegation. When handleException returns true, the thread sleeps a second and the process
 * exits.
 */
package com.melnolio.www.app.utils

import android.content.Context
import android.util.Log

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null//系统默认的UncaughtException处理类
    private var mContext: Context? = null

    /**
     * 初始化
     * @param context
     */
    fun init(context: Context) {
        mContext = context
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        if (!handleException(ex)&& mDefaultHandler!=null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            // The one-second pause gives the toast shown by handleException a moment on screen
            // before System.exit ends the process.
            try {
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }
            System.exit(0)
        }
    }


    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        Log.e("wanbaoproject",Log.getStackTraceString(ex))

        // Count crashes that happen within 7 seconds of the previous one
        try {
            // If the stored time is missing or not a number, toLong throws and the catch below
            // starts the record and counts this crash.
            val storedTime = SPUtils.getInstance().getString("is_need_out_time")
            val lastCrashTime =storedTime.toLong()

            // Example: with the last crash stored at 10000 ms and now at 15000, the gap of 5000 is
            // under 7000, so the counter rises by one; at 18000 the gap is 8000 and the counter
            // stays.
            if (System.currentTimeMillis()-lastCrashTime<7000) {
                SPUtils.getInstance().put("is_need_outCount",  SPUtils.getInstance().getInt("is_need_outCount") + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SPUtils.getInstance().put("is_need_out_time", "" + System.currentTimeMillis())
            SPUtils.getInstance().put("is_need_outCount",  SPUtils.getInstance().getInt("is_need_outCount") + 1)

        }
        // Always refreshed, so the next crash is measured against this one.
        SPUtils.getInstance().put("is_need_out_time",  "" + System.currentTimeMillis())

        // The counter has no other reset, so once counted crashes pass 3 the toast is shown and
        // the count goes back to 0.
        if (SPUtils.getInstance().getInt("is_need_outCount") > 3) {
            Log.e("wanbaoproject","很抱歉,程序出现异常,即将退出.")
            SPUtils.getInstance().put("is_need_outCount",  0)
            ToastUtils.showLong("很抱歉,程序出现异常,即将退出.")
            return true
        }

        return true
    }

    companion object {

        const val TAG = "CrashHandler"

        /**
         * Eagerly created singleton; the private constructor makes this the only instance.
         */
        val instance = CrashHandler()
    }

}
