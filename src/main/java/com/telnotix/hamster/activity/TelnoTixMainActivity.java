/*
 * onCreate wires the layout, the two handlers, the drag layout's listeners and the menu buttons,
 * and adds the tab fragment once. onResume reads the stored uid again, so coming back from login
 * or logout refreshes the menu through updateLoginState. The back key is taken over in onKeyDown:
 * it closes an open menu first, otherwise it arms a two-second exit window. Static fields give
 * other classes the menu avatar, the drag layout and a handler.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.dragLayout.DragLayout;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.fragment.HomeFragment;
import com.telnotix.hamster.fragment.TabsFragment;
import com.telnotix.hamster.model.User;
import com.telnotix.util.BitmapLoader;
import com.ecmoban.android.moban.R;
import com.nineoldandroids.view.ViewHelper;

/**
 * The main screen: the tab bar with its pages, and a side menu showing the login state (avatar,
 * name) with close and exit; a second back press within two seconds leaves the app.
 */
public class TelnoTixMainActivity extends FragmentActivity {

    /**
     * Static and assigned in onCreate, so it points at the view of the most recently created
     * instance.
     */
    public static ImageView avatarView;
    /**
     * drawer and slidingMenu are two static names for the same DragLayout assigned in onCreate.
     */
    public static DragLayout drawer;
    public static DragLayout slidingMenu;

    DragLayout dragLayout;
    SharedPreferences preferences;
    String userId;
    /**
     * Not assigned in this class; onKeyDown reads it so that back closes an open menu before
     * anything else.
     */
    boolean drawerOpen;
    Bitmap avatarBitmap;
    String avatarFilePath;
    User currentUser;
    UserAccountManager userSession;
    /**
     * True during the two seconds after the first back press; a second press inside that window
     * finishes the activity.
     */
    boolean exitRequested;
    MessageToast exitToast;
    static Handler handler;
    Handler exitHandler;
    TextView userNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        preferences = getSharedPreferences("userInfo", 0);
        userSession = new UserAccountManager(this);
        avatarFilePath = getCacheDir().getPath() + "/avatar";
        // The static handler is replaced each time an instance is created.
        handler = new MainMessageHandler(this);
        exitHandler = new ExitHandler(this);

        dragLayout = (DragLayout) findViewById(R.id.main_drag);
        drawer = dragLayout;
        slidingMenu = dragLayout;
        dragLayout.setDragListener(new DragStateListener(this));
        avatarView = (ImageView) findViewById(R.id.main_menu_avatar);
        userNameView = (TextView) findViewById(R.id.main_menu_name);
        findViewById(R.id.main_menu_close).setOnClickListener(new MenuCloseClickListener(this));
        findViewById(R.id.main_menu_exit).setOnClickListener(new MenuExitClickListener(this));

        // Only on a fresh start; after a recreation the fragment manager restores TabsFragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_tabs, new TabsFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty uid counts as logged out.
        userId = preferences.getString("uid", "");
        updateLoginState(!userId.equals(""));
    }

    /**
     * Shows the stored user's name and avatar in the menu, or the logged-out state.
     */
    void updateLoginState(boolean loggedIn) {
        if (loggedIn) {
            userNameView.setText(preferences.getString("uname", ""));
            // The avatar is looked up by user id; with no bitmap found, the light placeholder is
            // shown rather than the logged-out icon.
            avatarBitmap = BitmapLoader.getInstance().getBitmap(userId);
            if (avatarBitmap != null) {
                avatarView.setImageBitmap(avatarBitmap);
            } else {
                avatarView.setImageResource(R.drawable.profile_no_avarta_icon_light);
            }
        } else {
            userNameView.setText(R.string.main_not_login);
            avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
        }
    }

    /**
     * Fades the home screen's menu button out as the menu slides open.
     */
    void updateDrawerOffset(float offset) {
        // With offset 0.25 the button's alpha is 0.75; offset 1 makes it fully transparent.
        ViewHelper.setAlpha(HomeFragment.avatarView, 1 - offset);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // An open menu takes the back press without arming or using the exit window.
        if (drawerOpen) {
            dragLayout.close();
        } else if (exitRequested) {
            finish();
        } else {
            exitRequested = true;
            exitToast = new MessageToast(this, R.string.main_exit_tip);
            exitToast.show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
            // After 2000 ms the flag is cleared on the handler's thread, so a press at 2.5 s shows
            // the tip again instead of exiting.
            exitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitRequested = false;
                }
            }, 2000);
        }
        // Returning true consumes every back press, so the default handling never closes the
        // activity; finish() above is the only exit on this path.
        return true;
    }
}
