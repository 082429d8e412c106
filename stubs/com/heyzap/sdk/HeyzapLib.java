/*
 * Stand-in for the Heyzap SDK, an outside social and ad service that is not rebuilt here:
 * checkin only logs its message.
 */
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public class HeyzapLib {

    public static void checkin(Context context, String message) {
        Log.i("HeyzapLib", "checkin: " + message);
    }
}
