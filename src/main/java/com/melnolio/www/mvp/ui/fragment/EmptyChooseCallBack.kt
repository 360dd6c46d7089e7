/*
 * A ChooseCallBack whose getDataEnd does nothing when the data arrives.
 */
package com.melnolio.www.mvp.ui.fragment

class EmptyChooseCallBack : TuoKeFragment.ChooseCallBack {
    override fun getDataEnd() {

    }
}
