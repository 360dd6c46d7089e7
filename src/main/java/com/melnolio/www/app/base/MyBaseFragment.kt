/*
 * Base fragment that inflates its layout once, keeps that view in mInflate and hands the same
 * instance back each time the fragment's view is recreated. Subclasses supply the layout through
 * getViewLayout. ButterKnife is bound on every initView and unbound in onDestroyView, so the two
 * must alternate. No presenter is created. Loading and messages go through shared utilities.
 */
package com.melnolio.www.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import com.melnolio.www.app.utils.LoadingDialogUtils
import me.jessyan.art.base.BaseFragment
import me.jessyan.art.mvp.IPresenter
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils
import me.jessyan.art.utils.Preconditions

abstract class MyBaseFragment : BaseFragment<IPresenter?>(), IView {
    /**
     * Never reset to null, so it outlives onDestroyView and is reused by the next initView.
     */
    var mInflate: View? = null

    /**
     * Throws if read before initView has run.
     */
    val rootView: View
        get() = mInflate!!
    var unbinder: Unbinder? = null
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (mInflate == null) {
            mInflate = inflater.inflate(getViewLayout(), container, false)
        }
        // Detach the cached view from its previous parent before it is reused
        try {
            // On first inflation the parent is null, so the cast throws and the catch absorbs it.
            // On reuse the view still sits in its old container and must leave it before it can be
            // attached again.
            val parent = mInflate!!.parent
            (parent as ViewGroup).removeView(mInflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rebound on each call because onDestroyView released the previous binding.
        unbinder = ButterKnife.bind(this, mInflate!!)
        return mInflate!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Needs initView to have run first, otherwise unbinder is null and this throws.
        unbinder!!.unbind()
    }

    abstract fun getViewLayout(): Int
    override fun obtainPresenter(): IPresenter? {
        return null
    }

    override fun handleMessage(message: Message) {}
    override fun showLoading() {
        LoadingDialogUtils.showLoading(mContext);
    }

    override fun hideLoading() {
        LoadingDialogUtils.dismissLoadDialog()
    }

    override fun showMessage(message: String) {
        Preconditions.checkNotNull(message)
        ArtUtils.snackbarText(message)
    }
}
