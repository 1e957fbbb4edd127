// Stand-in for the Hyphenate SDK's EMTextMessageBody; toString keeps the SDK's form txt:"<text>" that MainActivity cuts.
package com.hyphenate.chat;

public class EMTextMessageBody {
    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
