// Stand-in for the crash reporting service's registration: reports nothing.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    /**
     * Empty: no crash handler is installed, unlike the real SDK.
     */
    public static void register(Context context) {
    }
}
