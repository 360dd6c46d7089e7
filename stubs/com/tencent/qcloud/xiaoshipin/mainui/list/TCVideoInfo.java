/* Stand-in for Tencent Xiaoshipin (com.tencent.qcloud.xiaoshipin, a short-video demo source module on LiteAV native code): the video bean and the player screen the app starts. */
package com.tencent.qcloud.xiaoshipin.mainui.list;

import com.melnolio.www.mvp.model.entity.GoodsGet;

import java.io.Serializable;
import java.util.List;

/** One video handed to TCVodPlayerActivity, with the goods shown beside it (the app's own bean). */
public class TCVideoInfo implements Serializable {
    public String id;
    public String userid;
    public String groupid;
    public String playurl;
    public String hlsPlayUrl;
    public String fileid;
    public String title;
    public String frontcover;
    public String headpic;
    public String nickname;
    public String avatar;
    public String location;
    public String likeCount;
    public String viewerCount;
    public String createTime;
    public String startTime;
    public int review_status;
    public String share_num;
    public String share_title;
    public String inform_url;
    public int is_boss;
    public int can_delete;
    public String user_company_name;
    public List<GoodsGet.DataBean> goods_list;
    public String bg_pic;
    public String str;
}
