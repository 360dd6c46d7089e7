package com.melnolio.www.mvp.ui.zhibo;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolio.www.R;
import com.melnolio.www.app.net.response.LiveRoom_roomInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Watches a live room (LiveDescActivity → 观看直播). The room arrives as a sticky
 * LiveRoom_roomInfoResponse. The Tencent live player cannot run here, so the screen shows the
 * room's title and details and says that the stream cannot be played.
 */
public class TCLivePlayerActivity extends BaseActivity<IPresenter> implements IView {

    private LiveRoom_roomInfoResponse room;
    private boolean viewsReady;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_live_player_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewsReady = true;
        showRoom(this, "观看直播", room);
    }

    /** Delivered at registration, before initData, and again if another room is posted. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRoomInfo(LiveRoom_roomInfoResponse response) {
        EventBus.getDefault().removeStickyEvent(response);
        room = response;
        if (viewsReady) {
            showRoom(this, "观看直播", room);
        }
    }

    /**
     * Fills activity_live_player_info: the bar title, the room's title and one line per plain
     * field of the room data, and the note that playing is not possible here.
     */
    static void showRoom(BaseActivity<?> activity, String screenTitle, LiveRoom_roomInfoResponse room) {
        activity.findViewById(R.id.backTv).setOnClickListener(v -> activity.finish());
        ((TextView) activity.findViewById(R.id.textTitle)).setText(screenTitle);
        TextView roomTitleTv = activity.findViewById(R.id.roomTitleTv);
        TextView roomInfoTv = activity.findViewById(R.id.roomInfoTv);
        ((TextView) activity.findViewById(R.id.noteTv)).setText("此环境无法播放直播视频（" + screenTitle + "）");
        if (room == null) {
            roomTitleTv.setText("没有直播间信息");
            roomInfoTv.setText("");
            return;
        }
        JsonElement tree = new Gson().toJsonTree(room);
        JsonObject data = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        JsonElement inner = data.get("data");
        if (inner != null && inner.isJsonObject()) {
            data = inner.getAsJsonObject();
        }
        String title = first(data, "title", "name", "room_name");
        roomTitleTv.setText(title.isEmpty() ? "直播间" : title);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                sb.append(e.getKey()).append("：").append(e.getValue().getAsString()).append('\n');
            }
        }
        roomInfoTv.setText(sb.toString().trim());
    }

    private static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement v = o.get(key);
            if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
                return v.getAsString();
            }
        }
        return "";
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
