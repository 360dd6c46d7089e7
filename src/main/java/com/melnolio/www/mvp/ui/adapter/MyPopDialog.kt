/*
 * Shows a pager of photos in an XPopup popup, with a position counter, the current photo's name
 * and a back button that dismisses it. The setters store the start position, type and list, and
 * onCreate reads them once when the popup is built. They must therefore be called before the popup
 * is shown. Each page selection updates curPos and reruns showPagerIndicator.
 */
package com.melnolio.www.mvp.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.melnolio.www.R
import com.melnolio.www.mvp.model.entity.PhotosListBean
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.widget.HackyViewPager

class MyPopDialog(context:Context) : BasePopupView(context) {
    lateinit var tv_indicator: TextView
    private var curPos = 0
    private var type = 0
    private var dataList: ArrayList<PhotosListBean.Data> = ArrayList()
    fun setCurPosition(curPosition: Int) {
        this.curPos = curPosition
    }

    fun setType(type: Int){
        this.type = type
    }

    fun setUrlList(list: java.util.ArrayList<PhotosListBean.Data>) {
        this.dataList = list
    }

    override fun onCreate() {
        super.onCreate()
        tv_indicator = findViewById(R.id.tv_indicator)
        val pager = findViewById<HackyViewPager>(R.id.pager)
        val adapter = MyViewPagerAdapter()
        adapter.setData(dataList)
        pager.adapter = adapter
        pager.currentItem = curPos
        // Type 1 hides the name view. INVISIBLE keeps its space, and showPagerIndicator still
        // writes its text.
        if (type==1){
            findViewById<TextView>(R.id.tvPicName).visibility = View.INVISIBLE
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                curPos = i
                showPagerIndicator()
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        showPagerIndicator()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener({
            dismiss()
        })
    }

    /**
     * Writes the counter only when there is more than one photo; for example, curPos 1 of 3 shows
     * 2/3. A blank name falls back to a fixed label. curPos must be a valid index into dataList.
     */
    fun showPagerIndicator() {
        if (dataList.size > 1) {
            val text = (curPos + 1).toString() + "/" + dataList.size
            tv_indicator.text = text
        }
        if (TextUtils.isEmpty(dataList[curPos].name)){
            findViewById<TextView>(R.id.tvPicName).text = "未命名图片"
        }else{
            findViewById<TextView>(R.id.tvPicName).text = dataList[curPos].name
        }
    }

    override fun getPopupLayoutId(): Int {
        return R.layout.pop_image_list
    }

}
