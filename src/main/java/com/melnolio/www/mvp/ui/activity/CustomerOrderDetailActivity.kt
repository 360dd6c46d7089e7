/*
 * Shows the details of one order and picks a status picture for it. The static starter puts the
 * order id into the Intent. initData reads the id back and asks the presenter to load the details.
 * The result comes back through handleMessage, which fills the text views, calls changeState for
 * the status picture and binds the goods list. showLoading and hideLoading open and close a shared
 * loading dialog while the presenter works.
 */
package com.melnolio.www.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melnolio.www.R
import com.melnolio.www.app.utils.LoadingDialogUtils
import com.melnolio.www.app.utils.printNoNull
import com.melnolio.www.mvp.model.entity.GodDetail
import com.melnolio.www.mvp.presenter.CustomerOrderDetailPresenter
import com.melnolio.www.mvp.ui.adapter.GodOrderDerailItemItemAdapter

import me.jessyan.art.base.BaseActivity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

class CustomerOrderDetailActivity : BaseActivity<CustomerOrderDetailPresenter>(), IView {

    /**
     * Null until initData reads the extra. It stays null if the screen was started without one,
     * and the null is passed on to the presenter as is.
     */
    private var order_id: String? = null

    companion object {
        /**
         * JvmStatic lets Java callers invoke this on the class itself, without going through
         * Companion.
         */
        @JvmStatic
        fun startCustomerOrderDetailActivity(mContext: Context, order_id: String?) {
            var intent = Intent(mContext, CustomerOrderDetailActivity::class.java)
            // The "order_id" key must match the one read back in initData.
            intent.putExtra("order_id", order_id)
            mContext.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(R.string.OrderDetailTitle)
        order_id = intent.getStringExtra("order_id")
        // mPresenter!! throws if obtainPresenter has not supplied a presenter before initData
        // runs. The Message carries this view and the id wrapped in a one-element array.
        mPresenter!!.godDetail(Message.obtain(this, arrayOf<Any?>(order_id)))
    }

    override fun obtainPresenter(): CustomerOrderDetailPresenter {
        return CustomerOrderDetailPresenter(ArtUtils.obtainAppComponentFromContext(this))
    }

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }

    override fun handleMessage(message: Message) {
        Preconditions.checkNotNull(message)
        // Only what == 0 is acted on. Any other code falls into the empty else branch and is
        // ignored.
        when (message.what) {
            0 -> {
                // The unchecked cast throws ClassCastException if obj is anything but a GodDetail.
                val result = message.obj as GodDetail

                // The same stringified status picks the picture through changeState and is also
                // shown as text on the next line.
                changeState(result.detail.order_status.toString())
                findViewById<TextView>(R.id.text_order_status).text = result.detail.order_status.toString()
                findViewById<TextView>(R.id.textTime).text = result.detail.create_time.toString()
                // Consignee and phone are joined with a space, and the string ends with a trailing
                // space.
                findViewById<TextView>(R.id.textName).text = "${result.detail.consignee} ${result.detail.tel} "
                findViewById<TextView>(R.id.textAddress).text =
                    "${result.detail.address}"

                //获取订单号
                findViewById<TextView>(R.id.OrderDetailActivity_order_sn).text = "订单编号：${result.detail.order_sn}"
                //获取创建时间
                findViewById<TextView>(R.id.OrderDetailActivity_time).text = "创建时间：${result.detail.create_time}"

                //获取总金额
                findViewById<TextView>(R.id.order_amount).text = result.detail.order_amount.printNoNull()

                //列表
                var linearLayoutManager = LinearLayoutManager(this);
                // A new layout manager and adapter are attached on every what-0 message, so a
                // second result replaces the first list.
                findViewById<RecyclerView>(R.id.listGoods).layoutManager = linearLayoutManager
                var adapter = GodOrderDerailItemItemAdapter(R.layout.item_my_order_item, result.list)
                findViewById<RecyclerView>(R.id.listGoods).adapter = adapter
            }
            else -> {
            }
        }
    }

    /**
     * Sets the first picture unconditionally, then overwrites it when the string matches a case.
     * For example, a status such as "其他" matches no branch and keeps the picture set here. "已通过"
     * shares the same picture as "已完成".
     */
    fun changeState(type: String) {

        findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifukuan)
        when (type) {
            "已取消" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_yiquxiao)
            }
            "已完成" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_jiaoyiwancheng)
            }
            "已拒绝" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_yijujue)
            }
            "待付款" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifukuan)
            }
            "待发货" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daifahuo)
            }
            "已通过" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_jiaoyiwancheng)
            }
            "待收货" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daishouhuo)
            }
            "待评价" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_daipinggu)
            }
            "退款申请中" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_tuikuanshenqing)
            }
            "退款成功" -> {
                findViewById<ImageView>(R.id.imageState).setImageResource(R.drawable.order_detail_image_tuikuanzhong)
            }

        }


    }


    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_customer_order_detail
    }


}
