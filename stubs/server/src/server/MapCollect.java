/* Stand-in for the app's backend (the real server can't be had): map collection. The businesses a
 * collection finds are computed from the "places" set of backend-data.json (city, keyword or
 * industry, distance from the point asked); what is collected is kept per account and answers the
 * collected-data screen (map/manage: its tabs, keyword and label filters) and its marks (called,
 * exported, sent), the export file, and the address search; the reverse lookup of a point (pub/latlng)
 * and the place search of the location screen (pub/lbsqq) answer from the same places. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MapCollect {
    static final List<String> TABS = Arrays.asList("地图拓客", "距离拓客", "行业拓客", "同城拓客");

    private MapCollect() {
    }

    /** The answer to a map/ or sms/ call this part knows, or null for the generic rule. */
    static JsonObject answer(Backend b, String act, Backend.Req r, Backend.Account acc) {
        List<JsonObject> kept = acc.store("collect");
        switch (act) {
            case "allMapCollect": return collect(b, r, kept, "0");
            case "rangeCollect": return collect(b, r, kept, "1");
            case "cateCollect": return collect(b, r, kept, "2");
            case "recordCityCollectParam": return cityNumbers(r, kept);
            case "addressList": {
                JsonArray out = new JsonArray();
                for (JsonObject p : places(b)) if (inCity(p, r.get("city")) && text(p).contains(r.get("keywords"))) out.add(p);
                return list(out);
            }
            case "manage": return manage(r, kept);
            case "manageCallPhone": return mark(r, kept, "is_call_phone", 1);
            case "outPhone": return mark(r, kept, "is_export", 1);
            case "clearPhone": return mark(r, kept, "is_export", 0);
            case "sendRecord": {
                // the generic rule keeps the send (sms/log, sms/logDetail) with its numbers
                for (JsonObject o : chosen(r, kept)) r.add("tel_arr[]", o.get("tel").getAsString());
                r.add("count", String.valueOf(chosen(r, kept).size()));
                mark(r, kept, "is_send_sms", 1);
                return null;
            }
            case "manageDelete": {
                int before = kept.size();
                kept.removeIf(o -> r.get("is_all").equals("1") || ids(r, "ids").contains(o.get("id").getAsString()));
                JsonObject s = Backend.ok("删除成功");
                s.addProperty("count", before - kept.size());
                return s;
            }
            case "manageoutExcel": {
                StringBuilder sheet = new StringBuilder("名称\t电话\t地址\t行业\n");
                for (JsonObject o : chosen(r, kept)) {
                    sheet.append(o.get("name").getAsString()).append('\t').append(o.get("tel").getAsString()).append('\t')
                            .append(o.get("address").getAsString()).append('\t').append(o.get("cate").getAsString()).append('\n');
                }
                String name = "export" + acc.uid + "_" + System.nanoTime() + ".xlsx";
                try {
                    Files.write(b.files.resolve(name), sheet.toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    return Backend.fail("导出失败");
                }
                JsonObject data = new JsonObject();
                data.addProperty("url", b.host + "/files/" + name);
                JsonObject s = Backend.ok("导出成功");
                s.add("$obj", data);
                s.add("data", data);
                return s;
            }
            case "latlng": {
                // the address of the place nearest to the point, as a reverse lookup answers it
                JsonObject near = null;
                double lat = Double.parseDouble(r.get("lat")), lng = Double.parseDouble(r.get("lng"));
                for (JsonObject p : places(b)) {
                    if (near == null || km(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())
                            < km(lat, lng, near.get("lat").getAsDouble(), near.get("lng").getAsDouble())) near = p;
                }
                JsonObject s = Backend.ok("获取成功"), result = new JsonObject();
                result.addProperty("address", near.get("address").getAsString());
                result.add("ad_info", area(b, near));
                result.add("address_component", area(b, near));
                s.add("result", result);
                return s;
            }
            case "lbsqq": {
                // the places of the city whose name or address holds the keyword
                JsonArray out = new JsonArray();
                for (JsonObject p : places(b)) {
                    if (!inCity(p, r.get("city")) || !text(p).contains(r.get("keyword"))) continue;
                    JsonObject o = new JsonObject(), at = new JsonObject();
                    o.addProperty("title", p.get("name").getAsString());
                    o.addProperty("address", p.get("address").getAsString());
                    at.addProperty("lat", p.get("lat").getAsDouble());
                    at.addProperty("lng", p.get("lng").getAsDouble());
                    o.add("location", at);
                    o.add("ad_info", area(b, p));
                    out.add(o);
                }
                JsonObject s = Backend.ok("获取成功");
                s.add("data", out);
                return s;
            }
            default: return null;
        }
    }

    /** The bean of map/beforeCateCollect is the one the 拓客 tab reads (two calls share the path). */
    static java.lang.reflect.Type bean(String canon, java.lang.reflect.Type dflt) {
        try {
            return canon.equals("map/beforeCateCollect") ? Class.forName("com.melnolio.www.app.net.response.MapbeforeCateCollectResponse2") : dflt;
        } catch (ClassNotFoundException e) {
            return dflt;
        }
    }

    private static List<JsonObject> places(Backend b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Shaper.obj(b.data, "sets").getAsJsonArray("places")) out.add(e.getAsJsonObject());
        return out;
    }

    private static String text(JsonObject p) {
        return p.get("name").getAsString() + p.get("address").getAsString() + p.get("cate").getAsString();
    }

    /** The city asked may be a place's city or a longer address holding it ("北京市-北京市-东城区"). */
    private static boolean inCity(JsonObject p, String city) {
        String c = p.get("city").getAsString();
        return city.isEmpty() || city.contains(c) || c.contains(city);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** One collection page: every match on page 1, none after; each match is kept once per tab. */
    private static JsonObject collect(Backend b, Backend.Req r, List<JsonObject> kept, String tab) {
        String kw = r.get("keywords");
        if (kw.isEmpty()) return Backend.fail("请输入搜索信息");
        JsonArray out = new JsonArray();
        boolean first = r.get("page").isEmpty() || r.get("page").equals("1");
        for (JsonObject p : places(b)) {
            if (!first || !inCity(p, r.get("city"))) continue;
            if (tab.equals("2") ? !p.get("cate").getAsString().equals(kw) : !text(p).contains(kw)) continue;
            if (tab.equals("1")) {
                double radius = Double.parseDouble("0" + r.get("radius").replaceAll("[^0-9.]", ""));
                double d = km(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lng")), p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
                if (d > radius) continue;
            }
            JsonObject o = p.deepCopy();
            o.addProperty("id", tab + "-" + p.get("id").getAsString());
            o.addProperty("location", p.get("lng").getAsString() + "," + p.get("lat").getAsString());
            boolean repeat = false;
            for (JsonObject k : kept) repeat |= k.get("id").getAsString().equals(o.get("id").getAsString());
            o.addProperty("repeat", repeat ? 1 : 0);
            if (!repeat) {
                JsonObject k = o.deepCopy();
                k.addProperty("tab_id", tab);
                k.addProperty("keyword", kw);
                kept.add(k);
            }
            out.add(o);
        }
        JsonObject s = list(out);
        s.addProperty("count", out.size());
        return s;
    }

    /**
     * Same-city collection: create_number numbers of the chosen head and range that end in the good
     * number, counting up (mode 1) or at random; kept once each under the city.
     */
    private static JsonObject cityNumbers(Backend.Req r, List<JsonObject> kept) {
        String head = r.get("number_heard") + r.get("number_range"), tail = r.get("good_number");
        int free = 11 - head.length() - tail.length(), n = Integer.parseInt("0" + r.get("create_number").replaceAll("[^0-9]", ""));
        if (free < 1) return Backend.fail("靓号位数过多");
        long size = (long) Math.pow(10, free);
        java.util.Random random = new java.util.Random();
        for (int i = 0; i < n; i++) {
            long mid = r.get("mode").equals("1") ? i % size : (long) (random.nextDouble() * size);
            String tel = head + String.format("%0" + free + "d", mid) + tail;
            if (kept.stream().anyMatch(k -> k.get("id").getAsString().equals("3-" + tel))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", "3-" + tel);
            o.addProperty("name", r.get("city") + r.get("isp"));
            o.addProperty("tel", tel);
            o.addProperty("address", r.get("city"));
            o.addProperty("cate", r.get("isp"));
            o.addProperty("location", "");
            o.addProperty("tab_id", "3");
            o.addProperty("keyword", r.get("city"));
            kept.add(o);
        }
        JsonObject s = Backend.ok("采集成功");
        s.addProperty("count", n);
        return s;
    }

    /** The collected entries of the chosen tab and keyword, with the labels' filters. */
    private static JsonObject manage(Backend.Req r, List<JsonObject> kept) {
        kept.removeIf(o -> ids(r, "to_del_ids").contains(o.get("id").getAsString()));
        String tab = r.get("tab_id").isEmpty() ? "0" : r.get("tab_id"), kw = r.get("keyword");
        Set<String> labels = ids(r, "label");
        JsonArray tabs = new JsonArray(), data = new JsonArray();
        for (int i = 0; i < TABS.size(); i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(i));
            t.addProperty("name", TABS.get(i));
            t.addProperty("n", TABS.get(i));
            t.addProperty("act", tab.equals(String.valueOf(i)) ? 1 : 0);
            Set<String> words = new LinkedHashSet<>();
            for (JsonObject o : kept) if (o.get("tab_id").getAsString().equals(String.valueOf(i))) words.add(o.get("keyword").getAsString());
            JsonArray val = new JsonArray();
            for (String w : words) {
                JsonObject v = new JsonObject();
                v.addProperty("n", w);
                v.addProperty("v", w);
                v.addProperty("act", w.equals(kw) ? 1 : 0);
                val.add(v);
            }
            t.add("val", val);
            tabs.add(t);
        }
        for (JsonObject o : kept) {
            if (!o.get("tab_id").getAsString().equals(tab) || !(kw.isEmpty() || o.get("keyword").getAsString().equals(kw))) continue;
            if (r.get("is_tel").equals("1") || labels.contains("1")) if (!o.get("tel").getAsString().matches("1\\d{10}")) continue;
            if (labels.contains("2") && flag(o, "is_export") || labels.contains("3") && flag(o, "is_send_sms")
                    || labels.contains("4") && flag(o, "is_call_phone")) continue;
            data.add(o);
        }
        JsonObject s = list(data);
        s.add("tab", tabs);
        s.add("place", new JsonArray());
        s.add("export_num", new JsonArray());
        return s;
    }

    private static boolean flag(JsonObject o, String k) {
        return o.has(k) && o.get(k).getAsInt() == 1;
    }

    private static JsonObject mark(Backend.Req r, List<JsonObject> kept, String field, int value) {
        for (JsonObject o : chosen(r, kept)) o.addProperty(field, value);
        return Backend.ok("操作成功");
    }

    /** The records named by id, ids or keys (a JSON array or a list), or all of them with is_all=1. */
    private static List<JsonObject> chosen(Backend.Req r, List<JsonObject> kept) {
        Set<String> ids = ids(r, "id");
        ids.addAll(ids(r, "ids"));
        ids.addAll(ids(r, "keys"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : kept) if (r.get("is_all").equals("1") || ids.contains(o.get("id").getAsString())) out.add(o);
        return out;
    }

    private static Set<String> ids(Backend.Req r, String field) {
        Set<String> out = new LinkedHashSet<>();
        List<String> vs = r.p.containsKey(field) ? r.p.get(field) : r.p.getOrDefault(field + "[]", new ArrayList<>());
        for (String v : vs) for (JsonElement e : Shaper.toArray(new com.google.gson.JsonPrimitive(v))) out.add(e.getAsString());
        return out;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject page = new JsonObject();
        page.addProperty("page", 1);
        page.addProperty("pageSize", 10);
        page.addProperty("dataTotal", items.size());
        page.addProperty("totalPage", 1);
        JsonObject s = Backend.ok("获取成功");
        s.add("page", page);
        s.addProperty("total", items.size());
        s.add("$list", items);
        return s;
    }

    /** The province, city, district and code of a place, from the "city" set. */
    private static JsonObject area(Backend b, JsonObject p) {
        JsonObject a = new JsonObject();
        String city = p.get("city").getAsString(), address = p.get("address").getAsString();
        a.addProperty("city", city);
        for (JsonElement e : Shaper.obj(b.data, "sets").getAsJsonArray("city")) {
            JsonObject c = e.getAsJsonObject();
            if (!city.startsWith(c.get("name").getAsString())) continue;
            a.addProperty("adcode", c.get("id").getAsString());
            a.addProperty("province", c.get("province").getAsString());
            for (JsonElement d : c.getAsJsonArray("childs")) {
                String district = d.getAsJsonObject().get("n").getAsString();
                if (address.contains(district)) a.addProperty("district", district);
            }
        }
        return a;
    }
}
