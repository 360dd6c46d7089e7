/* Stand-in for YImagePicker's MimeType (com.ypx.yimagepicker, not served here): media types a pick
   may show or filter out. */
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    HEIC("image/heic", "heic");

    private final String mimeTypeName;
    private final String[] extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = extensions;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP, HEIC);
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public String getExtension() {
        return extensions[0];
    }

    /** The type of a mime string such as "image/png", or null if unknown. */
    public static MimeType of(String mime) {
        if (mime != null) {
            for (MimeType type : values()) {
                if (type.mimeTypeName.equalsIgnoreCase(mime)) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
