/*
 * Switches the registration password field between plain text and masked characters as the
 * checkbox changes.
 */
package com.telnotix.hamster.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final MobileRegisterActivity activity;

    PasswordVisibilityListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the transformation method changes; the text already typed in passwordEdit stays as
        // it is, just shown or hidden.
        if (isChecked) {
            //如果选中，显示密码
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
