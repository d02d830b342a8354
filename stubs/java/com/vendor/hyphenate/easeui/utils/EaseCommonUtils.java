/*
 * Stand-in for the messaging UI kit's helpers (com.vendor.hyphenate.easeui.utils.EaseCommonUtils):
 * a user's index letter and a message's one-line digest.
 */
package com.vendor.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.vendor.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {

    /**
     * The upper-case first letter of the nick, or of the id when there is no nick; "#" when that
     * character is not a Latin letter.
     */
    public static void setUserInitialLetter(EaseUser user) {
        String name = user.getNick() != null && user.getNick().length() > 0 ? user.getNick() : user.getUsername();
        String letter = "#";
        if (name != null && name.length() > 0) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }

    /** The message text; text is the only kind of message. */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getBody().getMessage();
    }
}
