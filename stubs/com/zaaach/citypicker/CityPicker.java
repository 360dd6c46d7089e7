/* Stand-in for CityPicker (com.zaaach:citypicker, not served here; its national city database is not
   available): a dialog listing the located city and the hot cities, with a box that filters them and
   lets the user type any other city name. Picking calls onPick(position, city); a typed name that is
   not in the list is picked with position -1. Cancel/back calls onCancel; "定位" (shown when no
   located city is given) calls onLocate. */
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {
    private final Context context;
    private boolean enableAnim;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private OnPickListener onPickListener;

    private CityPicker(Context context) {
        this.context = context;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        this.hotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        final List<City> all = new ArrayList<>();
        if (locatedCity != null) {
            all.add(locatedCity);
        }
        if (hotCities != null) {
            all.addAll(hotCities);
        }
        final List<City> shown = new ArrayList<>(all);
        final List<String> names = new ArrayList<>();
        for (City city : shown) {
            names.add(city.getName());
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad / 2, pad, 0);
        final EditText search = new EditText(context);
        search.setSingleLine(true);
        search.setHint("输入城市名");
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ListView listView = new ListView(context);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final boolean[] picked = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("选择城市")
                .setView(root)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!picked[0] && onPickListener != null) {
                            onPickListener.onCancel();
                        }
                    }
                });
        if (locatedCity == null) {
            builder.setNeutralButton("定位", null);
        }
        final AlertDialog dialog = builder.create();
        if (!enableAnim && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                shown.clear();
                names.clear();
                for (City city : all) {
                    String name = city.getName() == null ? "" : city.getName();
                    String pinyin = city.getPinyin() == null ? "" : city.getPinyin();
                    if (key.isEmpty() || name.contains(key) || pinyin.toLowerCase().startsWith(key.toLowerCase())) {
                        shown.add(city);
                        names.add(name);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            City city = shown.get(position);
            picked[0] = true;
            dialog.dismiss();
            if (onPickListener != null) {
                onPickListener.onPick(all.indexOf(city), city);
            }
        });

        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                String key = search.getText().toString().trim();
                City city = null;
                for (City c : all) {
                    if (key.equals(c.getName())) {
                        city = c;
                    }
                }
                if (key.isEmpty()) {
                    return;
                }
                if (city == null) {
                    city = new City(key, "", "", "");
                }
                picked[0] = true;
                dialog.dismiss();
                if (onPickListener != null) {
                    onPickListener.onPick(all.indexOf(city), city);
                }
            });
            if (locatedCity == null) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
                    if (onPickListener != null) {
                        // Only the listener is told here, and the dialog stays open; this stub has
                        // no way to feed a located city back into the open dialog, unlike
                        // CityPicker, where the app reports the result through locateComplete and
                        // the located entry is updated.
                        onPickListener.onLocate();
                    }
                });
            }
        });
        dialog.show();
    }
}
