/*
 * Shows a fixed list of people handed in as a serializable list; it makes no network request.
 * newInstance stores the list under "DATA". initData reads it back, builds an inline adapter that
 * fills in name, department, position, two description lines and a round avatar for each entry,
 * and gives it the list. initView inflates the layout once and returns the same view on every
 * later view creation.
 */
package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melnolio.www.R
import com.melnolio.www.app.glide.ImageConfigImpl
import com.melnolio.www.app.net.response.TaskMySendInfoResponse
import com.melnolio.www.mvp.presenter.MyPresenter

import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class MySendTaskInfoFragment : BaseFragment<MyPresenter>(), IView {


    private var mInflate: View? = null
    /**
     * Replaced in initData by the list from the arguments. If "DATA" is missing or is not that
     * list type, it stays empty and no rows are shown.
     */
    var dataBeans = java.util.ArrayList<TaskMySendInfoResponse.DataBean>()

    override fun initData(savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable("DATA") as? java.util.ArrayList<TaskMySendInfoResponse.DataBean>)?.let { dataBeans = it }
        val layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = object : BaseQuickAdapter<TaskMySendInfoResponse.DataBean, BaseViewHolder>(R.layout.item_fragment_my_send_task_info) {
            // item!! throws if the adapter holds a null entry. The "" + prefix makes a null field
            // show as the text "null".
            override fun convert(helper: BaseViewHolder, item: TaskMySendInfoResponse.DataBean?) {
                val image = helper.getView<ImageView>(R.id.image)
                helper.setText(R.id.name, "" + item!!.name)
                helper.setText(R.id.depart, "" + item.depart)
                helper.setText(R.id.position, "" + item.position)
                helper.setText(R.id.des1, "" + item.des1)
                helper.setText(R.id.des2, "" + item.des2)
                // The avatar is loaded through the app's image loader, center-cropped into a
                // circle, with fill_info_header shown until it arrives.
                ArtUtils.obtainAppComponentFromContext(mContext)
                    .imageLoader().loadImage(
                        mContext,
                        ImageConfigImpl
                            .builder()
                            .url(item.img)
                            .isCenterCrop(true)
                            .isCircle(true)
                            .placeholder(R.drawable.fill_info_header)
                            .imageView(image)
                            .build()
                    )

            }


        }
        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<TaskMySendInfoResponse.DataBean, BaseViewHolder>).setNewData(dataBeans)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated view is kept in mInflate, so the same view comes back each time the
        // fragment rebuilds its view.
        if (mInflate == null) {
            mInflate = inflater.inflate(R.layout.fragment_my_send_task_info, container, false)
        }
        try {
            // A cached view can still be attached to its previous container and has to be detached
            // before it is returned again. On the first call parent is null, the cast to ViewGroup
            // throws, and the catch only prints it.
            val viewParent = mInflate!!.parent
            (viewParent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return mInflate!!
    }

    override fun obtainPresenter(): MyPresenter? {
        // No presenter is created; all data arrives through the arguments.
        return null
    }

    override fun showMessage(message: String) {

    }

    override fun handleMessage(message: Message) {

    }

    override fun setData(data: Any?) {

    }

    companion object {

        /**
         * The list is put in the Bundle with putSerializable under "DATA", the key initData reads
         * back.
         */
        fun newInstance(dataBeans: ArrayList<TaskMySendInfoResponse.DataBean>): MySendTaskInfoFragment {
            val fragment = MySendTaskInfoFragment()
            val args = Bundle()
            args.putSerializable("DATA", dataBeans)
            fragment.arguments = args
            return fragment
        }
    }
}
