// Stand-in for the Hyphenate SDK's HyphenateException (thrown by EMMessage.getStringAttribute for a missing key).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
