/*
 * Applies background results to the main screen. A successful login updates the login state and,
 * when the user has an avatar URL, starts a download that reports back to this same handler; a
 * successful download then puts the cached bitmap into both the drawer avatar and the home
 * fragment's avatar.
 */
package com.telnotix.hamster.activity;

import android.os.Handler;
import android.os.Message;

import com.telnotix.util.BitmapLoader;
import com.telnotix.util.Logger;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.hamster.fragment.HomeFragment;

class MainMessageHandler extends Handler {
  TelnoTixMainActivity activity;

  MainMessageHandler(TelnoTixMainActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    // Dispatch is on msg.obj: the avatar download reports with this string, compared by value;
    // login reports with ApiEndpoints.LOGIN, compared by reference.
    if (msg.obj.equals("down_profile_succeed")) {
      if (msg.what == 1) {
        Logger.log("下载头像成功");
        // Looked up by the activity's userId, which must match the user id whose file name was
        // given when the download started.
        activity.avatarBitmap = BitmapLoader.getInstance()
            .getBitmap(activity.userId);
        try {
          activity.avatarView.setImageBitmap(activity.avatarBitmap);
        } catch (Exception e) {
          e.printStackTrace();
          Logger.log("错误");
        }

        // Outside the try, so it runs even if setting the drawer avatar throws.
        HomeFragment.avatarView.setImageBitmap(activity.avatarBitmap);
      }
      if (msg.what == -1) {

      }
    }
    if (msg.obj == ApiEndpoints.LOGIN) {

      if (msg.what == 1) {

        // Taken from the session before updateLoginState, so the user is set when the login state
        // is refreshed.
        activity.currentUser = activity.userSession.user;

        activity.updateLoginState(true);

        if (activity.currentUser.getAvatarUrl() != null) {
          BitmapLoader.getInstance()
              .downloadImage(activity.currentUser.getAvatarUrl(),
                  BitmapLoader.getInstance()
                      .getFileName(activity.currentUser.getUserId()),
                  activity.avatarFilePath, this);
        }

      } else {
        // 登录状态改变（失败）
        activity.updateLoginState(false);
      }
    }
  }
}
