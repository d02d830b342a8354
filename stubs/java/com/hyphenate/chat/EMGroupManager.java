/*
 * Stand-in for the instant-messaging SDK's group manager (com.hyphenate.chat.EMGroupManager). The
 * in-app service has no group server: the listeners are kept but no group event arrives, and there
 * are no groups to load.
 */
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final CopyOnWriteArrayList<EMGroupChangeListener> groupChangeListeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        groupChangeListeners.add(listener);
    }

    public void loadAllGroups() {
    }
}
