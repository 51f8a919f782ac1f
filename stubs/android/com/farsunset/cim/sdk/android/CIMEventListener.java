// Stand-in for the CIM push client 4.x (com.farsunset.cim.sdk.android), which no registry serves:
// what a screen registered with CIMListenerManager is told, always on the main thread.
package com.farsunset.cim.sdk.android;

import android.net.NetworkInfo;

import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

public interface CIMEventListener {

    void onMessageReceived(Message message);

    void onReplyReceived(ReplyBody replyBody);

    void onSendFinished(SentBody sentBody);

    void onNetworkChanged(NetworkInfo networkInfo);

    void onConnectFinished(boolean success);

    void onConnectionClosed();

    void onConnectFailed();

    int getEventDispatchOrder();
}
