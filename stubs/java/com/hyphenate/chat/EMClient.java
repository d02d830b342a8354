/*
 * Stand-in for the instant-messaging SDK's client (com.hyphenate.chat.EMClient): a messaging
 * service that lives in the app alone. login keeps the user id as the current user, tells the
 * connection listeners and calls back onSuccess; logout forgets the user and their conversations.
 * There is no account store, so any password is accepted.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final CopyOnWriteArrayList<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Calls back on the calling thread. */
    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }
}
