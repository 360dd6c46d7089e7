/* Part of the AndroidFilePicker stand-in (not served here): a window-less activity that opens the
   system document picker (ACTION_GET_CONTENT), copies the chosen files into the app cache under their
   own names, keeps those the filter accepts, and returns RESULT_OK when at least one remains.
   Manifest: <activity android:name="me.rosuh.filepicker.FilePickerActivity"
   android:theme="@android:style/Theme.Translucent.NoTitleBar"/> */
package me.rosuh.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.Toast;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidFilePicker, which shows its own file list and returns the paths where the files
 * lie, this stub hands the choice to the system document picker. It returns paths of copies in the
 * app cache, such as cache/filepicker/1700000000000/report.xlsx, so each pick writes new files
 * there.
 */
public class FilePickerActivity extends Activity {
    private static final int REQUEST_DOCUMENT = 0x7F01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !FilePickerManager.isSingleChoice());
        try {
            startActivityForResult(intent, REQUEST_DOCUMENT);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的文件管理器", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DOCUMENT) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (FilePickerManager.isSingleChoice() && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }
        File dir = new File(getCacheDir(), "filepicker/" + System.currentTimeMillis());
        ArrayList<FileItemBeanImpl> items = new ArrayList<>();
        for (Uri uri : uris) {
            File file = copy(uri, dir);
            if (file != null) {
                items.add(FileItemBeanImpl.of(file));
            }
        }
        // The library applies the filter to the list it shows before anything is chosen. Here it
        // runs on files already chosen and copied, so a rejected file's copy stays in the cache,
        // and the user learns of the rejection only from the toast below.
        AbstractFileFilter filter = FilePickerManager.getFileFilter();
        if (filter != null && !items.isEmpty()) {
            ArrayList<FileItemBeanImpl> kept = filter.doFilter(new ArrayList<>(items));
            items = kept == null ? new ArrayList<FileItemBeanImpl>() : kept;
        }
        List<String> paths = new ArrayList<>();
        for (FileItemBeanImpl item : items) {
            if (!item.isDir()) {
                paths.add(item.getFilePath());
            }
        }
        FilePickerManager.saveData(paths);
        if (!uris.isEmpty() && paths.isEmpty()) {
            Toast.makeText(this, "所选文件类型不支持", Toast.LENGTH_SHORT).show();
        }
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK);
        finish();
    }

    private File copy(Uri uri, File dir) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.isFile() ? file : null;
        }
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
            // no name from the provider
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() == null ? "file" : uri.getLastPathSegment();
        }
        name = name.replace('/', '_');
        dir.mkdirs();
        File out = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
