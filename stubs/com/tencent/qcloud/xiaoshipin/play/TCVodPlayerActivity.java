/* Stand-in for Tencent Xiaoshipin (com.tencent.qcloud.xiaoshipin, a short-video demo source module on LiteAV native code): the video bean and the player screen the app starts. */
package com.tencent.qcloud.xiaoshipin.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.xiaoshipin.mainui.list.TCVideoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the videos of extra "txlive_info_list" (a list of TCVideoInfo) by title, with the one at
 * "txlive_info_position" selected; its title is the screen title. Playback (LiteAV) is not had here.
 */
public class TCVodPlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TCVideoInfo> videos = new ArrayList<>();
        Serializable extra = getIntent().getSerializableExtra("txlive_info_list");
        if (extra instanceof List) {
            for (Object o : (List<?>) extra) {
                if (o instanceof TCVideoInfo) {
                    videos.add((TCVideoInfo) o);
                }
            }
        }
        List<String> titles = new ArrayList<>();
        for (TCVideoInfo v : videos) {
            titles.add(TextUtils.isEmpty(v.title) ? String.valueOf(v.playurl) : v.title);
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> setTitle(titles.get(position)));
        setContentView(list);
        int position = getIntent().getIntExtra("txlive_info_position", 0);
        if (position >= 0 && position < titles.size()) {
            list.setItemChecked(position, true);
            list.setSelection(position);
            setTitle(titles.get(position));
        }
    }
}
