package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewUtils {

    /**
     * 将JSON对象字符串的第一层转化成HashMap
     * @param s json字符串
     * @return 键值对
     */
    public static HashMap<String, Object> parseJsonToMap(String s) {
        // Malformed input yields an empty map; nested objects and arrays stay as JSON values.
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(s);
            // An empty object has length 0, so names(), which is null then, is never read.
            for (int i = 0; i < object.length(); i++) {
                String key = (String) object.names().get(i);
                map.put(key, object.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 对图表进行截屏
     * @param chart 要截屏的图表对象
     * @param w 要截屏的图表宽度
     * @param h 要截屏的图表高度
     * @return 位图
     */
    public static Bitmap captureChart(com.github.mikephil.charting.charts.a_2 chart,
                                      int w, int h) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The chart is measured without limits, then laid out at exactly w by h.
        chart.layout(0, 0, w, h);
        // 开启绘图缓存
        chart.setDrawingCacheEnabled(true);
        chart.buildDrawingCache();
        // The bitmap must be made first, because disabling the drawing cache clears it.
        Bitmap outputBitmap = Bitmap.createBitmap(chart.getDrawingCache());
        // 重置绘图缓存
        chart.setDrawingCacheEnabled(false);
        return outputBitmap;
    }

    /**
     * 对原生控件进行截屏
     * @param v 要截屏的视图
     * @param w 要截屏的视图宽度
     * @param h 要截屏的视图高度
     * @return 位图
     */
    public static Bitmap captureView(View v, int w, int h) {
        // Measured at exactly w by h, the size it is then laid out at.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        // 将视图绘制到设置好大小的Bitmap上
        v.draw(canvas);
        return outputBitmap;
    }
}
