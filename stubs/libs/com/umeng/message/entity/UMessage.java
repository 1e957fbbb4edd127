// Stand-in for Umeng push UMessage: the custom key/value pairs of a push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    /**
     * Only extra; Umeng's UMessage also has title, text, custom and more.
     */
    public Map<String, String> extra;
}
