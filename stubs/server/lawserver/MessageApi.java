package lawserver;

import static lawserver.Req.ok;
import static lawserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chat messages between a user and a lawyer, and the user's conversations; new messages are pushed. */
class MessageApi {
    static void register(BackendServer s, Store st) {
        // conversations of the signed-in user, latest first: ?sender=<uid>&page=&limit=
        s.on("GET", "/law-client/api/message/session/list", r -> {
            String me = r.user().getString("uid");
            Map<String, JSONObject> sessions = new LinkedHashMap<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                JSONObject m = st.messages.get(i);
                boolean in = me.equals(m.getString("receiver"));
                if (!in && !me.equals(m.getString("sender"))) {
                    continue;
                }
                String peer = m.getString(in ? "sender" : "receiver");
                JSONObject p = party(st, peer);
                JSONObject ss = sessions.computeIfAbsent(peer, k -> obj("receiver", peer, "receiverName", p.getString("nickName"),
                        "headPic", p.getString("headPic"), "consultingId", ConsultApi.consultingId(st, r.userOrNull(), peer),
                        "content", preview(m), "messageTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(m.getLongValue("timestamp"))),
                        "toReadNumber", 0));
                if (in && m.getIntValue("read") == 0) {
                    ss.put("toReadNumber", ss.getIntValue("toReadNumber") + 1);
                }
            }
            return r.page(new ArrayList<>(sessions.values()));
        });
        // one conversation, oldest first: ?sender=<me>&receiver=<peer>&page=&limit=; what the peer sent is now read
        s.on("GET", "/law-client/api/message/session/message/list", r -> {
            String me = r.user().getString("uid");
            String peer = r.q("receiver");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : st.messages) {
                boolean in = m.getString("sender").equals(peer) && m.getString("receiver").equals(me);
                if (in || m.getString("sender").equals(me) && m.getString("receiver").equals(peer)) {
                    if (in) {
                        m.put("read", 1);
                    }
                    JSONObject p = party(st, m.getString("sender"));
                    rows.add(Store.with(m, "headPic", p.getString("headPic"), "receiverName", p.getString("nickName")));
                }
            }
            return r.page(rows);
        });
        // {action 1, sender, receiver, content, format 0 text | 1 image | 3 video | 4 file [, fileInfo]}: kept and pushed.
        // A lawyer's uid as sender plays the lawyer's side (no sign-in); the first reply starts the user's waiting consultation.
        s.on("POST", "/law-client/api/message/send", r -> {
            JSONObject lawyer = Store.find(st.rows("lawyers"), "uid", r.b("sender"));
            String sender = lawyer != null ? lawyer.getString("uid") : r.user().getString("uid");
            ok(!r.b("receiver").isEmpty(), "接收人不能为空");
            ok(!r.b("content").isEmpty(), "请输入聊天内容");
            JSONObject m = obj("id", st.nextId(), "action", r.b("action").isEmpty() ? "1" : r.b("action"), "sender", sender,
                    "receiver", r.b("receiver"), "content", r.b("content"), "format", r.b("format").isEmpty() ? "0" : r.b("format"),
                    "fileInfo", r.body.getJSONObject("fileInfo"), "timestamp", System.currentTimeMillis(), "read", 0);
            st.messages.add(m);
            JSONObject user = Store.find(st.users, "uid", r.b("receiver"));
            if (lawyer != null && user != null) {
                ConsultApi.take(st, user, lawyer);
            }
            st.push.push(m);
            return null;
        });
    }

    /** A lawyer or a user by uid, as {nickName, headPic, ...}. */
    private static JSONObject party(Store st, String uid) {
        JSONObject p = Store.find(st.rows("lawyers"), "uid", uid);
        p = p != null ? p : Store.find(st.users, "uid", uid);
        return p != null ? p : obj("nickName", uid, "headPic", "");
    }

    private static String preview(JSONObject m) {
        switch (m.getString("format")) {
            case "1":
                return "[图片]";
            case "3":
                return "[视频]";
            case "4":
                return "[文件]";
            default:
                return m.getString("content");
        }
    }
}
