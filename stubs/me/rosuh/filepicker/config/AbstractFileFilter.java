/* Stand-in for AndroidFilePicker's AbstractFileFilter (not served here): decides which files may be picked. */
package me.rosuh.filepicker.config;

import me.rosuh.filepicker.bean.FileItemBeanImpl;

import java.util.ArrayList;

public abstract class AbstractFileFilter {
    public abstract ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> listData);
}
