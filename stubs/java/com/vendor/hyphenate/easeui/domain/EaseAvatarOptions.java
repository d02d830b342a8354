/*
 * Stand-in for the messaging UI kit's avatar options
 * (com.vendor.hyphenate.easeui.domain.EaseAvatarOptions): the avatar shape the app chooses. The
 * stand-in conversation list shows no avatars.
 */
package com.vendor.hyphenate.easeui.domain;

public class EaseAvatarOptions {

    private int avatarShape;

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
