package com.melnolio.www.mvp.model;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * Picker presenter for the poster and dynamic screens; the interface's default tip (a short
 * toast) is all they need.
 */
public class RedBookPresenter implements IPickerPresenter {
}
