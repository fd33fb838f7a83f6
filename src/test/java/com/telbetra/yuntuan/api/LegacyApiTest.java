/*
 * Exercises the older AbsAPI helpers against the test backend. A user-info call succeeds with the
 * login code. Without the code it returns null and hands the message to the callback's error. A
 * Base64 picture upload yields a URL under AppConfig.IMG_URL whose body reads back as the uploaded
 * text. _request is then checked the same way.
 */
package com.telbetra.yuntuan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telbetra.yuntuan.AppTestBase;
import com.telbetra.yuntuan.sys.AppConfig;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Base64;

public class LegacyApiTest extends AppTestBase {

    /**
     * A one-element array lets the anonymous callback record the last error message for the
     * assertions.
     */
    private final String[] error = new String[1];
    private final APICallBack<Object> callBack = new APICallBack<Object>() {
        @Override
        public void success(Object data) {
        }

        @Override
        public void error(String msg) {
            error[0] = msg;
        }
    };

    @Test
    public void olderEnvelopeRequests() throws Exception {
        // The object is left open so callers can append fields before the closing brace, as the
        // upload call does with exp.
        String me = "{\"userid\":\"" + USER_ID + "\",\"mobilecode\":\"" + LOGIN_CODE + "\"";
        assertEquals("云团小李", AbsAPI.request(context, "user.getuserinfo", me + "}", callBack).getString("nickname"));
        assertNull(AbsAPI.request(context, "user.getuserinfo", "{\"userid\":\"" + USER_ID + "\"}", callBack));
        assertEquals("登录信息出错", error[0]);

        String picture = Base64.getEncoder().encodeToString("jpeg bytes".getBytes("UTF-8"));
        String url = AbsAPI.requestByImg(context, "Accountinfo.picturedataup", me + ",\"exp\":\"jpg\"}", picture, callBack)
                .getString("picture");
        assertTrue(url, url.startsWith(AppConfig.IMG_URL));
        assertEquals("jpeg bytes", API.GET(url));

        // Cleared so that the following assertNull shows _request itself reported no error.
        error[0] = null;
        assertEquals("云团小李", AbsAPI._request(context, "user.getuserinfo", me + "}", callBack).getString("nickname"));
        assertNull(error[0]);
        String wrongCode = "{\"userid\":\"" + USER_ID + "\",\"mobilecode\":\"0000\"}";
        assertNull(AbsAPI._request(context, "user.getuserinfo", wrongCode, callBack));
        assertEquals("登录信息出错", error[0]);
    }
}
