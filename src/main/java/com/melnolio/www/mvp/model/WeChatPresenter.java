package com.melnolio.www.mvp.model;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Picker presenter for EditVrActivity; the interface's default tip (a short toast) is all it
 * needs.
 */
public class WeChatPresenter implements IPickerPresenter {
}
