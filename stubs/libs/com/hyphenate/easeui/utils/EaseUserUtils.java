// Stand-in for EaseUI's EaseUserUtils: a contact's profile is the nickName the app keeps in the
// SharedPreferences file named after the contact id; null when there is none.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        // EaseUI asks its user profile provider instead; this reads SharedPreferences.
        String nick = EaseUI.getInstance().getContext().getSharedPreferences(username, Context.MODE_PRIVATE).getString("nickName", null);
        return nick == null ? null : new EaseUser(nick);
    }
}
