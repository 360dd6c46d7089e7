/*
 * Shows a bottom sheet with two video options and a cancel button. One opens the device gallery
 * limited to a single video and returns the choice to the activity's onActivityResult with request
 * code 188. The other starts the video URL collection screen. Each choice closes the sheet right
 * after launching its screen.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.melnolio.www.R;
import com.melnolio.www.mvp.ui.activity.Video_url_collectActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class VideoEditDialog {
    public static void show(Activity context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_video_edit, null);
        BottomDialog mBottomDialog = new BottomDialog(context, 0) {
            @Override
            public View buildView() {
                return dialogView;
            }
        };
        dialogView.findViewById(R.id.textViewCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomDialog.disDialog();
            }
        });
        dialogView.findViewById(R.id.shipingbianjiLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one video is required, because the minimum and maximum selection counts
                // are both 1. The calling activity has to handle request code 188 to receive the
                // chosen video.
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(false) // 是否可播放音频
                        .isCamera(false)// 是否显示拍照按钮
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .openClickSound(false)// 是否开启点击声音
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188);//结果回调onActivityResult code
                // The picker runs as its own activity, so the sheet can close at once.
                mBottomDialog.disDialog();
            }
        });
        dialogView.findViewById(R.id.caijishipingLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Video_url_collectActivity.class);
                context.startActivity(i);
                // The sheet closes after the collection screen has been started.
                mBottomDialog.disDialog();

            }
        });
        mBottomDialog.bottomDialogShow();

    }


    public interface DisDialogCallBack {
        void disDialog();
    }
}
