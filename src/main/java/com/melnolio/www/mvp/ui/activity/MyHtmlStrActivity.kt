/*
 * Shows a title and a block of HTML text passed in through the launching Intent. initData reads
 * both extras and shows an error toast if either is empty. Otherwise it sets the title and renders
 * the converted HTML into activity_my_html_str.
 */
package com.melnolio.www.mvp.ui.activity

import android.os.Bundle
import android.text.Html
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnolio.www.R
import com.melnolio.www.app.utils.DeviceUtils
import com.melnolio.www.mvp.presenter.MyWebViewPresenter
import kotlinx.android.synthetic.main.activity_my_html_str.*
import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

/*本地富文本*/
class MyHtmlStrActivity : BaseActivity<MyWebViewPresenter>() ,IView{
    var title :String= ""
   var content :String =""
    /**
     * No presenter is created for this screen.
     */
    override fun obtainPresenter(): MyWebViewPresenter?{
        return null
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_my_html_str // 指定布局
    }

    override fun initData(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(viewBar).init()
        try {
            //获取上个界面信息
            title = intent.getStringExtra("title")
            content = intent.getStringExtra("WEBCONTENT")
        }catch ( e:Exception)
        {
         e.printStackTrace()
        }

        if(StringUtils.isEmpty(title)||StringUtils.isEmpty(content))
        {
            ToastUtils.showShort("数据传递错误")
        }
        else{
            setTitle(title)
            // DeviceUtils.htmlTransferred rewrites the text before Html.fromHtml parses it into
            // styled text.
            content= DeviceUtils.htmlTransferred(content)
            activity_my_html_str.text= Html.fromHtml(content)
        }

    }


    override fun showMessage(message: String) {
    }

    override fun handleMessage(message: Message) {
    }
}
