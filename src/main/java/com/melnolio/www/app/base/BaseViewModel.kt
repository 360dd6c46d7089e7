/*
 * A ViewModel that publishes UI state as integer codes through one LiveData. The state starts at
 * the default code, and the helpers switch it to loading, loaded or finished.
 */
package com.melnolio.www.app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

open class BaseViewModel : ViewModel() {

    /**
     * The helpers assign through LiveData.setValue, so they must be called on the main thread.
     */
    var uiData = MutableLiveData<Int>()

    init {
        uiData.value = BaseViewModel_DEF
    }

    open fun defUIData() {
        uiData.value = BaseViewModel_DEF
    }

    open fun showLoaddingUIData() {
        uiData.value = BaseViewModel_Show_loadding
    }

    open fun disLoaddingUIData() {
        uiData.value = BaseViewModel_Dis_loadding
    }

    open fun finishUIData() {
        uiData.value = BaseViewModel_Finish
    }

    open fun getDefBlock(): (CoroutineScope.() -> Unit)? {
        return null
    }

}
