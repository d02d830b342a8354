/*
 * Stand-in for the instant-messaging SDK's group shared file (com.hyphenate.chat.EMMucSharedFile).
 * It only appears as a parameter type of EMGroupChangeListener; the in-app service shares no
 * group files.
 */
package com.hyphenate.chat;

public class EMMucSharedFile {
}
