package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import map.MapView;

/**
 * 地图: where the shop is, on the map view.
 */
public class MapActivity extends BaseActivity {

    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.map_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new MapBackListener(this));
        mapView = (MapView) findViewById(R.id.map_view);
        // The shop name is kept by the shop QR screen once the shop info has loaded.
        mapView.setLabel(getSharedPreferences("userInfo", 0).getString("shop_name", getString(R.string.app_name)));
    }
}
