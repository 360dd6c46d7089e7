/*
 * Opens the image picker's crop screen on the file named by the "imagePath" extra. The crop frame
 * is square, inset 100 from the screen edges, not circular, uses style 2 and has a black gap
 * background, with RedBookPresenter passed to the picker. A failure is shown as a short toast, and
 * a finished crop triggers no further action here.
 */
package com.melnolio.www.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melnolio.www.R;
import com.melnolio.www.app.base.MyBaseActivity;
import com.melnolio.www.mvp.model.RedBookPresenter;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

public class PosterCropActivity extends MyBaseActivity {

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_poster_crop;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // PosterEditActivity.generateBitmap sets this extra to the PNG it has just saved.
        String path = getIntent().getStringExtra("imagePath");
        RelativeLayout imageView = findViewById(R.id.relative_lin);

        CropConfig cropConfig = new CropConfig();
        //裁剪宽高比
        cropConfig.setCropRatio(1, 1);
        //裁剪框与屏幕间距
        cropConfig.setCropRectMargin(100);
        //裁剪框不设置为圆形
        cropConfig.setCircle(false);
        cropConfig.setCropStyle(2);
        cropConfig.setCropGapBackgroundColor(Color.parseColor("#000000"));

        ImagePicker.crop(this, new RedBookPresenter(), cropConfig, path,
                new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {

                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        // The picker's error message is shown to the user as is.
                        Toast.makeText(PosterCropActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
