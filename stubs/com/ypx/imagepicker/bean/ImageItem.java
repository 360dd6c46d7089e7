/* Stand-in for YImagePicker's ImageItem (not served here): one picked image, copied to a local file. */
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private String path;
    private String uri;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private long time;
    private String cropUrl;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getCropUrl() { return cropUrl; }
    public void setCropUrl(String cropUrl) { this.cropUrl = cropUrl; }
}
