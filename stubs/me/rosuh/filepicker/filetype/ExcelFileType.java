/* Stand-in for AndroidFilePicker's ExcelFileType (not served here): .xls and .xlsx files. */
package me.rosuh.filepicker.filetype;

public class ExcelFileType implements FileType {
    @Override
    public boolean verify(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase();
        return name.endsWith(".xls") || name.endsWith(".xlsx");
    }
}
