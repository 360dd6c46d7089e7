/*
 * Lists audience members, each row showing a nickname and an avatar. setUserData replaces the rows
 * by copying into the adapter's own list. setType decides whether tv_next is hidden on rows bound
 * after the call.
 */
package com.melnolio.www.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnolio.www.R;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.AudienceInfo;

import java.util.ArrayList;
import java.util.List;

public class TCAudienceOnLineAdapter extends BaseQuickAdapter<AudienceInfo.UserInfo, BaseViewHolder> {

    /**
     * Backing list passed to setNewData; the same instance is cleared and refilled on every
     * setUserData call.
     */
    private List<AudienceInfo.UserInfo> userInfoList = new ArrayList<>();

    /**
     * Shows the given audience: they are copied into this adapter's own list, which becomes the
     * rows shown, so the caller's list is never cleared.
     */
    public void setUserData(List<AudienceInfo.UserInfo> userInfos) {
        this.userInfoList.clear();
        this.userInfoList.addAll(userInfos);
        this.setNewData(this.userInfoList);
    }

    public TCAudienceOnLineAdapter(int layoutResId, List<AudienceInfo.UserInfo> data) {
        super(layoutResId, data);
    }
    Context mContext;
    private String type;

    /**
     * Read during convert, so rows already on screen reflect a new type only after they are bound
     * again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AudienceInfo.UserInfo item) {
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The avatar is loaded with the image view's own context, with face as the fallback
        // drawable.
        TCUtils.showPicWithUrl(iv_avatar.getContext(), iv_avatar, item.getAvatar(), R.drawable.face);
        TextView tv = helper.getView(R.id.tv_next);
        // Only type "1" hides tv_next; for any other value, null included, this method does not
        // change its visibility.
        if ("1".equals(type)){
            tv.setVisibility(View.GONE);
        }
    }
}
