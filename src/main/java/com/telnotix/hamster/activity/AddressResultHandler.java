/*
 * Dispatches address API replies for AddressManageActivity by the endpoint object in msg.obj. A
 * successful list load redraws the list. A set-default reply either closes the screen with result
 * code 1 in select mode, or reloads the list, and that reload comes back here as ADDRESS_LIST.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnotix.component.api.ApiEndpoints;

class AddressResultHandler extends Handler {
    final AddressManageActivity activity;

    AddressResultHandler(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == ApiEndpoints.ADDRESS_LIST) {
            if (msg.what == 1) {
                activity.updateAddressList();
            }
        }
        if (msg.obj == ApiEndpoints.ADDRESS_DELETE) {
        }

        // The what code is not checked on this branch, so any set-default reply closes or reloads.
        if (msg.obj == ApiEndpoints.ADDRESS_SET_DEFAULT) {
            if (activity.selectMode == 1) {
                Intent intent = new Intent();
                activity.setResult(1, intent);
                activity.finish();
            } else
                activity.addressManager.loadAddressList(activity.responseHandler);
        }
    }
}
