/*
 * Writes a random UUID under openUdid in the private openUdidPrefs preferences. apply updates
 * memory at once and writes to disk in the background, so the id survives restarts.
 */
package plugininit;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 原生插件初始化：首次启动时生成 openUdid，两个 OpenUdidService 都以它作答
 */
public class PluginInit {

    public static void init(Application application) {
        SharedPreferences preferences = application.getSharedPreferences("openUdidPrefs", Context.MODE_PRIVATE);
        // An id already saved stays.
        if (!preferences.contains("openUdid")) {
            preferences.edit().putString("openUdid", UUID.randomUUID().toString()).apply();
        }
    }
}
