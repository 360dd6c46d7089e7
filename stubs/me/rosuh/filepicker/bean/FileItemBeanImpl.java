/* Stand-in for AndroidFilePicker's FileItemBeanImpl (not served here): one file offered by the picker. */
package me.rosuh.filepicker.bean;

import me.rosuh.filepicker.filetype.ExcelFileType;
import me.rosuh.filepicker.filetype.FileType;

import java.io.File;

public class FileItemBeanImpl {
    private final String fileName;
    private final String filePath;
    private final boolean isDir;
    private final FileType fileType;

    public FileItemBeanImpl(String fileName, String filePath, boolean isDir) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.isDir = isDir;
        ExcelFileType excel = new ExcelFileType();
        this.fileType = !isDir && excel.verify(fileName) ? excel : null;
    }

    public static FileItemBeanImpl of(File file) {
        return new FileItemBeanImpl(file.getName(), file.getAbsolutePath(), file.isDirectory());
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDir() {
        return isDir;
    }

    /** The recognised type of the file, or null when it has none. */
    public FileType getFileType() {
        return fileType;
    }
}
