package com.melnolio.www.mvp.ui.fragment

import android.os.Bundle

import com.melnolio.www.R
import com.melnolio.www.app.base.MyBaseFragment

// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
/**
 * These keys link newInstance to onCreate, and a mismatch leaves the parameters null.
 */
private const val ARG_PARAM2 = "param2"

/**
 *------------我的供应----------------
 */
class MyUserMarketSupplyFragment : MyBaseFragment() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * A fragment built without arguments, or with a key missing, leaves the matching param null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyUserMarketSupplyFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MyUserMarketSupplyFragment().apply {
                    // The arguments Bundle is kept by the system when it recreates the fragment,
                    // so the two values survive that.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun getViewLayout(): Int {
        return R.layout.fragment_my_user_market_supply
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }
}
