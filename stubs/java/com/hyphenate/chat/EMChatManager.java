/*
 * Stand-in for the instant-messaging SDK's chat manager (com.hyphenate.chat.EMChatManager). The
 * messaging service lives in the app alone: a message sent here lands in the conversation of its
 * recipient id (created on the first message). The app is the only client, so a message from
 * another user comes in through deliverTextMessage, as the service hands over what it received: it
 * lands, unread, in the conversation of its sender and goes to the message listeners.
 * Conversations are held in memory until logout.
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

    /** Stores the message in its recipient's conversation. */
    public void sendMessage(EMMessage message) {
        conversation(message.getTo(), message.getChatType()).addMessage(message);
    }

    /**
     * A text message from the user with id from to the logged-in user, as the service receives it:
     * stored unread in the sender's conversation, then handed to onMessageReceived of every
     * listener on the calling thread.
     */
    public void deliverTextMessage(String from, String content) {
        EMMessage message = new EMMessage(from, EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(content));
        conversation(from, message.getChatType()).addMessage(message);
        List<EMMessage> received = new ArrayList<EMMessage>(Collections.singletonList(message));
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }

    /** The conversation with the given id, created on its first message. */
    private EMConversation conversation(String id, EMMessage.ChatType chatType) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, conversationType(chatType));
                conversations.put(id, conversation);
            }
            return conversation;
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
