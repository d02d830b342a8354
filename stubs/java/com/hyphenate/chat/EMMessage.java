/*
 * Stand-in for the instant-messaging SDK's message (com.hyphenate.chat.EMMessage): a text message
 * from one id to a user, group or chat room id. createTxtSendMessage builds one from the logged-in
 * user, which is read from the start, and EMChatManager.sendMessage stores it; a message another
 * user sent (EMChatManager.deliverTextMessage) counts as unread until its conversation is marked
 * read.
 */
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId;
    private final String from;
    private final String to;
    private final long msgTime;
    private final EMTextMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private volatile boolean unread = true;

    EMMessage(String from, String to, EMTextMessageBody body) {
        this.msgId = String.valueOf(lastId.incrementAndGet());
        this.from = from;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
        this.body = body;
    }

    /**
     * A text message from the logged-in user to the given id. For a group or a chat room, set the
     * chat type before sending.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
        message.unread = false;
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return Type.TXT;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
