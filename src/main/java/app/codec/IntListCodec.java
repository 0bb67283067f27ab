/*
 * Turns a list of integers into JSON array text, such as [5,0,12].
 */
package app.codec;

import java.util.List;

import org.json.JSONArray;

public class IntListCodec {

    /**
     * 整数列表转为 JSON 数组文本
     */
    public static String toJson(List<Integer> value) {
        return new JSONArray(value).toString();
    }
}
