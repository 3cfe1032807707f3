/*
 * Receives broadcasts and does nothing with them, as onReceive has an empty body.
 */
package com.evbetec.maisha.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LoadCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
