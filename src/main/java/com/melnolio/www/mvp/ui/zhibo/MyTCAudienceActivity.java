package com.melnolio.www.mvp.ui.zhibo;

import android.os.Bundle;

import com.melnolio.www.R;
import com.melnolio.www.app.net.response.LiveRoom_roomInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Audience screen of a live room (AllLiveFragment → a room that is live, after the IM login). The
 * room arrives as a sticky LiveRoom_roomInfoResponse. The Tencent live player cannot run here, so
 * the screen shows the room's title and details and says that the stream cannot be played.
 */
public class MyTCAudienceActivity extends BaseActivity<IPresenter> implements IView {

    private LiveRoom_roomInfoResponse room;
    private boolean viewsReady;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_live_player_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewsReady = true;
        TCLivePlayerActivity.showRoom(this, "直播观众", room);
    }

    /** Delivered at registration, before initData, and again if another room is posted. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRoomInfo(LiveRoom_roomInfoResponse response) {
        EventBus.getDefault().removeStickyEvent(response);
        room = response;
        if (viewsReady) {
            TCLivePlayerActivity.showRoom(this, "直播观众", room);
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }
}
