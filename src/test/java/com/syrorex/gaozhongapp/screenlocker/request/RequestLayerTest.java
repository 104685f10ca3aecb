/*
 * Exercises the request layer under Robolectric: ApiUtils' signed headers, and a NewBaseApiService
 * call observed through a BaseObserver against the shared StubServer. The header test recomputes
 * each expected Token itself with the sha1 helper, from the returned Timestamp, the encoded
 * parameters and the salt string, so it passes at whatever time the call ran. The call test
 * collects what a single observer received and checks both a successful answer and the mapping of
 * a refused request to an ExceptionHandle error.
 */
package com.syrorex.gaozhongapp.screenlocker.request;

import android.content.Context;

import com.syrorex.gaozhongapp.screenlocker.request.apiuitl.ApiUtils;
import com.syrorex.gaozhongapp.screenlocker.request.newapi.resp.themetitle.RespThemeTitle;
import com.syrorex.gaozhongapp.screenlocker.request.ret.BaseObserver;
import com.syrorex.gaozhongapp.screenlocker.request.ret.ExceptionHandle;
import com.syrorex.gaozhongapp.screenlocker.request.service.NewBaseApiService;
import com.syrorex.gaozhongapp.screenlocker.stubserver.StubServer;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Produces the lower-case hex of the SHA-1 digest of the UTF-8 text; %02x pads each byte to
     * two digits and prints negative bytes as their unsigned value, so the result is always 40
     * characters.
     */
    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void headersSignLowercasedSortedParamsAndEmptyMapLikeGet() throws Exception {
        // A LinkedHashMap keeps "B" ahead of "a", so a match below shows that the signer
        // lower-cases the keys and sorts them itself rather than following insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("B", 2);
        params.put("a", "1");
        Map<String, Object> headers = ApiUtils.getCallApiHeaders(context, params, "GetData/X", "7");
        String ts = headers.get("Timestamp").toString();
        // "a=1&b=2" written as u%04x per char
        String signed = "u0061u003du0031u0026u0062u003du0032";
        // Token is the SHA-1 of the timestamp, then the encoded parameters, then the salt, all
        // joined with no separator.
        assertEquals(sha1(ts + signed + "YOUR_API_SALT"), headers.get("Token"));
        assertEquals("7", headers.get("ExecutantID"));
        assertTrue(headers.get("DeviceID").toString().length() > 0);

        // An empty map and a null map (the GET case) both sign as the timestamp plus the salt,
        // with nothing between them.
        Map<String, Object> empty = ApiUtils.getCallApiHeaders(context, new LinkedHashMap<String, Object>(), "GetData/X", "7");
        assertEquals(sha1(empty.get("Timestamp") + "YOUR_API_SALT"), empty.get("Token"));
        Map<String, Object> get = ApiUtils.getCallApiHeaders(context, null, "GetData/X", "7");
        assertEquals(sha1(get.get("Timestamp") + "YOUR_API_SALT"), get.get("Token"));

        // multipart parts sign their content, as the server receives it
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        // Part bodies "2" and "1" under keys "B" and "a" must give the same encoded string as the
        // plain map, so both signing routes agree.
        parts.put("B", RequestBody.create(MediaType.parse("text/plain"), "2"));
        parts.put("a", RequestBody.create(MediaType.parse("text/plain"), "1"));
        Map<String, Object> multipart = ApiUtils.getCallApiHeadersReq(context, parts, "GetData/X", "7");
        assertEquals(sha1(multipart.get("Timestamp") + signed + "YOUR_API_SALT"), multipart.get("Token"));
    }

    /** What a BaseObserver subscribed to the call received: the value, or the mapped error. */
    private <T> Object result(Observable<T> call) {
        // The anonymous observer can only write into an effectively final local, hence the
        // one-slot array.
        final Object[] result = new Object[1];
        call.subscribe(new BaseObserver<T>(context) {
            @Override
            protected void doOnNext(T value) {
                result[0] = value;
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                result[0] = e;
            }
        });
        // The slot is read straight after subscribe, so it is still null unless the call delivered
        // before subscribe returned.
        return result[0];
    }

    @Test
    public void callReachesDoOnNextWithSeededStylesAndErrorsReachOnError() {
        // The shared StubServer is fetched before the service is used, so the call below has the
        // server in place to answer it.
        StubServer.shared();
        RespThemeTitle styles = (RespThemeTitle) result(
                NewBaseApiService.getInstance(context).getstlyeList(new LinkedHashMap<String, Object>()));
        assertEquals("OK", styles.getRequestMsg());
        assertEquals(4, styles.getData().size());
        assertEquals("推荐", styles.getData().get(0).getStyleName());

        // the server refuses a device report without a device id
        ExceptionHandle.ResponeThrowable error = (ExceptionHandle.ResponeThrowable) result(
                NewBaseApiService.getInstance(context).postInsertnotLoginInfo(new LinkedHashMap<String, Object>()));
        // The refusal arrives as an HTTP failure, which the observer receives through onError as
        // HTTP_ERROR with the generic network-error message.
        assertEquals(ExceptionHandle.ERROR.HTTP_ERROR, error.code);
        assertEquals("网络错误", error.message);
    }
}
