/*
 * Stand-in for the messaging UI kit's user (com.vendor.hyphenate.easeui.domain.EaseUser): a user,
 * group or department id with the name and avatar the app shows for it.
 */
package com.vendor.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;
    private String nickname;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
