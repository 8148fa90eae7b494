package com.telnotix.hamster.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.api.AddressManager;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

/**
 * Address form: consignee, mobile and address, saved as ADDRESS_ADD; returns RESULT_OK once saved.
 */
public class Address2Activity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    AddressManager addressManager;
    EditText consigneeInput;
    EditText mobileInput;
    EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address2);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.add_address_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        consigneeInput = (EditText) findViewById(R.id.address2_consignee);
        mobileInput = (EditText) findViewById(R.id.address2_mobile);
        addressInput = (EditText) findViewById(R.id.address2_address);
        findViewById(R.id.address2_save).setOnClickListener(this);
        addressManager = new AddressManager(this);
    }

    @Override
    public void onClick(View v) {
        addressManager.addAddress(consigneeInput.getText().toString().trim(),
                mobileInput.getText().toString().trim(), addressInput.getText().toString().trim(),
                new Handler(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            new MessageToast(this, getString(R.string.address2_save_failed)).show();
        }
        return true;
    }
}
