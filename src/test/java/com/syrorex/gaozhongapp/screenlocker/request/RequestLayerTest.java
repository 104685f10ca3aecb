package com.syrorex.gaozhongapp.screenlocker.request;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.RespCommonMessage;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void headersSignLowercasedSortedParamsAndEmptyMapLikeGet() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("B", 2);
        params.put("a", "1");
        Map<String, Object> headers = ApiUtils.getCallApiHeaders(context, params, "GetData/X", "7");
        String ts = headers.get("Timestamp").toString();
        // "a=1&b=2" written as u%04x per char
        String signed = "u0061u003du0031u0026u0062u003du0032";
        assertEquals(sha1(ts + signed + "YOUR_API_SALT"), headers.get("Token"));
        assertEquals("7", headers.get("ExecutantID"));
        assertTrue(headers.get("DeviceID").toString().length() > 0);

        Map<String, Object> empty = ApiUtils.getCallApiHeaders(context, new LinkedHashMap<String, Object>(), "GetData/X", "7");
        assertEquals(sha1(empty.get("Timestamp") + "YOUR_API_SALT"), empty.get("Token"));
        Map<String, Object> get = ApiUtils.getCallApiHeaders(context, null, "GetData/X", "7");
        assertEquals(sha1(get.get("Timestamp") + "YOUR_API_SALT"), get.get("Token"));
    }

    @Test
    public void callReachesDoOnNextWithSeededStylesAndErrorsReachOnError() {
        StubServer.shared();
        final List<Object> results = new ArrayList<>();
        NewBaseApiService.getInstance(context).getstlyeList(new LinkedHashMap<String, Object>())
                .subscribe(new BaseObserver<RespThemeTitle>(context) {
                    @Override
                    protected void doOnNext(RespThemeTitle value) {
                        results.add(value);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        results.add(e);
                    }
                });
        RespThemeTitle styles = (RespThemeTitle) results.get(0);
        assertEquals("OK", styles.getRequestMsg());
        assertEquals(4, styles.getData().size());
        assertEquals("推荐", styles.getData().get(0).getStyleName());

        // the server refuses a device report without a device id
        NewBaseApiService.getInstance(context).postInsertnotLoginInfo(new LinkedHashMap<String, Object>())
                .subscribe(new BaseObserver<RespCommonMessage>(context) {
                    @Override
                    protected void doOnNext(RespCommonMessage value) {
                        results.add(value);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        results.add(e);
                    }
                });
        ExceptionHandle.ResponeThrowable error = (ExceptionHandle.ResponeThrowable) results.get(1);
        assertEquals(ExceptionHandle.ERROR.HTTP_ERROR, error.code);
        assertEquals("网络错误", error.message);
    }
}
