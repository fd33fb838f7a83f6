/*
 * Tests the request layer beneath the screens. APITaskManager yields a reply's result text or an
 * error message, and LocalAPI calls parse that text into model objects for an APICallBack. Reply
 * and task record what arrives and set a completion mark that idleUntil polls. success puts a
 * reply text, encrypted by AES.encrypt, as result.data in a status-1 envelope for serve.
 */
package com.telbetra.yuntuan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telbetra.yuntuan.AppTestBase;
import com.telbetra.yuntuan.model.param.account.RegisterParam;
import com.telbetra.yuntuan.model.param.account.UserInfoReturn;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoParam;
import com.telbetra.yuntuan.model.param.accountinfo.SaveUserInfoReturn;
import com.telbetra.yuntuan.model.param.order.OrderListParam;
import com.telbetra.yuntuan.model.param.order.OrderListReturn;
import com.telbetra.yuntuan.sys.AES;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

public class ApiEnvelopeTest extends AppTestBase {

    /**
     * Keeps whichever of success or error arrives and sets done for the waits to poll.
     */
    static class Reply<T> extends APICallBack<T> {
        T data;
        String error;
        boolean done;

        @Override
        public void success(T d) {
            data = d;
            done = true;
        }

        @Override
        public void error(String msg) {
            error = msg;
            done = true;
        }
    }

    /** Result text and error of one APITaskManager request. */
    private String[] task(String service, String param) {
        // Slot 0 holds the result text, slot 1 the error and slot 2 a completion mark, because a
        // reply can leave both of the first two null.
        String[] got = new String[3];
        APITaskManager manager = new APITaskManager();
        manager.setTaskCallBack(new APITaskManager.TaskCallBack() {
            @Override
            public void result(String json) {
                got[0] = json;
                got[2] = "done";
            }

            @Override
            public void error(String msg) {
                got[1] = msg;
                got[2] = "done";
            }
        });
        manager._execute(context, service, param);
        idleUntil(() -> got[2] != null);
        return got;
    }

    private static String success(String reply) throws Exception {
        return "{\"status\":1,\"error\":null,\"result\":{\"data\":\"" + new String(AES.encrypt(reply), "UTF-8") + "\"}}";
    }

    private Reply<UserInfoReturn> userInfo() {
        Reply<UserInfoReturn> reply = new Reply<>();
        LocalAPI.user_getuserinfo(context, new RegisterParam(), reply);
        idleUntil(() -> reply.done);
        return reply;
    }

    @Test
    public void aesCarriesLongUtf8TextBothWays() {
        // The name mixes Chinese, an emoji, spaces and + / = & ?, repeated six times for length.
        // It is saved, then read back through user info after sign-in, and must match exactly.
        String name = "云团+小李/=&?😀 ".repeat(6);
        SaveUserInfoParam save = new SaveUserInfoParam();
        save.setUserid(USER_ID);
        save.setMobilecode(LOGIN_CODE);
        save.setNickname(name);
        save.setBoths("1990-1-1");
        Reply<SaveUserInfoReturn> saved = new Reply<>();
        LocalAPI.accountinfo_saveuserinfo(context, save, saved);
        idleUntil(() -> saved.done);
        assertNull(saved.error);

        signIn();
        assertEquals(name, userInfo().data.getNickname());
    }

    @Test
    public void taskEnvelopes() throws Exception {
        String me = "{\"userid\":\"" + USER_ID + "\",\"mobilecode\":\"" + LOGIN_CODE + "\"}";
        // A userid sent without its mobilecode is refused with the login error.
        assertEquals("登录信息出错", task("address.addrs", "{\"userid\":\"" + USER_ID + "\"}")[1]);
        String list = task("address.addrs", me)[0];
        assertTrue(list, list.startsWith("{\"datalist\":[{"));
        // Version code 99 gets the literal text null as its result.
        assertEquals("null", task("apk.getLatestApk", "{\"version_code\":99}")[0]);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // At 50 kbps downstream, the same request still returns the same list.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).setLinkDownstreamBandwidthKbps(50));
        assertEquals(list, task("address.addrs", me)[0]);

        // A status-1 envelope with a null result completes with neither result nor error. A
        // status-0 envelope fails with the format error, not the server's own error text.
        serve("{\"status\":1,\"error\":null,\"result\":null}");
        String[] nothing = task("user.getuserinfo", me);
        assertNull(nothing[0]);
        assertNull(nothing[1]);
        serve("{\"status\":0,\"error\":\"空数据\",\"result\":\"\"}");
        assertEquals("JSON数据格式错误", task("user.getuserinfo", me)[1]);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络不可用，无法连接服务器", task("user.getuserinfo", me)[1]);
    }

    @Test
    public void localApiEmptyAndMalformedReplies() throws Exception {
        signIn();
        serve("");
        // An empty body fails as malformed JSON, an encrypted empty reply fails as an empty
        // result, and an HTML page fails with an error that quotes the page.
        assertEquals("JSON数据格式错误", userInfo().error);
        serve(success(""));
        assertEquals("返回结果为空", userInfo().error);
        serve(success("<html>502</html>"));
        Reply<UserInfoReturn> html = userInfo();
        assertNull(html.data);
        assertTrue(html.error, html.error.contains("<html>"));

        serve(success("{\"total\":0}"));
        Reply<List<OrderListReturn>> orders = new Reply<>();
        LocalAPI.order_getlist(context, new OrderListParam(), orders);
        idleUntil(() -> orders.done);
        // An order list reply with no datalist field fails with an error naming that field.
        assertTrue(orders.error, orders.error.contains("datalist"));
    }
}
