// Stand-in for Alibaba anet StringUtils: blank means null, empty or only whitespace.
package anet.channel.util;

public class StringUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
