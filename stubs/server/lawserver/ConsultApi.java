package lawserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Consultations (type 1 free question, 2 quick paid question, 3 online, 4 phone), answers, follow-ups,
 * adoptions, evaluations; chat messages and conversations. Status: 1 unpaid, 3 waiting, 4 in service
 * or answered, 5 finished.
 */
class ConsultApi {
    static void register(BackendServer s, Store st) {
        // conversations of the signed-in user: ?sender=<uid>&page=&limit=
        s.on("GET", "/law-client/api/message/session/list", r -> {
            String me = r.user().getString("uid");
            Map<String, JSONObject> sessions = new LinkedHashMap<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                JSONObject m = st.messages.get(i);
                String peer = me.equals(m.getString("sender")) ? m.getString("receiver")
                        : me.equals(m.getString("receiver")) ? m.getString("sender") : null;
                if (peer == null) {
                    continue;
                }
                JSONObject ss = sessions.get(peer);
                if (ss == null) {
                    ss = new JSONObject(true);
                    JSONObject p = party(st, peer);
                    ss.put("receiver", peer);
                    ss.put("receiverName", p.getString("nickName"));
                    ss.put("headPic", p.getString("headPic"));
                    ss.put("consultingId", consultingId(st, r.user(), peer));
                    ss.put("content", preview(m));
                    ss.put("messageTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(m.getLongValue("timestamp"))));
                    ss.put("toReadNumber", 0);
                    sessions.put(peer, ss);
                }
                if (me.equals(m.getString("receiver")) && m.getIntValue("read") == 0) {
                    ss.put("toReadNumber", ss.getIntValue("toReadNumber") + 1);
                }
            }
            return r.page(new ArrayList<>(sessions.values()));
        });
    }

    /** A lawyer (by uid) or a user (by uid) as {nickName, headPic, ...}. */
    static JSONObject party(Store st, String uid) {
        JSONObject p = Store.find(st.rows("lawyers"), "uid", uid);
        if (p == null) {
            p = Store.find(st.users, "uid", uid);
        }
        if (p == null) {
            p = new JSONObject();
            p.put("nickName", uid);
            p.put("headPic", "");
        }
        return p;
    }

    /** The latest online consultation of the user with the lawyer of that uid, or 0. */
    static int consultingId(Store st, JSONObject user, String lawyerUid) {
        JSONObject l = Store.find(st.rows("lawyers"), "uid", lawyerUid);
        for (int i = st.consultings.size() - 1; i >= 0 && l != null; i--) {
            JSONObject c = st.consultings.get(i);
            if (user.getString("id").equals(c.getString("userId")) && c.getString("lawyerId").equals(l.getString("id"))
                    && c.getIntValue("type") == 3 && c.getIntValue("status") >= 3) {
                return c.getIntValue("id");
            }
        }
        return 0;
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

    /** Seconds left of an online/phone consultation in service (the lawyer's first reply starts it). */
    static long countDown(Store st, JSONObject c) {
        if (c.getIntValue("status") != 4 || !c.containsKey("startTime")) {
            return 0;
        }
        long minutes = st.seed.getJSONObject("serviceMinutes").getLongValue(c.getString("type"));
        return Math.max(0, (c.getLongValue("startTime") + minutes * 60000 - System.currentTimeMillis()) / 1000);
    }

    /** Finishes an online/phone consultation whose service time is over. */
    static void expire(Store st, JSONObject c) {
        int type = c.getIntValue("type");
        if ((type == 3 || type == 4) && c.getIntValue("status") == 4 && c.containsKey("startTime") && countDown(st, c) == 0) {
            c.put("status", 5);
        }
    }

    static List<JSONObject> mine(Store st, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.consultings.size() - 1; i >= 0; i--) {
            JSONObject c = st.consultings.get(i);
            if (user.getString("id").equals(c.getString("userId"))) {
                expire(st, c);
                rows.add(c);
            }
        }
        return rows;
    }
}
