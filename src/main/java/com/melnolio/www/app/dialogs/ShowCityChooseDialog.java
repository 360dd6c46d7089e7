/*
 * Shows a bottom-sheet picker with three linked columns (province, city, district), filled from a
 * server response for the current lng/lat. show() either fetches again through Map_city(), when
 * nothing is cached or the point has moved since the last fetch, or goes straight to
 * showPickerView(). Selection lives in the act flags (1 = selected) on the response beans
 * themselves: the adapters draw from them, the click handlers rewrite them, and a later showing of
 * the same cached response reopens on the previous choice. A finished choice goes to CallBack as a
 * list of names, and the dialog closes. A separate path builds three static option lists from the
 * province.json asset through getJson, parseData and initJsonData.
 */
package com.melnolio.www.app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;
import com.melnolio.www.R;
import com.melnolio.www.app.Constant;
import com.melnolio.www.app.net.response.Map_cityResponse;
import com.melnolio.www.app.net.response.Map_cityResponse.DataBean;
import com.melnolio.www.app.net.response.Map_cityResponse.DataBean.ChildsBeanX;
import com.melnolio.www.app.utils.LoadingDialogUtils2;
import com.melnolio.www.app.utils.StringPrintUtilsKt;
import com.melnolio.www.mvp.model.CommonRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONArray;

public class ShowCityChooseDialog {
    /**
     * Filled only by initJsonData: province beans here; in the next two lists, index i holds
     * province i's city names and, per city, its area names.
     */
    private static List<JsonBean> options1Items = new ArrayList<>();
    private static ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private static ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    /**
     * Static and public, so they are set from outside and read by show() and Map_city(); an empty
     * string stands for no point.
     */
    public static String lng = "";
    public static String lat = "";
    /**
     * The point used by the last request; show() compares it with lng/lat to decide whether the
     * cached response is still valid.
     */
    public static String lastlng = "";
    public static String lastlat = "";

    /**
     * Static cache shared by every instance; it is replaced only by a successful Map_city()
     * response, and its act flags carry the last selection between showings.
     */
    private static Map_cityResponse response;

    private Activity context;
    private CallBack callBack;
    public Rv1Adapter rv1Adapter;
    public Rv2Adapter rv2Adapter;
    public Rv3Adapter rv3Adapter;

    /**
     * When true, all three columns are used and a choice ends on a district; when false, the
     * district column is hidden and tapping a city completes the choice with two names.
     */
    public boolean isNeedQu = true;
    public String curCity = "";
    boolean isReNet = false;

    /**
     * Must run before the dialog can appear; context and callBack are kept for showPickerView()
     * and the click handlers.
     */
    public void show(Activity context, Handler handler, CallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        ThreadUtils.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                // The single-thread pool only hops back onto the handler's thread, so the cache
                // check and all view work below run there; that thread must be allowed to inflate
                // and show views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isReNet = false;
                        boolean isPointChange = false;
                        // Any change in either coordinate counts, as an exact string comparison;
                        // for example lng "1.0" against lastlng "1" forces a new request.
                        if (!lastlng.equals(lng) || !lastlat.equals(lat)) {
                            isPointChange = true;
                        }
                        if (response == null || response.getData() == null || isPointChange) {
                            Map_city();
                        } else {
                            showPickerView();
                        }

                    }
                });
            }
        });

    }

    /**
     * Builds the dialog from the cached response, so response must be non-null; any exception
     * while building it is caught and reported with a toast instead of showing the dialog.
     */
    private void showPickerView() {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_city_choose_dialog, null);
            // The sheet's height is fixed from the dp_472 dimension resource, converted to pixels
            // and truncated to int.
            BottomDialog bottomDialog = new BottomDialog(context, (int) context.getResources().getDimension(R.dimen.dp_472)) {
                @Override
                public View buildView() {
                    return rootView;
                }
            };
            rv1Adapter = new Rv1Adapter();
            // Picking a province resets every flag in the whole tree, marks the province and its
            // first city, and reloads both lower columns; the first city's districts are shown but
            // none is marked.
            rv1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // The reset walks all three levels of every province, so only one path
                        // stays flagged and later scans by act find just the new choice.
                        for (int i = 0; i < rv1Adapter.getData().size(); i++) {
                            DataBean dataBean = rv1Adapter.getData().get(i);
                            dataBean.setAct(0);
                            for (int j = 0; j < dataBean.getChilds().size(); j++) {
                                dataBean.getChilds().get(j).setAct(0);
                                for (int k = 0; k < dataBean.getChilds().get(j).getChilds().size(); k++) {
                                    dataBean.getChilds().get(j).getChilds().get(k).setAct(0);
                                }
                            }
                        }
                        DataBean dataBean = rv1Adapter.getData().get(position);
                        dataBean.setAct(1);
                        rv1Adapter.notifyDataSetChanged();
                        // Wrapped on its own because a province with no cities throws here; rv2
                        // still gets the empty list on the next line.
                        try {
                            dataBean.getChilds().get(0).setAct(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        rv2Adapter.setNewData(dataBean.getChilds());
                        // A province without cities throws on get(0), leaving rv3 with the
                        // previous districts; the exception is only logged.
                        try {
                            rv3Adapter.setNewData(dataBean.getChilds().get(0).getChilds());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rv2Adapter = new Rv2Adapter();
            // Picking a city clears the flags of its sibling cities only; other provinces are
            // already clear because of the rv1 reset.
            rv2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (int i = 0; i < rv2Adapter.getData().size(); i++) {
                        rv2Adapter.getData().get(i).setAct(0);
                    }
                    ChildsBeanX childsBeanX = rv2Adapter.getData().get(position);
                    childsBeanX.setAct(1);
                    // With districts enabled, the city's districts are cleared and shown, and the
                    // choice stays open until a district is tapped.
                    if (isNeedQu) {
                        for (int i = 0; i < childsBeanX.getChilds().size(); i++) {
                            childsBeanX.getChilds().get(i).setAct(0);
                        }
                        rv3Adapter.setNewData(childsBeanX.getChilds());
                    } else {
                        List<String> cities = new ArrayList<>();

                        String province = "";
                        String city = "";
                        // The selected names are read back from the act flags rather than from the
                        // position; a province with no flag leaves an empty name in the result.
                        for (int i = 0; i < rv1Adapter.getData().size(); i++) {
                            DataBean dataBean = rv1Adapter.getData().get(i);
                            if (dataBean.getAct() == 1) {
                                province = dataBean.getN();
                            }
                        }

                        for (int i = 0; i < rv2Adapter.getData().size(); i++) {
                            ChildsBeanX cityBean = rv2Adapter.getData().get(i);
                            if (rv2Adapter.getData().get(i).getAct() == 1) {
                                city = cityBean.getN();
                            }
                        }

                        cities.add(province);
                        cities.add(city);
                        // Without a callback the dialog stays open and nothing is reported.
                        if (callBack != null) {
                            callBack.chooseData(cities);
                            bottomDialog.disDialog();
                        }
                    }
                    rv2Adapter.notifyDataSetChanged();
                }
            });
            rv3Adapter = new Rv3Adapter();
            // Picking a district marks it, then rebuilds the full path from the flags of all three
            // columns before reporting it.
            rv3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (int i = 0; i < rv3Adapter.getData().size(); i++) {
                        rv3Adapter.getData().get(i).setAct(0);
                    }
                    rv3Adapter.getData().get(position).setAct(1);
                    rv3Adapter.notifyDataSetChanged();

                    List<String> cities = new ArrayList<>();
                    String district = "";
                    String province = "";
                    for (int i = 0; i < rv1Adapter.getData().size(); i++) {
                        DataBean dataBean = rv1Adapter.getData().get(i);
                        if (dataBean.getAct() == 1) {
                            province = dataBean.getN();
                        }
                    }
                    String city = "";
                    for (int i = 0; i < rv2Adapter.getData().size(); i++) {
                        ChildsBeanX cityBean = rv2Adapter.getData().get(i);
                        if (rv2Adapter.getData().get(i).getAct() == 1) {
                            city = cityBean.getN();
                        }
                    }

                    for (int i = 0; i < rv3Adapter.getData().size(); i++) {
                        ChildsBeanX.ChildsBean districtBean = rv3Adapter.getData().get(i);
                        if (rv3Adapter.getData().get(i).getAct() == 1) {
                            district = districtBean.getN();
                        }
                    }

                    // Both province and city must have a name; a missing one only shows a toast,
                    // and the dialog stays open.
                    if (!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city)) {
                        cities.add(province);
                        cities.add(city);
                        // district is added before the check, but on an empty district the method
                        // returns and the list is dropped.
                        if (isNeedQu) {
                            cities.add(district);
                            if (StringUtils.isEmpty(district)) {
                                ToastUtils.showShort("选择不完整，请重新选择");
                                return;
                            }
                        }
                        if (callBack != null) {
                            callBack.chooseData(cities);
                            bottomDialog.disDialog();
                        }
                    } else {
                        ToastUtils.showShort("选择不完整，请重新选择");
                    }
                }
            });
            RecyclerView rv1 = rootView.findViewById(R.id.rv1);
            RecyclerView rv2 = rootView.findViewById(R.id.rv2);
            RecyclerView rv3 = rootView.findViewById(R.id.rv3);
            rv1.setLayoutManager(new LinearLayoutManager(context));
            rv2.setLayoutManager(new LinearLayoutManager(context));
            rv3.setLayoutManager(new LinearLayoutManager(context));
            rv1.setAdapter(rv1Adapter);
            rv2.setAdapter(rv2Adapter);
            rv3.setAdapter(rv3Adapter);

            List<ChildsBeanX> list2 = new ArrayList<>();
            List<ChildsBeanX.ChildsBean> list3 = new ArrayList<>();

            // The starting indices default to 0, so with no flags set the dialog opens on the
            // first province, its first city and that city's first district.
            int curI = 0;
            int curJ = 0;
            int curK = 0;
            // Only the first flagged province, and within it the first flagged city and district,
            // count; each break stops the scan at its level.
            for (int i = 0; i < response.getData().size(); i++) {
                DataBean provinceBean = response.getData().get(i);
                if (provinceBean.getAct() == 1) {
                    curI = i;
                    for (int j = 0; j < provinceBean.getChilds().size(); j++) {
                        ChildsBeanX childsBeanX = provinceBean.getChilds().get(j);
                        if (childsBeanX.getAct() == 1) {
                            curJ = j;

                            for (int k = 0; k < childsBeanX.getChilds().size(); k++) {
                                ChildsBeanX.ChildsBean districtBean = childsBeanX.getChilds().get(k);
                                if (districtBean.getAct() == 1) {
                                    curK = k;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }

            // Each level is set on its own, so a province without cities, or a city without
            // districts, stops only the deeper levels and leaves empty lists for the columns
            // below.
            try {
                response.getData().get(curI).setAct(1);
                list2 = response.getData().get(curI).getChilds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                response.getData().get(curI).getChilds().get(curJ).setAct(1);
                list3 = response.getData().get(curI).getChilds().get(curJ).getChilds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                response.getData().get(curI).getChilds().get(curJ).getChilds().get(curK).setAct(1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            rv1Adapter.setNewData(response.getData());
            rv2Adapter.setNewData(list2);
            rv3Adapter.setNewData(list3);

            // The district column is hidden, not removed; rv3Adapter still holds data but is never
            // shown.
            if (!isNeedQu) {
                rv3.setVisibility(View.GONE);
            }

            bottomDialog.bottomDialogShow();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("数据异常");
        }
    }

    /**
     * Parses a JSON array whose elements are objects, one JsonBean per element; on the first
     * failure it returns the beans parsed so far, so bad or empty input gives a partial or empty
     * list.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, and toString() then
                // throws, ending the parse at that index.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();

        }
        return detail;
    }

    /**
     * Reads the asset on the calling thread and fills the three static option lists; options2Items
     * and options3Items are appended to, not replaced.
     */
    private void initJsonData() {

        String JsonData = getJson(context, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         * <p>
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // For each city, the city name goes into the second-level list and a copy of its area
            // list into the third level, so options3Items.get(i).get(c) lines up with
            // options2Items.get(i).get(c).
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Province column: the row text comes from getN(), and an act value of 1 switches to the
     * highlight text and background colours.
     */
    public class Rv1Adapter extends BaseQuickAdapter<DataBean, BaseViewHolder> {
        public Rv1Adapter() {
            super(R.layout.dialog_city_choose_dialog_item1);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataBean item) {
            helper.setText(R.id.nameTv, StringPrintUtilsKt.printNoNull(item.getN()));

            // Only the value 1 means selected; 0 or any other value draws the plain style.
            if (item.getAct() == 1) {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#4885F7"));
                helper.setBackgroundColor(R.id.nameTv, Color.parseColor("#F7F9FB"));
            } else {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#343942"));
                helper.setBackgroundColor(R.id.nameTv, Color.parseColor("#ffffff"));
            }

        }
    }

    /**
     * City column: the same act-based highlight as the province column, on a different pair of
     * background colours.
     */
    public class Rv2Adapter extends BaseQuickAdapter<ChildsBeanX, BaseViewHolder> {
        public Rv2Adapter() {
            super(R.layout.dialog_city_choose_dialog_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChildsBeanX item) {
            helper.setText(R.id.nameTv, StringPrintUtilsKt.printNoNull(item.getN()));
            if (item.getAct() == 1) {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#4885F7"));
                helper.setBackgroundColor(R.id.nameTv, Color.parseColor("#eff1f5"));
            } else {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#343942"));
                helper.setBackgroundColor(R.id.nameTv, Color.parseColor("#F7F9FB"));
            }
        }
    }

    /**
     * District column: the selection is shown by the check icon and the text colour.
     */
    public class Rv3Adapter extends BaseQuickAdapter<ChildsBeanX.ChildsBean, BaseViewHolder> {

        public Rv3Adapter() {
            super(R.layout.dialog_city_choose_dialog_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ChildsBeanX.ChildsBean item) {
            helper.setText(R.id.nameTv, StringPrintUtilsKt.printNoNull(item.getN()));

            // The check icon is made visible only for the row whose act is 1.
            helper.setVisible(R.id.chooseIv, item.getAct() == 1);

            if (item.getAct() == 1) {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#4885F7"));
                helper.setBackgroundColor(R.id.itemLL, Color.parseColor("#eff1f5"));
            } else {
                helper.setTextColor(R.id.nameTv, Color.parseColor("#343942"));
                helper.setBackgroundColor(R.id.itemLL, Color.parseColor("#eff1f5"));
            }
        }
    }


    /**
     * Reads a text asset line by line into one string; on an IOException it returns what was read
     * so far, possibly an empty string, which parseData turns into an empty list.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine() drops line breaks, so lines are joined without separators; this
                    // still works for JSON, where line breaks are only whitespace.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 网络请求
     */
    private void Map_city() {
        // Saved before the request is sent, so the next show() compares against this point whether
        // or not the request succeeds.
        lastlng = lng;
        lastlat = lat;

        isReNet = true;
        // The request runs on the io scheduler with delayed retries. The later
        // subscribeOn(mainThread) makes doOnSubscribe show the loading dialog on the main thread,
        // and observeOn delivers onNext on the main thread, where showPickerView() can build
        // views; doFinally closes the loading dialog on success or error.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(CommonRepository.class)
                .Map_city("", lng, lat)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(Constant.RetryWithDelay_maxRetries, Constant.RetryWithDelay_retryDelaySecond))
                .doOnSubscribe(disposable -> {
                    try {
                        LoadingDialogUtils2.showLoading(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    try {
                        LoadingDialogUtils2.dismissLoadDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<Map_cityResponse>(ArtUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(Map_cityResponse s) {
                        // The response is cached before the dialog is built, so the next show()
                        // for the same point reuses it without another request.
                        response = s;
                        showPickerView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go to the shared error handler; no dialog is shown and the
                        // earlier response, if any, stays cached.
                        super.onError(t);
                    }
                });
    }


    /**
     * 最外层List
     */
    public static class JsonBean implements IPickerViewData {

        /**
         * name : 省份
         * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区","朝阳区"]}]
         */

        public String name;
        /**
         * Gson fills this from the JSON key city; getCityList and setCityList are its accessors.
         */
        public List<CityBean> city;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the field as Gson set it, which is null when the JSON object has no city key.
         */
        public List<CityBean> getCityList() {
            return city;
        }

        public void setCityList(List<CityBean> city) {
            this.city = city;
        }

        // 实现 IPickerViewData 接口，
        // 这个用来显示在PickerView上面的字符串，
        // PickerView会通过IPickerViewData获取getPickerViewText方法显示出来。
        @Override
        public String getPickerViewText() {
            return this.name;
        }

        /**
         * One city with its name and its list of area names, read by initJsonData.
         */
        public static class CityBean {

            private String name;
            private List<String> area;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getArea() {
                return area;
            }

            public void setArea(List<String> area) {
                this.area = area;
            }
        }
    }

    /**
     * Receives either [province, city] or [province, city, district], depending on isNeedQu and on
     * which column completed the choice.
     */
    public interface CallBack {
        void chooseData(List<String> cities);
    }
}
