/*
 * Stand-in for the instant-messaging SDK's client options (com.hyphenate.chat.EMOptions): holds
 * the settings ImManager makes. The in-app service keeps its state in memory, so none of them
 * changes what it does.
 */
package com.hyphenate.chat;

public class EMOptions {

    private boolean autoLogin;
    private boolean requireAck;
    private String mipushAppId;
    private String mipushAppKey;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setMipushConfig(String appId, String appKey) {
        this.mipushAppId = appId;
        this.mipushAppKey = appKey;
    }
}
