// Stand-in for EaseUI's EaseCommonUtils: the digest of a (text) message is its text.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        // context is unused; EaseUI uses it to label non-text messages.
        return message.getBody().getMessage();
    }
}
