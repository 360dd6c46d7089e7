/*
 * Lets the user build a poster by stacking picked images as draggable layers, then saves the
 * result. selectPic runs the picker with cropping and a limit of one image, then hands the cropped
 * file to addDragImage. addDragImage decodes it into a new DragImageView that fills the content
 * area, records it in mViews and makes it the layer being edited. Saving draws the content area
 * into a bitmap, writes it as a PNG under DCIM/Camera and opens PosterCropActivity on that file.
 */
package com.melnolio.www.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ImageUtils;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.app.utils.DragImageView;
import com.melnolio.www.mvp.model.RedBookPresenter;
import com.luck.picture.lib.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PosterEditActivity extends MyBaseActivity {

    private Toolbar mToolbar;
    private RelativeLayout mContentRootView;
    /**
     * Layer whose edit controls are shown; null until the first image is added.
     */
    private DragImageView mCurrentView;
    /**
     * Layers in bottom-to-top order, kept in step with the children of mContentRootView by the
     * delete and top callbacks.
     */
    private ArrayList<View> mViews;
    private TextView mAddImg;
    private TextView mAddText;
    private TextView mSave;

    @Override
    public void initData(Bundle savedInstanceState) {
        // R here is the picture library's resource class, so the toolbar id comes from it while
        // the other views use the app's R by full name.
        mToolbar = findViewById(R.id.toolbar);
        mContentRootView = findViewById(com.melnolio.www.R.id.content_root);
        mAddImg = findViewById(com.melnolio.www.R.id.add_img);
        mAddText = findViewById(com.melnolio.www.R.id.add_text);
        mSave = findViewById(com.melnolio.www.R.id.save);
        mToolbar.setTitle("编辑海报");

        getIntent().getStringExtra("id");
        mViews = new ArrayList<View>();

        mAddImg.setOnClickListener(view -> {
            selectPic();
        });

        mSave.setOnClickListener(view -> generateBitmap());
    }


    public void selectPic(){
        ImagePicker.withCrop(new RedBookPresenter()) //设置presenter
                .setMaxCount(1)//设置最大选择数
                .showCamera(true)//是否显示拍摄按钮
                .setColumnCount(4)//列表列数
                .mimeTypes(MimeType.ofImage())//选择类型
                .filterMimeTypes(MimeType.GIF)//过滤类型
                .assignGapState(false)//是否显示间隙状态栏
                .setFirstImageItem(null)//第一个显示的Item
                .setFirstImageItemSize(1,1)//第一个显示Item的宽高比
                .setVideoSinglePick(true)//视频单选模式
                .setMaxVideoDuration(20 * 60 * 1000)//视频最大时长
                .setMinVideoDuration(60 * 1000)//视频最小时长
                .pick(this, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Only the first item is used, and its crop output path, not the original
                        // file, becomes the layer.
                        addDragImage(items.get(0).getCropUrl());
                        Log.e("xxxxxxx",items.get(0).getCropUrl());
                    }
                });
    }


    public void addDragImage(String path) {
        final DragImageView dragImageView = new DragImageView(this);

        FileInputStream fis = null;
        // If the file cannot be opened, the error is only logged and fis stays null.
        try {
            fis = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        dragImageView.setBitmap(BitmapFactory.decodeStream(fis));
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        dragImageView.setOperationListener(new DragImageView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the layer from both the list and the layout so their order stays
                // the same.
                mViews.remove(dragImageView);
                mContentRootView.removeView(dragImageView);
            }

            @Override
            public void onEdit(DragImageView dragImageView) {
                // Moves edit focus: the old layer's controls are hidden before the tapped layer is
                // marked.
                mCurrentView.setInEdit(false);
                mCurrentView = dragImageView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(DragImageView dragImageView) {
                // Example: with layers [a, b, c], onTop(a) removes index 0 and appends it, giving
                // [b, c, a]. bringToFront then moves a to the end of the layout's children so it
                // draws last, while onTop(c) returns at once because c is already last.
                int position = mViews.indexOf(dragImageView);
                if (position == mViews.size() - 1) {
                    return;
                }
                DragImageView tempDragImageView = (DragImageView) mViews.remove(position);
                mViews.add(mViews.size(), tempDragImageView);
                tempDragImageView.bringToFront();
            }
        });
        // Every layer is given the same full-size area, so layers overlap across the whole content
        // view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(dragImageView, lp);
        mViews.add(dragImageView);

        // The new layer becomes the edited one, and edit mode is turned off on the previous layer.
        setCurrentEdit(dragImageView);
    }


    private void setCurrentEdit(DragImageView dragImageView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = dragImageView;
        mCurrentView.setInEdit(true);
    }

    private void generateBitmap() {
        // The bitmap matches the content area's current size; if that width or height is 0 because
        // layout has not run, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the root view renders its children in order, so the layers appear in their
        // stacking order.
        mContentRootView.draw(canvas);

        // The file is named by the current time in milliseconds, so each save creates a new file.
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png";
        // false tells ImageUtils not to recycle the bitmap after saving.
        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.PNG, false);

        // PosterCropActivity reads the saved file's location from the "imagePath" extra.
        Intent mIntent = new Intent(PosterEditActivity.this,PosterCropActivity.class);
        mIntent.putExtra("imagePath", path);
        startActivity(mIntent);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return com.melnolio.www.R.layout.activity_poster_edit;
    }
}
