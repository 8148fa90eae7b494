/*
 * Shows the shop name saved under "shop_name" in the "userInfo" preferences and, if the file at
 * QRCODE_PATH exists, the QR image from it. It then asks for the shop info with ShareQRCodeHandler
 * as the reply target. The downloader, handler, preferences and views are package-visible fields
 * so code given this activity can reach them. The shortcut dialog's listeners get both this
 * activity and the dialog so they can close it.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.AddressManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * 二维码分享: the shop's name and QR code (kept in a file until the shop's code changes). Opened
 * from the app (startType 1) it offers a home-screen shortcut once.
 */
public class ShareQRCodeActivity extends BaseActivity {

    static final String QRCODE_PATH = "/sdcard/android/data/com.ecmoban.android.moban/cache/qrcode/qrcode.jpg";

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    AddressManager shopModel;
    TextView shopNameView;
    ImageView qrCodeImage;
    QrCodeDownloader downloader;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        PushAgent.getInstance(this).onAppStart();
        Resources resources = getResources();
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = getSharedPreferences("userInfo", 0);
        editor = preferences.edit();

        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.share_qrcode_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new ShareQRCodeFinishClickListener(this));
        findViewById(R.id.qrcode_home).setOnClickListener(new ShareQRCodeHomeClickListener(this));
        shopNameView = (TextView) findViewById(R.id.qrcode_shop_name);
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_image);
        shopNameView.setText(preferences.getString("shop_name", ""));
        // The saved image appears at once, before the shop info reply arrives.
        if (new File(QRCODE_PATH).exists()) {
            ImageDisplayHelper.getInstance(this).displayImage(qrCodeImage, QRCODE_PATH);
        }

        downloader = new QrCodeDownloader();
        handler = new ShareQRCodeHandler(this);
        shopModel = new AddressManager(this);
        shopModel.loadShopInfo(handler);

        // The flag defaults to true, so the offer appears until false is stored under
        // "isShareQRCreate". A missing startType counts as 0 and never shows it.
        if (getIntent().getIntExtra("startType", 0) == 1 && preferences.getBoolean("isShareQRCreate", true)) {
            ConfirmDialog dialog = new ConfirmDialog(this, resources.getString(R.string.point),
                    resources.getString(R.string.share_qrcode_shortcut_ask));
            dialog.show();
            dialog.positiveButton.setOnClickListener(new ShareQRCodeShortcutClickListener(this, dialog));
            dialog.negativeButton.setOnClickListener(new ShareQRCodeDismissClickListener(this, dialog));
        }
    }

    void createShortcut(String name, String prefKey, int iconRes) {
        // Delegates to MyCaptureActivity's static helper, with this activity as the context.
        MyCaptureActivity.createShortcut(this, name, prefKey, iconRes);
    }
}
