/*
 * Handles the registration response: on success for the REGISTER endpoint it posts an ItemRecord
 * event, closes the registration screen and shows a centered welcome toast; any other message is
 * ignored.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.telnotix.common.event.ItemRecord;
import de.greenrobot.event.EventBus;

class RegisterResultHandler extends Handler {
    final MobileRegisterActivity activity;

    RegisterResultHandler(MobileRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Resources rs = activity.getResources();
        String loginErrorMsg = rs.getString(R.string.login_invalid_password);
        String loginSucessString = rs.getString(R.string.login_welcome);
        // A reference comparison, so obj must be the ApiEndpoints.REGISTER constant itself; a what
        // other than 1 shows nothing here.
        if (msg.obj == ApiEndpoints.REGISTER) {
            if (msg.what == 1) {
                // Posted on the default EventBus with a code of 0 before the screen closes, so
                // subscribers receive it before the finish.
                EventBus.getDefault().post(new ItemRecord("注册成功", 0));
                activity.finish();
                String welcome = rs.getString(R.string.login_welcome);
                MessageToast toast = new MessageToast(activity, welcome);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
