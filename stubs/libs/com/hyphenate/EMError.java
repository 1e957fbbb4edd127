// Stand-in for the Hyphenate SDK's EMError: the disconnect codes base/MyConnectionListener handles.
package com.hyphenate;

public class EMError {
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
