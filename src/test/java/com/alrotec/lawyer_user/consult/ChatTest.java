/*
 * Tests the push connection, the message centre tab and the chat screen against the test server
 * and its push endpoint. Before each test, `noPushYet` resets the global "connected" flag, empties
 * the push SDK's listener list and waits until its socket field is null, so no connection carries
 * over between tests. The tests sign in through ConsultBase, make a lawyer speak by posting to the
 * server, and let the main looper's clock run with `idleFor`. They read private fields by
 * reflection, both in the app and in the server's store, to see what the server received.
 */
package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.BuildConfig;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.SystemInfomationListActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push connection, the message centre and chatting with a lawyer. */
public class ChatTest extends ConsultBase {

    /** No push connection or listener left from an earlier test. */
    @Before
    public void noPushYet() throws Exception {
        // The flag the tests wait on to know the push connection is bound; it is cleared so a test
        // sees only its own connection.
        GlobalVariable.USER_TALK_VALID = false;
        ((List<?>) field(CIMListenerManager.class, "listeners")).clear();
        // The push SDK keeps its socket in a static field; waiting for null makes sure an earlier
        // test's connection has closed.
        waitUntil(() -> field(CIMPushManager.class, "socket") == null);
    }

    @Test
    public void homeConnectsToThePushServerBindsTheUserAndRetriesAFailedConnection() throws Exception {
        signIn("13800000061");
        // A free port is reserved and then released, so nothing listens on it and the first
        // connection attempt fails.
        try (ServerSocket s = new ServerSocket(0)) {
            BuildConfig.CIM_SERVER_PORT = s.getLocalPort(); // closed once the try ends
        }
        Robolectric.buildActivity(HomeActivity.class).setup();
        idleFor(300);
        // 300 ms after home opens, the failed connection has left the flag false.
        assertFalse(GlobalVariable.USER_TALK_VALID);
        // Pointing the port at the real push server; the flag turning true shows a later attempt
        // used the new port.
        BuildConfig.CIM_SERVER_PORT = server.pushPort();
        waitUntil(() -> GlobalVariable.USER_TALK_VALID);
        // The server's push record maps connections to user ids; the signed-in uid must appear as
        // a bound value.
        assertTrue(field(field(server.store(), "push"), "bound").toString().contains("=" + me.getString("uid")));
    }

    @Test
    public void messageCentreListsConversationsReloadsOnPushAndOpensThem() throws Exception {
        signIn("13800000062");
        // A message exists before home opens, so the first load of the conversation list already
        // shows it.
        lawyerSays("lawyer1", "您好");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The third tab holds the message centre.
        click(home.findViewById(R.id.ll_tab_three));
        View centre = null;
        // The view of the last visible fragment is the message centre.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            centre = f.isVisible() ? f.getView() : centre;
        }
        RecyclerView list = centre.findViewById(R.id.rlv_list);
        // the rows as the tab shows them: seen, not laid out by the test
        waitUntil(() -> rows(list, R.id.tv_name).equals(List.of("张律师")));
        // One message from this lawyer gives one conversation, its last message and an unread
        // count of 1.
        assertEquals("[您好]", rows(list, R.id.tv_content).toString());
        assertEquals("[1]", rows(list, R.id.tv_num).toString());

        // Waiting for the push binding means the second message arrives as a push, which must
        // reload the list.
        waitUntil(() -> GlobalVariable.USER_TALK_VALID);
        lawyerSays("lawyer2", "请发材料");
        // The newer conversation is listed first.
        waitUntil(() -> rows(list, R.id.tv_name).equals(List.of("李律师", "张律师")));

        // After the reorder, row 1 is the first lawyer's conversation; its chat intent carries
        // that lawyer's uid as `receiver`.
        click(row(list, 1).findViewById(R.id.allLayout));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(TalkUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lawyer1", chat.getStringExtra("receiver"));
        // The centre's own `allLayout`, outside the list, opens the system notice list.
        click(centre.findViewById(R.id.allLayout));
        assertEquals(SystemInfomationListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatSendsTextAndFilesAndReloadsWhenTheLawyerAnswers() throws Exception {
        signIn("13800000063");
        // Creates an order through the pay API and settles it in the server's store, so the chat
        // is a paid consultation.
        server.store().markPaid(post("/law-client/user-consulting/pay",
                "{\"tradeType\":1,\"type\":3,\"payType\":1,\"lawyerId\":1,\"categoryId\":201}").getJSONObject("data").getString("outTradeNo"));
        ActivityController<TalkUserActivity> screen = Robolectric.buildActivity(TalkUserActivity.class,
                new Intent().putExtra("receiver", "lawyer1").putExtra("receiverName", "张律师")).setup();
        TalkUserActivity a = screen.get();
        RecyclerView list = a.findViewById(R.id.rlv_list);
        // Both the push binding and the screen's consultation record must be ready before sending.
        waitUntil(() -> GlobalVariable.USER_TALK_VALID && field(a, "talkConsultBean") != null);
        assertEquals(View.GONE, a.findViewById(R.id.tv_time).getVisibility()); // paid, no answer yet
        click(a.findViewById(R.id.btn_send));
        // An empty text box is refused with a toast.
        assertEquals("请输入聊天内容", toast());

        ((EditText) a.findViewById(R.id.et_content)).setText("工伤能赔偿吗？");
        click(a.findViewById(R.id.btn_send));
        // The server echoes the sent message into the list, and the screen confirms it with a
        // toast.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "发送成功".equals(toast()));
        // The server's `messages` list shows sender uid, receiver and content exactly as typed.
        JSONObject sent = held("messages").get(0);
        assertEquals(me.getString("uid") + ">lawyer1:工伤能赔偿吗？",
                sent.getString("sender") + ">" + sent.getString("receiver") + ":" + sent.getString("content"));

        lawyerSays("lawyer1", "可以");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Once the lawyer has answered, the remaining-time countdown starts; 1100 ms lets at least
        // one second tick.
        idleFor(1100);
        assertTrue(text(a, R.id.tv_time).startsWith("本次服务剩余时间："));

        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "诊断.pdf");
        Files.write(f.toPath(), "%PDF-1.4 test".getBytes());
        // The file button starts a picker for a result; the picked file's URI is delivered by
        // hand.
        click(a.findViewById(R.id.rlFile));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        JSONObject file = held("messages").get(2);
        // A file goes as a message with format "4" and its name in `fileInfo`.
        assertEquals("4", file.getString("format"));
        assertEquals("诊断.pdf", file.getJSONObject("fileInfo").getString("name"));

        String left = text(a, R.id.tv_time);
        screen.pause().stop().destroy(); // the user leaves: the countdown stops with the screen
        // After the screen is destroyed, 2100 ms pass and the time label does not change.
        idleFor(2100);
        assertEquals(left, text(a, R.id.tv_time));
    }
}
