/* Stand-in for AndroidFilePicker's file type contract (not served here). */
package me.rosuh.filepicker.filetype;

public interface FileType {
    /** Whether the file name belongs to this type. */
    boolean verify(String fileName);
}
