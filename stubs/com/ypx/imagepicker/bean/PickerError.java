/* Stand-in for YImagePicker's PickerError (not served here): why a pick or crop gave no result. */
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL(-1, "已取消"),
    NO_PICKER(-2, "没有可用的相册应用"),
    READ_FAILED(-3, "图片读取失败"),
    CROP_FAILED(-4, "图片裁剪失败");

    private final int code;
    private final String message;

    PickerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
