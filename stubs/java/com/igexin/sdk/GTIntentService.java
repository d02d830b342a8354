/*
 * Stand-in for the push SDK's callback service (com.igexin.sdk.GTIntentService): an Android
 * service that the app subclasses. PushManager starts it with an intent carrying either the
 * client id or a pushed payload, and onStartCommand hands that to onReceiveClientId or
 * onReceiveMessageData on the main thread, with the service itself as the Context.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.Charset;

public abstract class GTIntentService extends Service {

    static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";
    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.extra.MESSAGE_ID";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveClientId(this, clientId);
        } else if (ACTION_MESSAGE_DATA.equals(intent.getAction())) {
            // No push server stands behind the stand-in, so there is no app id or task id.
            byte[] payload = intent.getStringExtra(EXTRA_PAYLOAD).getBytes(Charset.forName("UTF-8"));
            onReceiveMessageData(this, new GTTransmitMessage(null, null, intent.getStringExtra(EXTRA_MESSAGE_ID),
                    payload, getPackageName(), clientId));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onReceiveServicePid(Context context, int pid);
}
