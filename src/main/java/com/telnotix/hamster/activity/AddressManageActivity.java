package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.telnotix.component.api.AddressManager;
import com.telnotix.component.view.LeftSlidingListView;
import com.telnotix.hamster.adapter.AddressManageAdapter;
import com.ecmoban.android.moban.R;

/**
 * The user's addresses: add one (the address form; the list reloads after a save), delete one (not
 * the default) or make one the default. With "select_mode" 1 it is a picker that returns once the
 * default is set.
 */
public class AddressManageActivity extends BaseActivity {

    AddressManager addressManager;
    Handler responseHandler;
    LeftSlidingListView addressListView;
    AddressManageAdapter addressAdapter;
    int selectMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.address_manage_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.address_add).setOnClickListener(new AddAddressClickListener(this));
        selectMode = getIntent().getIntExtra("select_mode", 0);
        responseHandler = new AddressResultHandler(this);
        addressManager = new AddressManager(this);
        addressAdapter = new AddressManageAdapter(this, addressManager.addressList, new AddressLoadHandler(this),
                new AddressItemClickListener(this));
        addressListView = (LeftSlidingListView) findViewById(R.id.address_list);
        LeftSlidingListView.isleftsliding = false;
        addressListView.setPullRefreshEnable(false);
        addressListView.setPullLoadEnable(false);
        addressListView.setAdapter(addressAdapter);
        addressManager.loadAddressList(responseHandler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            addressManager.loadAddressList(responseHandler);
        }
    }

    void updateAddressList() {
        addressAdapter.addressList = addressManager.addressList;
        addressAdapter.notifyDataSetChanged();
    }
}
