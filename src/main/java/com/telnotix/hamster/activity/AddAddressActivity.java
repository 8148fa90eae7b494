package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ecmoban.android.moban.R;

/**
 * Shown when the user has no address yet: its button opens the address form (Address2Activity),
 * and a saved address closes it with RESULT_OK.
 */
public class AddAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.add_address_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.add_address_button).setOnClickListener(new AddAddressClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
