/*
 * Shows the goods name, share text and image passed in by the caller. On confirm it hands the
 * share text to the system share chooser. Both buttons close the screen with the bottom push
 * animation.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.util.ImageDisplayHelper;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 分享: shows the goods to share and hands the share text with its link to the platform the user
 * picks.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    String content;
    String imageUrl;
    String goodsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // Extras: "mycontent" is the share text, "goodurl" is the image URL shown here, and
        // "goodsname" is both the shown name and the share subject.
        content = intent.getStringExtra("mycontent");
        imageUrl = intent.getStringExtra("goodurl");
        goodsName = intent.getStringExtra("goodsname");

        ((TextView) findViewById(R.id.share_goods_name)).setText(goodsName);
        ((TextView) findViewById(R.id.share_content)).setText(content);
        ImageDisplayHelper.getInstance(this).displayImage((ImageView) findViewById(R.id.share_goods_img), imageUrl);
        findViewById(R.id.share_ok).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_ok) {
            // ACTION_SEND with text/plain lets any installed app that accepts plain text appear in
            // the chooser.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, goodsName);
            // The share text already ends with the goods page link (the "goodsurl" extra).
            send.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(send, getString(R.string.share_title)));
        }
        // Reached for both buttons, so cancel just closes. After confirm, the chooser has already
        // been started, so this screen closes behind it.
        finish();
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    }
}
