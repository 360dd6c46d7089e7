package com.melnolio.www.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnolio.www.R;
import com.melnolio.www.mvp.presenter.TaskPresenter;
import com.melnolio.www.mvp.ui.fragment.TaskFragment;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 我的任务 (staff side): one tab per task type the server returns, each a TaskFragment of that
 * type. Started from the task_my push (isBoss 0) and the work grid's 任务中心.
 */
public class TaskActivity extends BaseActivity<TaskPresenter> implements IView {

    public static void startTaskActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final List<String> typeIds = new ArrayList<>();
    private final List<String> typeNames = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.backTv).setOnClickListener(v -> finish());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Until the types arrive the screen shows all tasks on one page.
        showTypes(null);
        mPresenter.taskMy(Message.obtain(this, new Object[0]));
    }

    /**
     * Turns the reply's type field into tabs. It may be a list of names, a list of {id, name}
     * objects or a single value; an empty or unreadable value leaves a single 全部 tab.
     */
    private void showTypes(Object types) {
        typeIds.clear();
        typeNames.clear();
        if (types != null) {
            JsonElement tree = new Gson().toJsonTree(types);
            if (tree.isJsonArray()) {
                for (JsonElement e : tree.getAsJsonArray()) {
                    addType(e);
                }
            } else {
                addType(tree);
            }
        }
        if (typeIds.isEmpty()) {
            typeIds.add("");
            typeNames.add("全部");
        }
        viewPager.setAdapter(new TypePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    private void addType(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString();
            if (!s.isEmpty()) {
                typeIds.add(s);
                typeNames.add(s);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String id = text(o, "id", text(o, "type", ""));
            String name = text(o, "name", text(o, "title", id));
            typeIds.add(id);
            typeNames.add(name);
        }
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? fallback : v.getAsString();
    }

    @Override
    public TaskPresenter obtainPresenter() {
        // The list pages own their adapters; this screen only asks for the task types.
        return new TaskPresenter(ArtUtils.obtainAppComponentFromContext(this), null);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        if (message.what == 0) {
            showTypes(message.obj);
        }
    }

    class TypePagerAdapter extends FragmentPagerAdapter {
        TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return TaskFragment.newInstance(typeIds.get(position));
        }

        @Override
        public int getCount() {
            return typeIds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return typeNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Distinct per type so a new type list does not reuse pages of the old one.
            return (typeIds.get(position) + "#" + position).hashCode();
        }
    }
}
