/*
 * Stores a browsing history and lists it, newest first. The history lives in the "browse_history"
 * preferences under "goods" as one JSON array string. The static record() is the writer: it puts
 * the viewed goods first and removes any older entry with the same goods_id. The static load() is
 * the reader that both record() and onCreate use. onCreate turns each stored object into a
 * GoodsItem and builds the list rows in the same order, so a tapped position can index goodsList
 * directly. record() never shortens the history.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览历史: the goods viewed on this device, newest first; a tap opens the goods again.
 */
public class LastBrowseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Runs parallel to the adapter rows: row i shows goodsList entry i, and onItemClick depends on
     * that.
     */
    ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.last_browse_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.record_list);
        // The empty view appears when there are no rows, either because nothing is stored or
        // because parsing failed before the first entry.
        listView.setEmptyView(findViewById(R.id.record_empty));
        listView.setOnItemClickListener(this);

        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        // Each pass adds to goodsList and to rows together. If a JSONException stops the loop
        // partway, the entries already read stay listed and the two lists still line up.
        try {
            JSONArray history = load(this);
            for (int i = 0; i < history.length(); i++) {
                GoodsItem goods = GoodsItem.fromJson(history.getJSONObject(i));
                goodsList.add(goods);
                HashMap<String, String> row = new HashMap<String, String>();
                row.put("name", goods.getName());
                row.put("price", goods.getShopPrice());
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Maps "name" to text1 and "price" to text2 of the platform's two-line item layout.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "name", "price" }, new int[] { android.R.id.text1, android.R.id.text2 }));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GoodDetailActivity.class);
        // The position indexes goodsList because it was filled in row order.
        intent.putExtra("good_id", goodsList.get(position).getGoodsId());
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    static JSONArray load(Context context) throws JSONException {
        // Mode 0 is MODE_PRIVATE. The "[]" default gives an empty array when nothing is stored
        // yet, while an unparsable stored string throws to the caller.
        return new JSONArray(context.getSharedPreferences("browse_history", 0).getString("goods", "[]"));
    }

    /**
     * Puts a viewed goods at the top of the history (GoodsItem keys), dropping its older entry.
     */
    public static void record(Context context, int goodsId, String name, String shopPrice, String imageUrl) {
        try {
            JSONArray history = load(context);
            JSONArray updated = new JSONArray();
            JSONObject img = new JSONObject();
            img.put("thumb", imageUrl);
            JSONObject goods = new JSONObject();
            goods.put("goods_id", goodsId);
            goods.put("name", name);
            goods.put("shop_price", shopPrice);
            goods.put("img", img);
            // The new entry goes in first, so the newest view is at index 0.
            updated.put(goods);
            for (int i = 0; i < history.length(); i++) {
                // Copies every other entry in its old order. optInt returns 0 when goods_id is
                // absent, so such entries are dropped only when recording goodsId 0. Example:
                // history [5, 7] with record(7) becomes [7, 5].
                if (history.getJSONObject(i).optInt("goods_id") != goodsId) {
                    updated.put(history.getJSONObject(i));
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("browse_history", 0).edit();
            editor.putString("goods", updated.toString());
            // If load() throws, control skips to the catch and nothing is written, so the stored
            // string stays as it was.
            editor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
