/*
 * Typed getters and setters over SPUtils keys, each with a fixed default, plus a per-id counter
 * list stored through ACacheUtils under CHAT_NUMBERList. The market search history is stored as a
 * JSON string and parsed back into a list. getChatNumber reads that list and returns the matching
 * entry or a fresh zero entry. setChatNumber updates or appends an entry, writes the whole list
 * back, then posts a sticky event. addChatNumber chains the two, so an increment is an unlocked
 * read-modify-write.
 */
package com.melnolio.www.app.utils

import com.blankj.utilcode.util.SPUtils
import com.melnolio.www.event.noticeevent.NoticeMyFragmentMsgTipsEvent
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

object ProjectSPUtils {

    @JvmStatic
    fun getTuoKeIsHide(): Boolean {
        // Defaults to true until setTuoKeIsHide has stored a value.
        return SPUtils.getInstance().getBoolean("TUOKE_IS_HIDE", true)
    }

    @JvmStatic
    fun setTuoKeIsHide(isHide: Boolean) {
        SPUtils.getInstance().put("TUOKE_IS_HIDE", isHide)
    }

    @JvmStatic
    fun getClipInfo(): String {
        return SPUtils.getInstance().getString("CLIP_INFO", "")
    }

    @JvmStatic
    fun setClipInfo(list: String) {
        SPUtils.getInstance().put("CLIP_INFO", list)
    }

    @JvmStatic
    fun getMarketSearch(): ArrayList<String> {
        var list = SPUtils.getInstance().getString("MARKET_SEARCH", "")
        var listString = ArrayList<String>()
        try {
            // Any exception from parsing is caught and logged, so the caller gets an empty list
            // instead of a failure.
            listString.addAll(GSONUtil.getStringList(list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return listString
    }

    @JvmStatic
    fun setMarketSearch(list: ArrayList<String>) {
        // Stored as JSON so that getMarketSearch can parse it back into a list.
        SPUtils.getInstance().put("MARKET_SEARCH", GSONUtil.toJson(list))
    }

    @JvmStatic
    fun getVIP_GRADE(): Int {
        return SPUtils.getInstance().getInt("VIP_GRADE", 0)
    }

    @JvmStatic
    fun setVIP_GRADE(isPush: Int) {
        SPUtils.getInstance().put("VIP_GRADE", isPush)
    }

    @JvmStatic
    fun getIsNoCaijiEnd(): Boolean {
        return SPUtils.getInstance().getBoolean("IS_No_CJ_End", false)
    }

    @JvmStatic
    fun setIsNoCaijiEnd(isPush: Boolean) {
        SPUtils.getInstance().put("IS_No_CJ_End", isPush)
    }

    @JvmStatic
    fun getIsPush(): Boolean {
        return SPUtils.getInstance().getBoolean("IS_PUSH", true)
    }

    @JvmStatic
    fun setIsPush(isPush: Boolean) {
        SPUtils.getInstance().put("IS_PUSH", isPush)
    }

    @JvmStatic
    fun getCompany(): String {
        return SPUtils.getInstance().getString("company", "")
    }

    @JvmStatic
    fun setCompany(company: String) {
        SPUtils.getInstance().put("company", company)
    }

    @JvmStatic
    fun setIsV(company: Boolean) {
        SPUtils.getInstance().put("IS_V", company)
    }

    @JvmStatic
    fun getIsV(): Boolean {
        return true
    }

    /**
     * Entries of the list cached under CHAT_NUMBERList.
     */
    class ChatNumberBean : Serializable {
        var number: Int = 0
        var id: String = ""
    }

    @JvmStatic
    fun getChatNumber(id: String): ChatNumberBean {
        // Returned when no cached entry matches; it is not added to the cache.
        var company = ChatNumberBean()
        company.id = id
        company.number = 0
        try {
            var list: ArrayList<ChatNumberBean> = ArrayList()
            try {
                // If the lookup yields null or another type, the cast throws, the exception is
                // caught, and the list stays empty.
                list = ACacheUtils.getObject("CHAT_NUMBERList", null) as ArrayList<ChatNumberBean>
            } catch (e: Exception) {
                e.printStackTrace()
            }
            for (x in list) {
                if (id.equals(x.id)) {
                    // Returns the cached instance of the first match, not a copy made here.
                    return x
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return company
    }

    @JvmStatic
    fun setChatNumber(id: String, company: Int) {
        try {
            var list: ArrayList<ChatNumberBean> = ArrayList()
            try {
                list = ACacheUtils.getObject("CHAT_NUMBERList", null) as ArrayList<ChatNumberBean>

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // isNew becomes true when a matching entry was updated, so a new entry is appended
            // only when none matched; every duplicate match is updated.
            var isNew = false
            for (x in list) {
                if (id.equals(x.id)) {
                    x.number = company
                    isNew = true
                }
            }
            if (!isNew) {
                val cBean = ChatNumberBean()
                cBean.id = id
                cBean.number = company
                list.add(cBean)
            }
            // The whole list is written back, replacing the cached one.
            ACacheUtils.putObject("CHAT_NUMBERList", list)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Posted even if reading or writing the cache failed. Being sticky, it also reaches
        // subscribers that register later. The text is the count, or empty when the count is zero
        // or negative: 5 gives "5", 0 gives "".
        EventBus.getDefault().postSticky(
            NoticeMyFragmentMsgTipsEvent(
                3,
                if (company > 0) company.toString() else ""
            )
        )
    }

    @JvmStatic
    fun addChatNumber(id: String) {
        // For an id with no entry this stores 0 + 1 = 1 and posts "1".
        setChatNumber(id, getChatNumber(id).number + 1)
    }
}
