/*
 * Stand-in for the instant-messaging SDK's message listener (com.hyphenate.EMMessageListener).
 * The in-app chat manager (EMChatManager) calls onMessageReceived for every message delivered to
 * it from another user; the other callbacks are there because the app's listeners implement them.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
