/*
 * Helpers for the account tests, built on ServerTest: opening screens, typing into and reading
 * text fields, reading saved preferences, and fetching SMS codes from the test server's store.
 * replyToAll can point the app at a second local HttpServer that answers every path with one fixed
 * body. It replaces the domain that ServerTest set, while ServerTest's own get and post still go
 * straight to the first server. stopOther shuts the second server after each test.
 */
package com.alrotec.lawyer_user.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;


import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

abstract class AccountTest extends ServerTest {
    /**
     * Null unless replyToAll ran in this test, which is why stopOther checks it.
     */
    private HttpServer other;

    /** Points the app at a server that gives every request this reply, one the stand-in never gives. */
    void replyToAll(String body) throws Exception {
        other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            // A length of 0 makes the reply chunked, so the body can be written without knowing
            // its size first.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        other.start();
        // From here on only the app's requests go to this server.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + other.getAddress().getPort());
    }

    @After
    public void stopOther() {
        if (other != null) {
            other.stop(0);
        }
    }

    /**
     * Only the first intent is used; with none, Robolectric builds the screen from its default
     * intent.
     */
    static <T extends Activity> T open(Class<T> screen, Intent... intent) {
        return Robolectric.buildActivity(screen, intent.length > 0 ? intent[0] : null).setup().get();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String sp(String key) {
        return SpUtil.getString(app(), key);
    }

    String sms(String tel) throws Exception {
        get("/law-client/common/sms/send?tel=" + tel);
        return server.store().smsCode(tel);
    }

    /** As the set-password screen sends it. */
    void setPassword(String pw) throws Exception {
        post("/law-client/user/password", "{\"phone\":\"" + MD5Util.MD5(pw) + "\",\"password\":\"" + MD5Util.MD5(pw) + "\"}");
    }
}
