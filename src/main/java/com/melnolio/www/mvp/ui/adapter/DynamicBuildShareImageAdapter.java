/*
 * Shows pictures for DynamicBuildShareImageAdapterBean items supplied by the caller, each with a
 * selection icon. convert loads the bean's pic through the app component's image loader and draws
 * the icon as selected or unselected from isChoose. Taps on the icon go to the adapter's
 * item-child click listener, where a handler can flip the flag with setChoose and ask the adapter
 * to redraw.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.melnolio.www.app.glide.ImageConfigImpl;

import java.util.List;

import me.jessyan.art.utils.ArtUtils;

public class DynamicBuildShareImageAdapter extends BaseQuickAdapter<DynamicBuildShareImageAdapter.DynamicBuildShareImageAdapterBean,BaseViewHolder>{
    public DynamicBuildShareImageAdapter(int layoutResId, @Nullable List<DynamicBuildShareImageAdapterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBuildShareImageAdapterBean item) {
        // Registering selectIv sends its taps to the OnItemChildClickListener set on this adapter
        // rather than to the row's item click.
        helper.addOnClickListener(R.id.selectIv);
        ImageView ima = helper.getView(R.id.image);
        ImageView selectIv = helper.getView(R.id.selectIv);

        // The icon is set in both branches, so a recycled row never keeps the previous item's
        // selection state.
        if (item.isChoose){
            selectIv.setImageResource(R.drawable.sign_in_select);
        }else{
            selectIv.setImageResource(R.drawable.sign_in_unselect);
        }

        ArtUtils.obtainAppComponentFromContext(mContext).imageLoader().loadImage(mContext,ImageConfigImpl.builder()
                .url(item.getPic())
                .isCenterCrop(true)
                .placeholder(R.drawable.image_empty00)
                .imageView(ima).build());
    }



    /**
     * Holds the mutable state for one picture: its URL and whether it is currently chosen.
     */
    public static class DynamicBuildShareImageAdapterBean{
        String pic;
        /**
         * The only constructor always overwrites this initial true.
         */
        boolean isChoose=true;

        public DynamicBuildShareImageAdapterBean(String pic, boolean isChoose) {
            this.pic = pic;
            this.isChoose = isChoose;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }
    }
}
