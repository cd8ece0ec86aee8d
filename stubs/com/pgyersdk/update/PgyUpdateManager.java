// Stand-in for the update service's registration: checks for nothing.
package com.pgyersdk.update;

import android.content.Context;

public class PgyUpdateManager {
    /**
     * Empty: no update check runs, unlike the real SDK.
     */
    public static void register(Context context) {
    }
}
