/*
 * Turns a message with what == 1 into a set-default request for the address id in arg1, and the
 * reply goes to AddressManageActivity's responseHandler; other codes are ignored.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

class AddressLoadHandler extends Handler {
    final AddressManageActivity activity;

    AddressLoadHandler(AddressManageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Integer addressId = msg.arg1;
            activity.addressManager.setDefaultAddress("" + addressId, activity.responseHandler);
        }

    }
}
