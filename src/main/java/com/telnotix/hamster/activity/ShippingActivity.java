/*
 * Parses the shipping methods from the "shipping_list" extra into shippingList. It gives them to
 * ShippingAdapter along with a ShippingHandler that receives the user's pick.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.ShippingAdapter;
import com.telnotix.hamster.model.ShippingInfo;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shipping method picker for checkout: lists the "shipping_list" extra (JSON array of ShippingInfo)
 * and returns the picked one as the "shipping" extra (ShippingHandler).
 */
public class ShippingActivity extends BaseActivity {

    int selectedIndex;
    /**
     * Initialised here so the adapter always gets a list, even when parsing fails at once.
     */
    List<ShippingInfo> shippingList = new ArrayList<ShippingInfo>();
    ShippingAdapter shippingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.shipping_title);
        findViewById(R.id.top_view_back).setOnClickListener(new ShippingFinishClickListener(this));
        try {
            // On a JSONException the list keeps the entries parsed before the bad one, and the
            // screen still opens; with none parsed, it shows no rows.
            JSONArray array = new JSONArray(getIntent().getStringExtra("shipping_list"));
            for (int i = 0; i < array.length(); i++) {
                shippingList.add(ShippingInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shippingAdapter = new ShippingAdapter(this, shippingList, new ShippingHandler(this));
        ((ListView) findViewById(R.id.shipping_list)).setAdapter(shippingAdapter);
    }
}
