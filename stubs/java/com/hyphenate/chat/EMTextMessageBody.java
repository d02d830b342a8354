/*
 * Stand-in for the instant-messaging SDK's text message body
 * (com.hyphenate.chat.EMTextMessageBody): the text of an EMMessage.
 */
package com.hyphenate.chat;

public class EMTextMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
