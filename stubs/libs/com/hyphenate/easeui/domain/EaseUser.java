// Stand-in for EaseUI's EaseUser: a contact's nick.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String nick;

    public EaseUser(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
