/*
 * Fetches administrative-district boundary polygons from a district search web service and
 * delivers them through a DistrictCallback. requestDistrictPolygon validates the keyword on the
 * caller's thread, then runs the work through TaskExecutor. A six-digit code goes straight to a
 * polygon request. A name first goes through requestAdcodes, whose response parseAdcodes turns
 * into codes, and each code triggers its own polygon request. Polygon responses are parsed by
 * parsePolygonList into point lists. Error codes are -1 for an empty keyword, -5 for an illegal
 * one, -2 for request or transport failure, -3 when no usable ring remains, and -4 for parse
 * failure or no district.
 */
package app.reflow;

import app.deviceid.DistrictCallback;
import app.deviceid.Task;
import app.deviceid.TaskExecutor;
import app.deviceid.TraceLog;

import com.tencent.map.geolocation.TencentGeofence;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistrictPolygonRequester {

    // 严格匹配6位数字
    public static final Pattern adcodePattern = Pattern.compile("^\\d{6}$");
    // 匹配≥2个汉字
    public static final Pattern namePattern = Pattern.compile("^[\\u4e00-\\u9fa5]{2,}$");

    /**
     * 构造 HTTP 请求的 URL
     * keyword: 行政区名称或者 adcode
     * withPolygon: 是否需要 polygon 数据
     */
    public static String buildUrl(String keyword, boolean withPolygon) throws Exception {
        // The keyword is URL-encoded as UTF-8 so that Chinese names survive in the query string.
        // When withPolygon is false only the district search parameters are sent; true appends the
        // polygon parameters.
        StringBuilder sb = new StringBuilder();
        sb.append("https://district.example/ws/district/v1");
        sb.append("/search?keyword=");
        sb.append(URLEncoder.encode(keyword, "UTF-8"));
        sb.append("&key=YOUR_API_KEY&apptag=locsdk_district_search");

        if (withPolygon) {
            sb.append("&get_polygon=2");
            sb.append("&max_offset=500");
        }
        return sb.toString();
    }

    /**
     * 解析返回的 JSON 数据，只返回 polygon 列表
     */
    public static List<List<TencentGeofence.FencePoint>> parsePolygons(String response) throws Exception {
        return parsePolygonList(response);
    }

    /**
     * 获取 adcode 正则表达式
     */
    public static Pattern getAdcodePattern() {
        return adcodePattern;
    }

    /**
     * 解析返回 JSON，提取 polygon 数据
     * 只返回 polygon 列表
     * 如果 polygon 为空，则抛异常
     */
    public static List<List<TencentGeofence.FencePoint>> parsePolygonList(String response) throws Exception {
        // Any status other than 0 is an error that carries the service message, including a
        // missing status, which defaults to -1.
        JSONObject root = new JSONObject(response);
        int status = root.optInt("status", -1);
        if (status != 0) {
            throw new Exception("api error, status=" + status + ", message=" + root.optString("message"));
        }

        JSONArray resultArr = root.optJSONArray("result");
        if (resultArr == null || resultArr.length() == 0) {
            throw new Exception("result is empty");
        }

        // Only the first district of the first result group is used. getJSONArray and
        // getJSONObject throw if those entries are missing or of the wrong type, which callers
        // report as -4.
        JSONObject district = resultArr.getJSONArray(0).getJSONObject(0);
        JSONArray polygonArr = district.optJSONArray("polygon");
        if (polygonArr == null || polygonArr.length() == 0) {
            throw new Exception("polygon is empty");
        }

        List<List<TencentGeofence.FencePoint>> polygonList = new ArrayList<>();

        // 遍历每个 polygon（二维数组，如 [[lon,lat,lon,lat...], [lon,lat,...]]）
        for (int i = 0; i < polygonArr.length(); i++) {
            JSONArray coordArr = polygonArr.getJSONArray(i);
            List<TencentGeofence.FencePoint> points = new ArrayList<>();
            // Coordinates arrive as alternating longitude and latitude values. The j + 1 < length
            // test drops a trailing unpaired value, so a 7-element array yields 3 points.
            for (int j = 0; j + 1 < coordArr.length(); j += 2) {
                double lon = coordArr.getDouble(j);
                double lat = coordArr.getDouble(j + 1);
                points.add(new TencentGeofence.FencePoint(lat, lon)); // TencentGeofence.FencePoint 构造顺序是 (lat, lon)
            }
            // Rings with fewer than 3 points cannot enclose an area and are dropped without error.
            // If every ring is dropped, the empty list reaches requestPolygon, which reports -3.
            if (points.size() >= 3) {
                polygonList.add(points);
            }
        }

        if (TraceLog.isEnabled()) {
            TraceLog.logInfo("DistrictPolygonRequester", "parsed polygons: " + polygonList.size());
        }
        return polygonList;
    }

    public static List<String> parseAdcodes(String response) throws Exception {
        JSONObject root = new JSONObject(response);

        int status = root.optInt("status", -1);
        if (status != 0) {
            throw new Exception("api error, status=" + status
                    + ", message=" + root.optString("message"));
        }

        JSONArray resultArr = root.optJSONArray("result");
        if (resultArr == null || resultArr.length() == 0) {
            throw new Exception("result is empty");
        }

        // optJSONArray returns null when the first result is not an array, and that case is
        // reported the same way as an empty one.
        JSONArray firstResults = resultArr.optJSONArray(0);
        if (firstResults == null || firstResults.length() == 0) {
            throw new Exception("firstResults is empty");
        }

        List<String> adcodes = new ArrayList<>();

        for (int i = 0; i < firstResults.length(); i ++) {
            JSONObject item = firstResults.getJSONObject(i);
            // Items with no level default to 0 and are therefore kept; items with no id, or an
            // empty one, are skipped.
            int level = item.optInt("level", 0);
            // level ≤ 3 的才需要返回
            if (level <= 3) {
                String adcode = item.optString("id", "");
                if (!adcode.isEmpty()) {
                    if (TraceLog.isEnabled()) {
                        TraceLog.logInfo("DistrictPolygonRequester",
                                "parseAdcodes: " + adcode + ", level=" + level);
                    }
                    adcodes.add(adcode);
                }
            }
        }
        return adcodes;
    }

    /**
     * 请求 polygon 数据
     * 当 keyword 为行政区名称时，会先从服务器获取 adcode，再通过 adcode 查询 polygon
     * 当 keyword 为 6 位数字时，会直接调用 polygon 接口
     */
    public static void requestDistrictPolygon(String keyword, DistrictCallback callback) {
        // With no callback there is nowhere to report a result, so the request is dropped
        // silently.
        if (callback == null) {
            return;
        }

        if (keyword == null || keyword.isEmpty()) {
            callback.onError(-1, "keyword is empty");
            return;
        }

        // A keyword must be exactly six digits or at least two ideographs in the range U+4E00 to
        // U+9FA5. Anything else, including mixed text or spaces, gets -5 before any network work
        // starts.
        if (!adcodePattern.matcher(keyword).matches() &&
                !namePattern.matcher(keyword).matches()) {
            callback.onError(-5, "keyword is illegal");
            return;
        }

        // Work runs off the calling thread. Exceptions thrown before an HTTP callback is
        // registered, such as an encoding failure in buildUrl, reach the catch below and are
        // reported as -2.
        TaskExecutor.execute(new Task() {
            @Override
            public void run() {
                try {
                    // The pattern is tested again because validation only proved the keyword has
                    // one of the two accepted shapes.
                    if (getAdcodePattern().matcher(keyword).matches()) {
                        requestPolygonByAdcode(keyword, callback);
                        return;
                    }
                    requestAdcodes(keyword, callback);
                } catch (Exception e) {
                    if (TraceLog.isEnabled()) {
                        TraceLog.logError("DistrictPolygonRequester", "request error", e);
                    }
                    callback.onError(-2, "request error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 第一步：请求获取 adcode
     */
    public static void requestAdcodes(String keyword,
                                       DistrictCallback callback) throws Exception {
        String url = buildUrl(keyword, false);
        if (TraceLog.isEnabled()) {
            TraceLog.logInfo("DistrictPolygonRequester", "requestAdcode url: " + url);
        }

        // HttpClient reports through this callback, so requestAdcodes returns before any response
        // arrives. A parse failure and an empty code list both map to -4, and transport failure
        // maps to -2.
        HttpClient.request(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    List<String> adcodes = parseAdcodes(response);
                    if (!adcodes.isEmpty()) {
                        // Each code starts a separate polygon request, so one name can produce
                        // several onSuccess or onError calls. If setting up one request throws,
                        // the catch below reports -4 and the remaining codes are not requested.
                        for (String adcode : adcodes) {
                            requestPolygonByAdcode(adcode, callback);
                        }
                    } else {
                        callback.onError(-4, "no valid district found");
                    }
                } catch (Exception e) {
                    if (TraceLog.isEnabled()) {
                        TraceLog.logError("DistrictPolygonRequester", "parse adcode error", e);
                    }
                    callback.onError(-4, "no valid district found");
                }
            }

            @Override
            public void onFailure(String error) {
                if (TraceLog.isEnabled()) {
                    TraceLog.logWarn("DistrictPolygonRequester", "requestAdcode failed: " + error);
                }
                callback.onError(-2, error);
            }
        });
    }

    /**
     * 第二步：通过 adcode 请求 polygon
     */
    public static void requestPolygonByAdcode(String adcode,
                                               DistrictCallback callback) throws Exception {
        requestPolygon(adcode, callback);
    }

    /**
     * 请求 polygon
     */
    public static void requestPolygon(final String name,
                                       final DistrictCallback callback) throws Exception {
        // name is passed back in onSuccess, which lets a caller that issued several requests match
        // each polygon set to its code.
        String url = buildUrl(name, true);
        if (TraceLog.isEnabled()) {
            TraceLog.logInfo("DistrictPolygonRequester", "requestPolygon url: " + url);
        }

        HttpClient.request(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    List<List<TencentGeofence.FencePoint>> polygons = parsePolygons(response);
                    if (!polygons.isEmpty()) {
                        callback.onSuccess(name, polygons);
                    } else {
                        callback.onError(-3, "polygon points insufficient");
                    }
                } catch (Exception e) {
                    if (TraceLog.isEnabled()) {
                        TraceLog.logError("DistrictPolygonRequester", "parse polygon error", e);
                    }
                    callback.onError(-4, "no valid district found");
                }
            }

            @Override
            public void onFailure(String error) {
                if (TraceLog.isEnabled()) {
                    TraceLog.logWarn("DistrictPolygonRequester", "requestPolygon failed: " + error);
                }
                callback.onError(-2, error);
            }
        });
    }
}
