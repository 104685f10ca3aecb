/*
 * Builds signed headers for the lock API. Parameter keys are lowercased and sorted, joined as
 * key=value pairs, and each char is rewritten as "u" plus four hex digits. That text is then
 * digested through Sha1 together with a millisecond timestamp and a fixed salt. getCallApiHeaders
 * takes plain value maps, while getCallApiHeadersReq takes RequestBody maps and first reads each
 * body's text. Both run transform, sort, join, encode and sign in that order, so the same
 * parameters always give the same signed text. The remaining helpers read the IMEI and the app
 * version name.
 */
package com.syrorex.gaozhongapp.screenlocker.request.apiuitl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syrorex.gaozhongapp.screenlocker.util.DeviceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * 请求 Api 参数处理
 *
 */
public class ApiUtils {

    /**
     * 生成请求头
     *
     * @param context context
     * @param paramMap obj
     * @param subUrl sunUrl
     * @return header
     */
    public static Map<String, Object> getCallApiHeaders(Context context, Map<String, Object> paramMap, String subUrl,String ExecutantID) {
        // Keys are lowercased before sorting, so the order does not depend on the caller's casing;
        // keys differing only by case collapse into one entry. An empty map stays empty rather
        // than null, so it signs an empty string and gets the same token as a null map.
        if(paramMap!=null) {
            paramMap = transformUpperCase(paramMap);
            paramMap = sortMapByKey(paramMap);
        }
        String url = "https://lockapi.example/api/" + subUrl;
        // Read once, so the millisecond value signed as a decimal string is exactly the one sent
        // in the Timestamp header.
        Long time = System.currentTimeMillis();
        String token  = null;
        if(paramMap==null) {
            //get 请求参数传“”
            token = createSignature(time + "", url, "");
        }else{
            // Example: {Name=a, Age=3} is sorted to {age=3, name=a}, joined to "age=3&name=a",
            // then encoded as u0061u0067u0065u003du0033... before signing.
            token = createSignature(time + "", url, string2Unicode(mapToStrChange(paramMap)));
        }

        // LinkedHashMap keeps the headers in insertion order. DeviceID comes from DeviceUtils, not
        // from getDeviceId below.
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("Token", token.toLowerCase());
        headers.put("Timestamp", time);
        headers.put("ExecutantID", ExecutantID);
        headers.put("DeviceID", DeviceUtils.getUniqueId(context));
        return headers;
    }


    /**
     * This signs like getCallApiHeaders, but for RequestBody values, which enter the signed text
     * through their content. It sends no DeviceID header.
     */
    public static Map<String, Object> getCallApiHeadersReq(Context context, Map<String, RequestBody> paramMap, String subUrl,String ExecutantID) {
        // Stays null for a null input, so the empty-parameter signature branch is taken, as for a
        // GET.
        Map<String, Object> sortedMap = null;
        if(paramMap!=null) {
            sortedMap = transformUpperCaseReq(paramMap);
            sortedMap = sortMapByKey(sortedMap);
        }
        String url = "https://lockapi.example/api/" + subUrl;
        Log.e("TAG",url);
        Long time = System.currentTimeMillis();
        String token  = null;
        if(sortedMap==null) {
            //get 请求参数传“”
            token = createSignature(time + "", url, "");
        }else{
            token = createSignature(time + "", url, string2Unicode(mapToStrChange(sortedMap)));
        }

        // HashMap gives no fixed header order, unlike the LinkedHashMap in getCallApiHeaders.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Token", token.toLowerCase());
        headers.put("Timestamp", time);
        headers.put("ExecutantID",ExecutantID);
        return headers;

    }

    /**
     * Returns the same map for null or empty input. Otherwise it copies the entries into a
     * TreeMap, so mapToStrChange iterates in ascending key order; the caller's map is not
     * modified.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return map;
        }

        Map<String, Object> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    /**
     * 创建签名
     *
     * @return 签名
     */
    public static String createSignature(String timestamp, String url, String params) {
        // The signed text is the timestamp, then params if non-empty, then the salt, joined with
        // no separator. For timestamp "1000" and params "u0061" it is "1000u0061" followed by the
        // salt.
        List<String> list = new ArrayList<>();
        if ("".equals(params)) {
            list.add(timestamp);
            list.add("YOUR_API_SALT");
        } else {
            list.add(timestamp);
            list.add(params);
            list.add("YOUR_API_SALT");
        }
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0;i<list.size();i++){
            stringBuffer.append(list.get(i));
        }
        String infoString = stringBuffer.toString();
        return Sha1.getInstance().encrypt(infoString);
    }

    /**
     * Plain String.compareTo orders by UTF-16 code units: digits sort before lowercase letters,
     * and a prefix sorts before its longer forms ("id" before "idx").
     */
    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * Returns null when READ_PHONE_STATE has not been granted, so callers must cope with a missing
     * ID.
     */
    public static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {//检测是否已开启手机权限
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取手机管理器
            return tm.getDeviceId();//获取手机IMEI
        }
        return null;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getAppVersion(Context context) {
        // Looks up the package info for this app's own package name and returns its versionName.
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        int versionCode = info.versionCode;

        return version;
    }

    //将字符串转换为Unicode码
    public static String string2Unicode(String string) {

        // Each UTF-16 char becomes "u" plus its lowercase hex code, zero-padded to four digits:
        // 'A' gives u0041 and '中' gives u4e2d. A surrogate pair yields two separate units.
        StringBuffer unicode = new StringBuffer();

        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            String u = Integer.toHexString(c);
            switch (u.length()) {
                case 1:
                    u = "u000" + u;
                    break;
                case 2:
                    u = "u00" + u;
                    break;
                case 3:
                    u = "u0" + u;
                    break;
                case 4:
                    u = "u" + u;
                    break;
                case 0:
                    u = "u0000" + u;
                    break;
                default:
                    u = "u00" + u;
                    break;
            }
            unicode.append(u);
        }
        return unicode.toString();
    }
    //map字段小写
    public static Map<String, Object> transformUpperCase(Map<String, Object> stringObjectMap) {
        // Only the keys change: each is lowercased and its value kept as is. Null or empty input
        // returns an empty map, never null.
        Map<String, Object> newMap = new HashMap<>();
        if (stringObjectMap != null && !stringObjectMap.isEmpty()) {
            for (String key : stringObjectMap.keySet()) {
                String upperKey = key.toLowerCase();
                newMap.put(upperKey, stringObjectMap.get(key));
            }
            return newMap;
        }
        return newMap;
    }
    //map字段小写
    public static Map<String, Object> transformUpperCaseReq(Map<String, RequestBody> stringObjectMap) {
        Map<String, Object> newMap = new HashMap<>();
        if (stringObjectMap != null && !stringObjectMap.isEmpty()) {
            for (String key : stringObjectMap.keySet()) {
                String upperKey = key.toLowerCase();
                // Each body is written into an okio Buffer and read back as UTF-8, so the
                // signature covers the body's text. If writeTo throws, the error is printed and
                // whatever was already buffered is used.
                Buffer content = new Buffer();
                try {
                    stringObjectMap.get(key).writeTo(content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                newMap.put(upperKey, content.readUtf8());
            }
            return newMap;
        }
        return newMap;
    }
    //map 转str
    public static String mapToStrChange(Map<String, Object> params) {
        // Joins entries in the map's iteration order, so callers pass a sorted map. Values are
        // turned into text by concatenation, so a null value appears as "null". The trailing '&'
        // is dropped, and an empty map gives "".
        String paramsStr = "";
        for (Map.Entry<String, Object> entry : params.entrySet()){
            paramsStr = paramsStr+entry.getKey()+"="+entry.getValue()+"&";
        }
        if (paramsStr.length() > 0) {
            paramsStr = paramsStr.substring(0,paramsStr.length()-1);
        }
        return paramsStr;
    }

}
