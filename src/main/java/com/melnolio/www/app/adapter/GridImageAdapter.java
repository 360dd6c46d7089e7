/*
 * Drives a draggable grid of picked images capped at MaxNumber (9 by default), where a bean with
 * an empty path is the placeholder cell that shows a stock drawable and hides its delete button.
 * convert binds each cell. A tap on the image forwards the current adapter position to the
 * optional GridImageAdapterListener. A tap on the delete icon removes that entry and, if the list
 * is now below the cap and holds no empty-path bean, appends a fresh placeholder so the user can
 * add again.
 */
package com.melnolio.www.app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;

import java.io.File;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class GridImageAdapter extends BaseItemDraggableAdapter<GridImageAdapter.GridImageBean , BaseViewHolder> {

    public int getMaxNumber() {
        return MaxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        MaxNumber = maxNumber;
    }

    /**
     * Upper bound on the list size, placeholder included, that the delete handler checks before
     * re-adding a placeholder; it is public, so it can be changed directly or through
     * setMaxNumber.
     */
    public int MaxNumber=9;

    public GridImageAdapter(int layoutResId, List<GridImageBean> data) {
        super(layoutResId, data);
    }

    /**
     * One grid cell: path is what the image loader is given as the URL, and an empty path marks
     * the add placeholder.
     */
    public static class GridImageBean{
        File file;
        int reIndex=0;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public int getReIndex() {
            return reIndex;
        }

        public void setReIndex(int reIndex) {
            this.reIndex = reIndex;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isLocalFile() {
            return isLocalFile;
        }

        public void setLocalFile(boolean localFile) {
            isLocalFile = localFile;
        }

        String path;
        boolean isLocalFile;

        public GridImageBean(String path, boolean isLocalFile) {
            this.path = path;
            this.isLocalFile = isLocalFile;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GridImageBean bean) {
        helper.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("点击删除${position}");
                // The position is read at click time, not at bind time, so it stays right after
                // drags or earlier removals.
                remove(helper.getAdapterPosition());
                boolean isNullPath=false;
                // Only an exact empty string counts here, while the binding below also renders a
                // null path as the placeholder. Example: with a cap of 9 and nine images, deleting
                // one leaves eight with no empty path, so a placeholder is appended, giving nine
                // cells again.
                for(int i=0;i<getData().size();i++){
                    if("".equals(getData().get(i).path)){
                        isNullPath=true;
                    }
                }
                if(getData().size()<getMaxNumber()&&!isNullPath){
                    addData(new GridImageBean("", false));
                }
            }
        });
        helper.setOnClickListener(R.id.fiv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGridImageAdapterListener!=null){
                    mGridImageAdapterListener.onclickItem(helper.getAdapterPosition());
                }
            }
        });
        ImageView imageView = helper.getView(R.id.fiv);
        if(StringUtils.isEmpty(bean.path)){
            helper.setVisible(R.id.iv_del,false);
            imageView.setImageResource(R.drawable.person_set_image01);
        }else{
            helper.setVisible(R.id.iv_del,true);
            ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,
                    ImageConfigImpl.builder()
                            .url(bean.path)
                            .isCenterCrop(true)
                            .placeholder(R.drawable.image_empty00).imageView(imageView).build());
        }
    }

    public interface GridImageAdapterListener{

        void onclickItem(int position);

    }

    GridImageAdapterListener mGridImageAdapterListener;

    public GridImageAdapterListener getmGridImageAdapterListener() {
        return mGridImageAdapterListener;
    }

    public void setmGridImageAdapterListener(GridImageAdapterListener gridImageAdapterListener) {
        this.mGridImageAdapterListener = gridImageAdapterListener;
    }
}
