/*
 * Tests the network layer: HttpMoths request builders, RetrofitHelper's service and how BaseServer
 * routes a reply to onSuccess, onResponse and onFailed. Recorder subclasses BaseServer and records
 * those calls. Requests reach the ServerTest server through RetrofitUrlManager's global domain and
 * answer off the test thread, so tests poll a Recorder field with waitUntil. onNext is also called
 * directly to check reply parsing without any network.
 */
package com.alrotec.lawyer_user.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.bean.HelpInfoBean;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.utils.ConstantVersion3;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;

public class NetworkTest extends ServerTest {
    /** Records what BaseServer hands on. */
    static class Recorder extends BaseServer {
        /**
         * Keeps the order of the success and response callbacks; failures and errors add nothing
         * here.
         */
        final List<String> calls = new ArrayList<>();
        String json;
        /**
         * Zero until onResponse runs, so tests wait on code != 0.
         */
        int code;
        String msg;
        boolean failed;

        @Override
        public void onResponse(String json, int code, String msg) {
            calls.add("response");
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFailed(String msg) {
            // Only records that a failure happened; the message is ignored.
            failed = true;
        }

        @Override
        public void onSuccess(String json) {
            calls.add("success");
            this.json = json;
        }
    }

    @Test
    public void pagedListReachesTheServerThroughTheGlobalDomain() throws Exception {
        Recorder r = new Recorder();
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_HELP + "?page=2&limit=2").subscribe(r);
        // Two entries means both callbacks for one reply have run.
        waitUntil(() -> r.calls.size() == 2);

        // onSuccess runs before onResponse for the same reply.
        assertEquals("[success, response]", r.calls.toString());
        assertEquals(200, r.code);
        HelpInfoBean page = JSON.parseObject(r.json, new TypeReference<DataReturnModel<HelpInfoBean>>() {}).getData();
        assertEquals(5, page.getTotal());
        // Page 2 with a limit of 2 out of 5 records holds two records.
        assertEquals(2, page.getRecords().size());
        assertEquals("会员有哪些权益？", page.getRecords().get(1).getName());
    }

    @Test
    public void tokenHeaderIdentifiesTheUser() throws Exception {
        Recorder anonymous = new Recorder();
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(anonymous);
        waitUntil(() -> anonymous.code != 0);
        // Signed out, the info request answers with code 401, delivered through onResponse.
        assertEquals(401, anonymous.code);

        login("13800000001");
        Recorder r = new Recorder();
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(r);
        waitUntil(() -> r.code != 0);
        // This reply is parsed with the DataReturnModel from the utils package, not the one from
        // bean.model used above.
        UserInfoBean user = JSON.parseObject(r.json,
                new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<UserInfoBean>>() {}).getData();
        assertEquals("13800000001", user.getTel());
    }

    @Test
    public void everyFileOfAnUploadIsSent() throws Exception {
        login("13800000001");
        List<java.io.File> files = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            java.io.File f = java.io.File.createTempFile("upload", name);
            java.nio.file.Files.write(f.toPath(), name.getBytes());
            files.add(f);
        }
        // execute() runs the upload synchronously on this thread; the reply's data array holds one
        // entry per sent file.
        String reply = HttpMoths.getIntance().upLoadMore(ConstantVersion3.FILE_UPLOAD_URL, files).execute().body();
        assertEquals(2, JSON.parseObject(reply).getJSONArray("data").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pictureApproveUploadsAreSent() throws Exception {
        // A raw HashMap of request-body parts, hence the suppressed unchecked warning.
        java.util.HashMap parts = new java.util.HashMap();
        parts.put("shopId", okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "1"));
        Recorder approve = new Recorder();
        Recorder repair = new Recorder();
        RetrofitHelper.getServiceAPI().postVisitsInfo(parts).subscribe(approve);
        RetrofitHelper.getServiceAPI().postVisitsInfoone(parts).subscribe(repair);
        waitUntil(() -> approve.failed && repair.failed); // the stand-in has no such page: HTTP 404
    }

    @Test
    public void bodyWithoutCodeOrMsgAndEmptyBody() {
        Recorder r = new Recorder();
        // A body without code or msg yields -1 and an empty string.
        r.onNext("{\"data\":1}");
        assertEquals(-1, r.code);
        assertEquals("", r.msg);

        Recorder empty = new Recorder();
        // An empty body still reaches onSuccess but never onResponse.
        empty.onNext("");
        assertEquals("[success]", empty.calls.toString());
    }

    @Test
    public void requestToNothingListeningReachesOnFailed() throws Exception {
        int port = server.port();
        // The server is stopped but its port kept, so the next request is made to an address where
        // nothing answers.
        server.stop();
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + port);
        Recorder r = new Recorder();
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_SAVE, new java.util.HashMap<>()).subscribe(r);
        waitUntil(() -> r.failed);
        // A transport failure reaches only onFailed: no success, no response and no json.
        assertNull(r.json);
        assertTrue(r.calls.isEmpty());
    }
}
