/*
 * Stand-in for the instant-messaging SDK's connection listener
 * (com.hyphenate.EMConnectionListener). The in-app service (EMClient) calls onConnected when a
 * user logs in; it never loses a connection, so onDisconnected is not called.
 */
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
