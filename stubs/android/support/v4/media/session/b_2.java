// Stand-in for the support library's string formatting helper (not served here): fills %s in order.
package android.support.v4.media.session;

import common.Helpers;

public class b_2 {
    public static String A(String template, Object... args) {
        return Helpers.format(template, args);
    }
}
