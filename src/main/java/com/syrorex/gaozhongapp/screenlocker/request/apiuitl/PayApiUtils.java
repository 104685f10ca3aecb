/*
 * Signs payment API requests the same way as the lock API: keys are lowercased and sorted, joined
 * as key=value pairs, each char is hex-encoded, and the timestamp, params and a payment salt are
 * digested through Sha1. The result carries only Token and Timestamp headers. The timestamp is the
 * local clock shifted by an offset stored under TimeFix. transformUpperCaseReq here keeps
 * RequestBody objects as values without reading them, and getCallApiHeaders does not call it.
 */
package com.syrorex.gaozhongapp.screenlocker.request.apiuitl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.socks.library.KLog;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

/**
 * 请求 Api 参数处理
 *
 */
public class PayApiUtils {
    /**
     * 生成请求头
     *
     * @param context context
     * @param paramMap obj
     * @param subUrl sunUrl
     * @return header
     */
    public static Map<String, Object> getCallApiHeaders(Context context, Map<String, Object> paramMap, String subUrl) {
        // Lowercasing and then sorting the keys makes the signed text independent of casing and
        // insertion order. An empty map stays non-null and signs an empty parameter string.
        if(paramMap!=null) {
            paramMap = transformUpperCase(paramMap);
            paramMap = sortMapByKey(paramMap);
        }
        String url = "https://pay.example/api/" + subUrl;
        KLog.e("ApiUtils",url);
        // A millisecond offset read through RxSPTool shifts the signed and sent timestamp; for
        // example, a clock of 1000 with TimeFix -200 gives 800.
        long timeFix = RxSPTool.getLong(context, "TimeFix");
        Long time = System.currentTimeMillis() + timeFix;
        String token  = null;
        if(paramMap==null) {
            //get 请求参数传“”
            token = createSignature(time + "", url, "");
        }else{
            token = createSignature(time + "", url, string2Unicode(mapToStrChange(paramMap)));
        }

        // Token is put before Timestamp, and no device or executant headers are added here.
        Map<String, Object> headers = new LinkedHashMap<>();
        headers.put("Token", token.toLowerCase());
        headers.put("Timestamp", time);
        return headers;
    }

    /**
     * Null or empty input is returned unchanged; otherwise the entries are copied into a TreeMap
     * for ascending key iteration.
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
        // Same concatenation as the lock API signature (timestamp, optional params, salt), but
        // with the payment salt.
        List<String> list = new ArrayList<>();
        if ("".equals(params)) {
            list.add(timestamp);
            list.add("YOUR_PAY_SALT");
        } else {
            list.add(timestamp);
            list.add(params);
            list.add("YOUR_PAY_SALT");
        }
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0;i<list.size();i++){
            stringBuffer.append(list.get(i));
        }
        String infoString = stringBuffer.toString();
        return Sha1.getInstance().encrypt(infoString);

    }

    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }

    /**
     * Returns null unless READ_PHONE_STATE is granted.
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

        // Each char becomes "u" plus four lowercase hex digits, so '=' gives u003d.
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
        // Lowercases every key and keeps the values. Null or empty input gives an empty map.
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
        // Lowercases the keys only; the values remain the RequestBody objects, and no body content
        // is read.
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
    //map 转str
    public static String mapToStrChange(Map<String, Object> params) {
        // Example: sorted {age=3, name=a} becomes "age=3&name=a", with the final '&' removed; an
        // empty map gives "".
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
