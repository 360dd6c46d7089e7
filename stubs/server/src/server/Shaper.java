/* Stand-in for the app's backend (the real server can't be had): this part knows the paths the app
 * calls and gives each answer the shape its response bean reads. When the app's CommonService is on
 * the class path (tests, the README command), its @POST/@GET paths and @Field names are read, and
 * each answer is shaped after the bean the matching method returns: payload fields at top level,
 * under `data`, or in a nested list, whichever the bean declares. Without CommonService, answers use
 * the plain envelope {status, info, data, page}. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Shaper {
    static final String SERVICE = "com.melnolio.www.mvp.model.api.service.CommonService";

    /** One declared call: its field names and the bean its answer is read into. */
    private static final class Call {
        final Set<String> fields;
        final Type bean;
        Call(Set<String> fields, Type bean) { this.fields = fields; this.bean = bean; }
    }

    /** Where a bean's fields are looked up: scopes in order, and the list records go into. */
    private static final class Src {
        final List<JsonObject> scopes;
        final JsonArray list;
        final boolean[] used;
        Src(List<JsonObject> scopes, JsonArray list, boolean[] used) { this.scopes = scopes; this.list = list; this.used = used; }
        Src nested() {
            if (scopes.size() < 2) return this;
            List<JsonObject> r = new ArrayList<>(scopes);
            Collections.reverse(r);
            return new Src(r, list, used);
        }
    }

    private final Map<String, List<Call>> calls = new LinkedHashMap<>();
    private final Map<String, String> lowerPaths = new HashMap<>();
    private final JsonObject aliases, fieldSets, sets;
    private final String host;
    boolean serviceLoaded;
    /** The items a bean list field is filled with from a set (fields): Backend's (the articles with their reads). */
    java.util.function.Function<String, JsonArray> rows = this::setItems;

    Shaper(JsonObject data, String host) {
        this.host = host;
        this.aliases = obj(data, "aliases");
        this.fieldSets = obj(data, "fields");
        this.sets = obj(data, "sets");
        loadService();
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    private void loadService() {
        ClassLoader[] loaders = {Thread.currentThread().getContextClassLoader(), Shaper.class.getClassLoader()};
        Class<?> svc = null;
        for (ClassLoader l : loaders) {
            try {
                svc = Class.forName(System.getProperty("server.service", SERVICE), false, l);
                break;
            } catch (Throwable ignored) {
            }
        }
        if (svc == null) return;
        Method[] methods;
        try {
            methods = svc.getMethods();
        } catch (Throwable e) {
            return;
        }
        for (Method m : methods) {
            try {
                String path = null;
                for (Annotation a : m.getAnnotations()) {
                    String n = a.annotationType().getSimpleName();
                    if (n.equals("POST") || n.equals("GET")) path = (String) a.annotationType().getMethod("value").invoke(a);
                }
                if (path == null || path.isEmpty()) continue;
                Set<String> fields = new HashSet<>();
                for (Annotation[] pa : m.getParameterAnnotations()) {
                    for (Annotation a : pa) {
                        String n = a.annotationType().getSimpleName();
                        if (n.equals("Field") || n.equals("Query") || n.equals("Part")) {
                            fields.add(((String) a.annotationType().getMethod("value").invoke(a)).replace("[]", ""));
                        }
                    }
                }
                Type rt = m.getGenericReturnType();
                Type bean = rt instanceof ParameterizedType ? ((ParameterizedType) rt).getActualTypeArguments()[0] : null;
                calls.computeIfAbsent(path, k -> new ArrayList<>()).add(new Call(fields, bean));
                lowerPaths.put(path.toLowerCase(Locale.ROOT), path);
            } catch (Throwable ignored) {
            }
        }
        serviceLoaded = !calls.isEmpty();
    }

    /** The declared path for what the app asked: exact, then case-insensitive, else as asked. */
    String canonical(String path) {
        if (calls.containsKey(path)) return path;
        String p = lowerPaths.get(path.toLowerCase(Locale.ROOT));
        return p != null ? p : path;
    }

    Set<String> paths() { return calls.keySet(); }

    /** The bean of the declared call on this path whose fields best match the posted ones. */
    Type bean(String path, Set<String> posted) {
        List<Call> cs = calls.get(path);
        if (cs == null) return null;
        Call best = null;
        int bestScore = -1;
        for (Call c : cs) {
            int s = 0;
            for (String f : c.fields) if (posted.contains(f)) s++;
            if (s > bestScore) { best = c; bestScore = s; }
        }
        return best.bean;
    }

    /** Shapes an answer source {status, info, ..., $obj: record, $list: records} after a bean. */
    JsonElement shape(Type bean, JsonObject s) {
        JsonObject record = s.has("$obj") ? s.getAsJsonObject("$obj") : null;
        JsonArray list = s.has("$list") ? s.getAsJsonArray("$list") : null;
        JsonObject env = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) if (!e.getKey().startsWith("$")) env.add(e.getKey(), e.getValue());
        if (bean == null || !isBean(raw(bean))) {
            JsonObject out = env;
            if (list != null) out.add("data", list);
            else if (record != null) {
                out.add("data", record);
                for (Map.Entry<String, JsonElement> e : record.entrySet()) if (!out.has(e.getKey())) out.add(e.getKey(), e.getValue());
            }
            return out;
        }
        List<JsonObject> scopes = new ArrayList<>();
        scopes.add(env);
        if (record != null) scopes.add(record);
        return bean(raw(bean), new Src(scopes, list, new boolean[1]), 0);
    }

    private JsonObject bean(Class<?> c, Src src, int depth) {
        JsonObject out = new JsonObject();
        for (Field f : fields(c)) {
            String name = jsonName(f);
            Type ft = f.getGenericType();
            Class<?> r = raw(ft);
            JsonElement v = lookup(src.scopes, name);
            if (v != null && !v.isJsonNull()) {
                JsonElement cv = conv(ft, v, depth);
                if (cv != null) out.add(name, cv);
            } else if (isList(ft)) {
                JsonArray set = fieldSets.has(name) ? rows.apply(fieldSets.get(name).getAsString()) : null;
                if (set != null) out.add(name, convList(ft, set, depth));
                else if (src.list != null && !src.used[0]) {
                    src.used[0] = true;
                    out.add(name, convList(ft, src.list, depth));
                } else out.add(name, new JsonArray());
            } else if (isBean(r) && v == null) {   // a record the answer sets to null stays null
                if (depth < 8) out.add(name, bean(r, src.nested(), depth + 1));
            } else if (r == String.class) {
                // flags sent as text (is_attention, ...) are read back as numbers by the app
                out.addProperty(name, name.endsWith("_url") || name.endsWith("Url") ? host + "/h5/" + name : name.startsWith("is_") ? "0" : "");
            }
        }
        return out;
    }

    JsonArray setItems(String name) {
        return sets.has(name) && sets.get(name).isJsonArray() ? sets.getAsJsonArray(name) : null;
    }

    private JsonElement conv(Type t, JsonElement v, int depth) {
        Class<?> r = raw(t);
        if (r == String.class || r == CharSequence.class) {
            // a record read as a plain string (a list of names) gives its name
            boolean named = v.isJsonObject() && v.getAsJsonObject().has("name");
            return new JsonPrimitive(v.isJsonPrimitive() ? v.getAsString() : named ? v.getAsJsonObject().get("name").getAsString() : v.toString());
        }
        if (r == char.class || r == Character.class) return null;
        if (r == boolean.class || r == Boolean.class) {
            if (!v.isJsonPrimitive()) return null;
            String s = v.getAsString().trim();
            return new JsonPrimitive(s.equals("1") || s.equalsIgnoreCase("true"));
        }
        if (r.isPrimitive() || Number.class.isAssignableFrom(r)) {
            if (!v.isJsonPrimitive()) return null;
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isBoolean()) return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
            boolean whole = r == int.class || r == long.class || r == short.class || r == byte.class
                    || r == Integer.class || r == Long.class || r == Short.class || r == Byte.class;
            try {
                double d = Double.parseDouble(p.getAsString().trim());
                return whole ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (isList(t)) return convList(t, toArray(v), depth);
        if (isBean(r)) return depth < 8 ? bean(r, new Src(Collections.singletonList(toObject(v)), null, new boolean[1]), depth + 1) : null;
        return v;
    }

    /** Records into a list of beans; a bean that holds a list of beans the records lack groups them. */
    private JsonArray convList(Type t, JsonArray arr, int depth) {
        Type et = elem(t);
        Class<?> er = raw(et);
        JsonArray out = new JsonArray();
        if (!isBean(er)) {
            for (JsonElement x : arr) {
                JsonElement cv = x == null || x.isJsonNull() ? null : conv(et, x, depth);
                if (cv != null) out.add(cv);
            }
            return out;
        }
        if (depth >= 8) return out;
        List<String> keys = new ArrayList<>();
        Field inner = null;
        for (Field f : fields(er)) {
            String n = jsonName(f);
            boolean inRecords = false;
            for (JsonElement x : arr) if (x.isJsonObject() && lookup(Collections.singletonList(x.getAsJsonObject()), n) != null) inRecords = true;
            if (isList(f.getGenericType())) {
                if (!inRecords && inner == null && isBean(raw(elem(f.getGenericType())))) inner = f;
            } else if (!isBean(raw(f.getGenericType())) && inRecords) keys.add(n);
        }
        if (inner != null && !keys.isEmpty() && !keys.contains("id") && arr.size() > 0) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            Map<String, JsonObject> firsts = new HashMap<>();
            for (JsonElement x : arr) {
                JsonObject o = toObject(x);
                StringBuilder k = new StringBuilder();
                for (String key : keys) k.append(lookup(Collections.singletonList(o), key)).append('|');
                groups.computeIfAbsent(k.toString(), z -> new JsonArray()).add(o);
                firsts.putIfAbsent(k.toString(), o);
            }
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                out.add(bean(er, new Src(Collections.singletonList(firsts.get(g.getKey())), g.getValue(), new boolean[1]), depth + 1));
            }
            return out;
        }
        for (JsonElement x : arr) out.add(bean(er, new Src(Collections.singletonList(toObject(x)), null, new boolean[1]), depth + 1));
        return out;
    }

    // ---- lookup with the data file's aliases ----

    private JsonElement lookup(List<JsonObject> scopes, String name) {
        for (JsonObject s : scopes) if (s.has(name)) return s.get(name);
        String norm = norm(name);
        for (JsonObject s : scopes) for (Map.Entry<String, JsonElement> e : s.entrySet()) if (norm(e.getKey()).equals(norm)) return e.getValue();
        for (Map.Entry<String, JsonElement> a : aliases.entrySet()) {
            if (!norm(a.getKey()).equals(norm) || !a.getValue().isJsonArray()) continue;
            for (JsonElement alt : a.getValue().getAsJsonArray()) {
                String an = norm(alt.getAsString());
                for (JsonObject s : scopes) for (Map.Entry<String, JsonElement> e : s.entrySet()) if (norm(e.getKey()).equals(an)) return e.getValue();
            }
        }
        int us = name.lastIndexOf('_');
        if (us > 0 && name.length() - us > 3) {
            String last = name.substring(us + 1);
            for (JsonObject s : scopes) if (s.has(last)) return s.get(last);
        }
        return null;
    }

    private static String norm(String s) {
        return s.replace("_", "").toLowerCase(Locale.ROOT);
    }

    // ---- JSON and type helpers ----

    static JsonArray toArray(JsonElement v) {
        if (v.isJsonArray()) return v.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (v.isJsonObject()) { a.add(v); return a; }
        if (!v.isJsonPrimitive()) return a;
        String s = v.getAsString().trim();
        if (s.startsWith("[")) {
            try { return JsonParser.parseString(s).getAsJsonArray(); } catch (Exception ignored) { }
        }
        if (s.isEmpty()) return a;
        for (String part : s.split(",|--")) if (!part.trim().isEmpty()) a.add(part.trim());
        return a;
    }

    static JsonObject toObject(JsonElement v) {
        if (v != null && v.isJsonObject()) return v.getAsJsonObject();
        if (v != null && v.isJsonPrimitive() && v.getAsString().trim().startsWith("{")) {
            try { return JsonParser.parseString(v.getAsString()).getAsJsonObject(); } catch (Exception ignored) { }
        }
        return new JsonObject();
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> fs = FIELDS.get(c);
        if (fs != null) return fs;
        fs = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                if (seen.add(jsonName(f))) fs.add(f);
            }
        }
        FIELDS.put(c, fs);
        return fs;
    }

    private static String jsonName(Field f) {
        SerializedName sn = f.getAnnotation(SerializedName.class);
        return sn != null ? sn.value() : f.getName();
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        if (t instanceof GenericArrayType) return Object[].class;
        if (t instanceof TypeVariable) return Object.class;
        return Object.class;
    }

    private static boolean isList(Type t) {
        Class<?> r = raw(t);
        return Collection.class.isAssignableFrom(r) || r.isArray();
    }

    private static Type elem(Type t) {
        if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        if (t instanceof GenericArrayType) return ((GenericArrayType) t).getGenericComponentType();
        Class<?> r = raw(t);
        return r.isArray() ? r.getComponentType() : Object.class;
    }

    private static boolean isBean(Class<?> c) {
        return !(c.isPrimitive() || c.isArray() || c.isInterface() || c.isEnum() || c == Object.class
                || c.getName().startsWith("java.") || c.getName().startsWith("kotlin.")
                || Modifier.isAbstract(c.getModifiers()));
    }
}
