/*
 * Shows two paged lists for one live id, each a LiveAnblFragment, under a TabLayout whose tabs use
 * a custom text view. The live id comes from the launching intent and is passed to every page the
 * adapter creates. Tab text is restyled by a selection listener: dark at 16sp when selected, grey
 * at 14sp otherwise. An EventBus subscriber relabels both tabs with a name and a count from the
 * list the fragments post after a refresh.
 */
package com.melnolio.www.mvp.ui.zhibo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.melnolio.www.R
import com.melnolio.www.app.base.BaseViewModel
import com.melnolio.www.app.base.MyBaseViewBindingActivity
import com.melnolio.www.app.net.response.live_anblResponse
import com.melnolio.www.databinding.ActivityLiveAnblBinding
import org.greenrobot.eventbus.Subscribe

class LiveAnblActivity: MyBaseViewBindingActivity<ActivityLiveAnblBinding, BaseViewModel>() {

    var live_id = ""


    override fun myBaseActivityInitData(savedInstanceState: Bundle?) {
        setTitle("直播预约浏览人数")
        try {
            // If the "id" extra is absent, the !! throws, the exception is printed, and live_id
            // stays empty, so every page is created with an empty id.
            live_id = intent.getStringExtra("id")!!
        }catch (e:Exception){
            e.printStackTrace()
        }
        initViewPager()
        viewDataBinding.let {
        }

    }

    /**
     * Runs on the posting thread because no thread mode is set. The fragments post from onNext,
     * which is observed on the main thread, so this can touch the tab views.
     */
    @Subscribe
    fun receiveLiveAnblNumberEvent(events: List<live_anblResponse.TabBean>){
        try{
            for(bean in events){
                // Type "1" maps to tab 0 and any other type to tab 1, matching the adapter's
                // position + 1 types. For example, {type "2", name "A", people_num 5} makes tab 1
                // read "A(5)". A missing tab or custom view throws, and the exception is caught
                // and printed.
                if("1"==bean.type){
                    viewDataBinding!!.magicIndicator.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.textView).text = bean.name+"("+bean.people_num+")"
                }else{
                    viewDataBinding!!.magicIndicator.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.textView).text = bean.name+"("+bean.people_num+")"
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The tab loop and the adapter's getCount both read this list, so its size is both the page
     * count and the tab count.
     */
    val titles: MutableList<String> = ArrayList()

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        titles.clear()
        titles.add("预约人数")
        titles.add("浏览人数")
        viewDataBinding?.let {
            it.mViewPager.adapter = MyViewPagerAdapter(supportFragmentManager)
            // setupWithViewPager builds tabs from the adapter. These are then removed and replaced
            // with custom-view tabs, so the tab text comes from titles and not from page titles.
            it.magicIndicator.setupWithViewPager(it.mViewPager)    //导航栏和viewpager关联

            //初始化导航栏
            it.magicIndicator.removeAllTabs()
            val length = titles.size
            for (i in 0 until length) {
                val view: View = LayoutInflater.from(mContext).inflate(R.layout.tab_layout, null)
                val textView: TextView = view.findViewById(R.id.textView)
                textView.text = titles[i]
                // Only the first tab is added as selected and given the selected style. From then
                // on, the listener below keeps the styles in step with the selection.
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#333333"))
                    textView.textSize = 16f
                    it.magicIndicator.addTab(it.magicIndicator.newTab().setCustomView(view), true)
                } else {
                    textView.textSize = 14f
                    textView.setTextColor(Color.parseColor("#999999"))
                    it.magicIndicator.addTab(it.magicIndicator.newTab().setCustomView(view), false)
                }
            }

            it.magicIndicator.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val textView = tab!!.customView!!.findViewById<TextView>(R.id.textView)
                    textView.setTextColor(Color.parseColor("#333333"))
                    textView.textSize = 16f
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val textView = tab!!.customView!!.findViewById<TextView>(R.id.textView)
                    textView.setTextColor(Color.parseColor("#999999"))
                    textView.textSize = 14f
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })

            // A limit of 2 keeps both pages attached, so switching tabs does not recreate a page
            // and repeat its first load.
            it.mViewPager.offscreenPageLimit = 2
        }
    }

    inner class MyViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

        override fun getItem(position: Int): Fragment {
            // Position 0 becomes type "1" and position 1 becomes type "2". The id is read when
            // each page is created, not when the adapter is built.
            return LiveAnblFragment.newInstance("" + (position + 1), "" + live_id)
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    /**
     * No ViewModel is used, so the base class receives null.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_live_anbl
    }


    companion object{
        /**
         * Stores the id under "id", the key read in myBaseActivityInitData.
         */
        fun startLiveAnblActivity(context: Context,id:String){
            context.startActivity(Intent(context,LiveAnblActivity::class.java).putExtra("id",id))
        }
    }


}
