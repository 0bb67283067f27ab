/*
 * Turns each widget's map into JSON text on put and back into a map on get. It works through one
 * lazily made instance that holds the WidgetPrefs of the first context passed in.
 */
package util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.ViewUtils;
import app.util.WidgetPrefs;

/**
 * 各小部件的数据（taskTargetTime, taskCurrentTime），以 JSON 文本存于 WidgetPrefs，进程重启后仍在
 */
public class WidgetDataStore {
    private static WidgetDataStore instance;
    private final WidgetPrefs prefs;

    private WidgetDataStore(Context context) {
        prefs = WidgetPrefs.getInstance(context);
    }

    /**
     * Synchronized so two first calls cannot build two instances; later calls ignore their
     * context.
     */
    public static synchronized WidgetDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetDataStore(context);
        }
        return instance;
    }

    public void put(String key, Map<String, Object> value) {
        prefs.putValue(key, new JSONObject(value).toString());
    }

    /**
     * 未保存过的键得到空的 Map
     */
    public HashMap<String, Object> get(String key) {
        return ViewUtils.parseJsonToMap((String) prefs.getValue(key, ""));
    }
}
