/*
 * Wraps one private SharedPreferences file as a lazily created singleton. It reads and writes
 * String, Integer, Boolean, Long and Float values, choosing the method by their runtime type.
 * Integer lists are stored as a JSON string and parsed back into a list. The instance methods rely
 * on the static prefs field, which only the constructor sets, so getInstance must be called first.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.codec.IntListCodec;

/**
 * SharedPreferences 存储工具：
 * 1. 单例
 * 2. 按数据的类型存储和读取数据
 */
public class WidgetPrefs {

    private volatile static WidgetPrefs instance;
    /**
     * This field is static but assigned in the constructor, so the context given to the first
     * getInstance call fixes the file for every later caller.
     */
    private static SharedPreferences prefs;

    private WidgetPrefs(Context context) {
        prefs = context.getSharedPreferences("widget_data", Context.MODE_PRIVATE);
    }

    /**
     * This uses double-checked locking on the volatile instance. Calls after the first skip the
     * lock, and their context is ignored.
     */
    public static WidgetPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetPrefs.class) {
                if (instance == null) {
                    instance = new WidgetPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * The default chooses both the getter and the result type: getValue(k, 0) reads an int and
     * getValue(k, 0L) reads a long. A default of any other type, such as a Double, returns null. A
     * null default throws NullPointerException before the try.
     */
    public Object getValue(String key, Object defaultValue) {
        String className = defaultValue.getClass().getSimpleName();
        Object result = null;
        try {
            switch (className) {
                case "String":
                    result = prefs.getString(key, (String) defaultValue);
                    break;
                case "Integer":
                    result = prefs.getInt(key, (Integer) defaultValue);
                    break;
                case "Boolean":
                    result = prefs.getBoolean(key, (Boolean) defaultValue);
                    break;
                case "Long":
                    result = prefs.getLong(key, (Long) defaultValue);
                    break;
                case "Float":
                    result = prefs.getFloat(key, (Float) defaultValue);
                    break;
            }
        } catch (Exception e) {
            // A stored value whose type differs from the default's ends up here, and the method
            // returns null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取列表时的方法
     *
     * @param key 列表索引
     * @return 结果
     */
    public List<Integer> getIntList(String key) {
        List<Integer> result = new ArrayList<>();
        // A missing key reads as the empty string and gives an empty list. Malformed JSON fails in
        // the JSONArray constructor, so it also gives an empty list.
        String json = prefs.getString(key, "");
        try {
            if (!json.equals("") && json.length() > 0) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // Elements must be whole numbers within int range, because they are cast to
                    // Integer and only JSONException is caught.
                    result.add((Integer) array.get(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 写入数据时的方法
     *
     * @param key   存储索引
     * @param value 数据
     * @return 结果
     */
    public boolean putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // As in getValue, the runtime type picks the setter, and a null value throws at this
        // point.
        String className = value.getClass().getSimpleName();
        boolean result = false;
        try {
            switch (className) {
                case "String":
                    editor.putString(key, (String) value);
                    break;
                case "Integer":
                    editor.putInt(key, (Integer) value);
                    break;
                case "Boolean":
                    editor.putBoolean(key, (Boolean) value);
                    break;
                case "Long":
                    editor.putLong(key, (Long) value);
                    break;
                case "Float":
                    editor.putFloat(key, (Float) value);
                    break;
                // Returning before apply leaves the edit unapplied, so nothing is stored for an
                // unsupported type.
                default:
                    // 不支持的类型不写入
                    return false;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apply writes to disk asynchronously, so true means the value was staged in memory, not
        // that it has reached disk.
        editor.apply();
        return result;
    }

    /**
     * The list is encoded with IntListCodec.toJson and stored as a string that getIntList parses
     * back as a JSON array. If encoding fails, the error is logged and apply then commits an empty
     * edit.
     */
    public void putIntList(String key, List<Integer> value) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(key, IntListCodec.toJson(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }
}
