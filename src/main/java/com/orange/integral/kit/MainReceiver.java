package com.orange.integral.kit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ReceiverRouter;

public class MainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Does no work itself; each broadcast is handed to the shared router.
        ReceiverRouter.getInstance().dispatch(this, intent);
    }
}
