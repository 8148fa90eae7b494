/*
 * Labels the map with the shop name and caches that name in the "userInfo" preferences under
 * "shop_name". The label is set at once from the cache, or from the app name when nothing is
 * cached. Only when nothing is cached does AddressManager load the shop info. MapHandler then
 * stores the name and relabels the map, so later openings skip the request.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.AddressManager;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import map.MapView;

/**
 * 地图: where the shop is, on the map view.
 */
public class MapActivity extends BaseActivity {

    MapView mapView;
    SharedPreferences preferences;
    AddressManager shopModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.map_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new MapBackListener(this));
        mapView = (MapView) findViewById(R.id.map_view);
        // The shop name is kept once the shop info has loaded (here or by the shop QR screen).
        preferences = getSharedPreferences("userInfo", 0);
        // The app name is shown only until a shop name is known.
        mapView.setLabel(preferences.getString("shop_name", getString(R.string.app_name)));
        // Uses contains() rather than the value, so a stored name, even an empty one, skips the
        // request.
        if (!preferences.contains("shop_name")) {
            shopModel = new AddressManager(this);
            shopModel.loadShopInfo(new MapHandler());
        }
    }

    class MapHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only a successful SHOP_INFO reply is used. On failure the app-name label stays and
            // nothing is cached, so the next opening asks again.
            if (msg.obj == ApiEndpoints.SHOP_INFO && msg.what == 1) {
                // commit() writes synchronously before the label changes.
                preferences.edit().putString("shop_name", shopModel.shopInfo.getShopName()).commit();
                mapView.setLabel(shopModel.shopInfo.getShopName());
            }
        }
    }
}
