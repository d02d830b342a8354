/*
 * Stand-in for the push SDK's entry point (com.igexin.sdk.PushManager), with no push server
 * behind it. initialize starts the app's push service and gives this installation a client id
 * (made once and kept in the app's preferences); once an intent service is registered as well,
 * the client id reaches its onReceiveClientId. deliverPayload plays the part of the server: it
 * hands a payload to the intent service's onReceiveMessageData. stopService stops delivery until
 * the next initialize. The service counts as running in the application it was initialized from,
 * so a new application instance (a new process) starts it again.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS_NAME = "com.igexin.sdk.push";
    private static final String KEY_CLIENT_ID = "client_id";

    private static PushManager instance;

    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    /** The application the push service was started in; null while stopped. */
    private Context runningIn;
    private boolean clientIdDelivered;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        pushServiceClass = userServiceClass;
        if (runningIn != context.getApplicationContext()) {
            runningIn = context.getApplicationContext();
            clientIdDelivered = false;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs.getString(KEY_CLIENT_ID, null) == null) {
                prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
            }
            context.startService(new Intent(context, userServiceClass));
        }
        deliverClientId(context);
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
        deliverClientId(context);
    }

    /** This installation's client id, or null before the first initialize. */
    public String getClientid(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
    }

    public synchronized void stopService(Context context) {
        runningIn = null;
        clientIdDelivered = false;
        if (pushServiceClass != null) {
            context.stopService(new Intent(context, pushServiceClass));
        }
    }

    /**
     * Pushes a payload to the app: the registered intent service gets it in onReceiveMessageData.
     * Nothing is delivered while the service is stopped or before an intent service is registered.
     */
    public synchronized void deliverPayload(Context context, String payload) {
        if (runningIn != null && intentServiceClass != null) {
            Intent intent = new Intent(context, intentServiceClass);
            intent.setAction(GTIntentService.ACTION_MESSAGE_DATA);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
            intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString());
            intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
            context.startService(intent);
        }
    }

    /** The client id goes to the intent service once per start of the push service. */
    private void deliverClientId(Context context) {
        if (runningIn != null && intentServiceClass != null && !clientIdDelivered) {
            clientIdDelivered = true;
            Intent intent = new Intent(context, intentServiceClass);
            intent.setAction(GTIntentService.ACTION_CLIENT_ID);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context));
            context.startService(intent);
        }
    }
}
