// Stand-in for the Hyphenate SDK's EMGroupManager: the app has no groups; loading them does nothing.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
