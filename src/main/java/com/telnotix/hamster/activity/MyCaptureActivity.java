/*
 * Scans QR codes with ScanCamera. The preview starts in onResume and stops in onPause. Decoded
 * text arrives in onDecoded through DecodeListener, which shows a ConfirmDialog chosen by the
 * content and leaves what happens next to the listeners on its buttons. restartPreviewAfterDelay
 * posts a startPreview call on the activity's handler. The static createShortcut broadcasts a
 * launcher install request and stores a preference flag so the shortcut offer is not repeated.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import scanner.ScanCamera;

/**
 * 二维码扫描: a scanned link can be opened in the web view; other text is shown. Opened from the
 * app (startType 1) it offers a home-screen shortcut once.
 */
public class MyCaptureActivity extends BaseActivity implements ScanCamera.DecodeListener, View.OnClickListener {

    public ScanCamera camera;
    ConfirmDialog resultDialog;
    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on the UI thread, where the camera preview is driven.
     */
    private final Handler handler = new Handler();
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        PushAgent.getInstance(this).onAppStart();
        resources = getResources();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.capture_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        camera = new ScanCamera(this);

        // The offer appears only when startType is 1, since the default 0 skips it. The default
        // true for "isScanQRCreate" means it keeps appearing until false is stored.
        if (getIntent().getIntExtra("startType", 0) == 1
                && getSharedPreferences("userInfo", 0).getBoolean("isScanQRCreate", true)) {
            ConfirmDialog dialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.capture_shortcut_ask));
            dialog.show();
            dialog.positiveButton.setOnClickListener(new ScanQrConfirmListener(this, dialog));
            dialog.negativeButton.setOnClickListener(new ScanQrCancelListener(this, dialog));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        // The preview stops before super.onPause(), so the camera is not previewing once the
        // activity is paused.
        camera.stopPreview();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * The scan result: a link can be opened or skipped, other text kept or left for the home
     * screen, and an empty result scanned again.
     */
    @Override
    public void onDecoded(String text) {
        // A null result and a whitespace-only result both count as failure. Only the positive
        // button is left, so the one choice is to retry.
        if (text == null || text.trim().length() == 0) {
            resultDialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.capture_failed));
            resultDialog.show();
            resultDialog.positiveButton.setOnClickListener(new CaptureRetryListener(this));
            resultDialog.negativeButton.setVisibility(View.GONE);
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            resultDialog = new ConfirmDialog(this, resources.getString(R.string.capture_open_link), text);
            resultDialog.show();
            resultDialog.positiveButton.setOnClickListener(new CaptureWebViewListener(this, text));
            resultDialog.negativeButton.setOnClickListener(new CaptureRescanListener(this));
        } else {
            resultDialog = new ConfirmDialog(this, resources.getString(R.string.capture_result), text);
            resultDialog.show();
            resultDialog.positiveButton.setOnClickListener(new CaptureDelayListener(this));
            resultDialog.negativeButton.setOnClickListener(new CaptureToMainListener(this));
        }
    }

    void restartPreviewAfterDelay(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                camera.startPreview();
            }
        }, delayMillis);
    }

    /**
     * Instance shortcut to the static version, using this activity.
     */
    void createShortcut(String name, String prefKey, int iconRes) {
        createShortcut(this, name, prefKey, iconRes);
    }

    /**
     * Asks the launcher for a home-screen shortcut to StartActivity carrying the name, then stores
     * false under prefKey in "userInfo" so the offer is not repeated.
     */
    static void createShortcut(Activity activity, String name, String prefKey, int iconRes) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // The "duplicate" extra asks the launcher not to add a second copy of the same shortcut.
        shortcut.putExtra("duplicate", false);
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // "tName" carries the shortcut name into StartActivity when the shortcut is launched.
        shortcutIntent.putExtra("tName", name);
        shortcutIntent.setClassName(activity.getPackageName(), "com.telnotix.hamster.activity.StartActivity");
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconRes));
        activity.sendBroadcast(shortcut);
        // Uses the same private "userInfo" file that onCreate reads the flag from.
        SharedPreferences.Editor editor = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        // Written right after the broadcast, whether or not the launcher acts on it.
        editor.putBoolean(prefKey, false);
        editor.commit();
    }
}
