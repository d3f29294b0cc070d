/*
 * Gson-based conversions between objects and JSON strings; the parsing methods return null for
 * null or empty input, and print and swallow any parse exception, also returning null.
 */
package app.util;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    // 深拷贝
    public static <C> C copyObject(C object, Class<C> clazz) {
        // The copy is a new object rebuilt from JSON, so fields Gson does not serialize, such as
        // transient ones, are not carried over.
        String json = toJson(object);
        return fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    // 在json中提取出列表
    public static <C> C fromJsonList(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return (C) new Gson().fromJson(json, new TypeToken<List<C>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // 在json中提取出对象
    public static <C> C fromJson(String json, Class<C> clazz) {
        if (TextUtils.isEmpty(json))
            return null;
        C result = null;
        try {
            result = new Gson().fromJson(json, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
