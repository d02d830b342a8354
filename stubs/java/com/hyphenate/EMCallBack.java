/*
 * Stand-in for the instant-messaging SDK's result callback (com.hyphenate.EMCallBack): the
 * in-app messaging service (EMClient) reports the end of a login through it.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
