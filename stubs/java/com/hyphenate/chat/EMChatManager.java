/*
 * Stand-in for the instant-messaging SDK's chat manager (com.hyphenate.chat.EMChatManager). The
 * messaging service lives in the app alone: a message sent here lands in the conversation of its
 * recipient id (created on the first message) and is handed at once to the message listeners as a
 * received message. Conversations are held in memory until logout.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final CopyOnWriteArrayList<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.addIfAbsent(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Stores the message in its recipient's conversation, then calls onMessageReceived of every
     * listener on the calling thread.
     */
    public void sendMessage(EMMessage message) {
        EMConversation conversation;
        synchronized (conversations) {
            conversation = conversations.get(message.getTo());
            if (conversation == null) {
                conversation = new EMConversation(message.getTo(), conversationType(message.getChatType()));
                conversations.put(message.getTo(), conversation);
            }
        }
        conversation.addMessage(message);
        List<EMMessage> received = new ArrayList<EMMessage>(Collections.singletonList(message));
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }

    /** The conversation with the given id, or null when no message was sent to it. */
    public EMConversation getConversation(String id) {
        synchronized (conversations) {
            return conversations.get(id);
        }
    }

    /** All conversations by id, as a copy. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (conversations) {
            return new LinkedHashMap<String, EMConversation>(conversations);
        }
    }

    /** Unread messages over all conversations. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** The conversations are already in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    void clear() {
        synchronized (conversations) {
            conversations.clear();
        }
    }

    private static EMConversation.EMConversationType conversationType(EMMessage.ChatType chatType) {
        switch (chatType) {
        case GroupChat:
            return EMConversation.EMConversationType.GroupChat;
        case ChatRoom:
            return EMConversation.EMConversationType.ChatRoom;
        default:
            return EMConversation.EMConversationType.Chat;
        }
    }
}
