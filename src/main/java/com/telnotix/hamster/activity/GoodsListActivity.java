package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.api.GoodsListLoader;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.HomeHotAdapter;
import com.telnotix.hamster.model.GoodsFilter;
import com.ecmoban.android.moban.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged goods list for the category or keywords of the "filter" extra, titled by
 * "search_content"; pull to refresh, load more at the end, a row opens the goods detail.
 */
public class GoodsListActivity extends BaseActivity implements XListView.LoadListener {

    GoodsListLoader loader;
    GoodsFilter filter = new GoodsFilter();
    HomeHotAdapter adapter;
    XListView listView;
    View emptyView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_activity);
        String filterText = getIntent().getStringExtra("filter");
        if (filterText != null) {
            try {
                JSONObject json = new JSONObject(filterText);
                filter.setCategoryId(json.optString("category_id", null));
                filter.setKeywords(json.optString("keywords", null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String title = getIntent().getStringExtra("search_content");
        ((TextView) findViewById(R.id.top_view_text)).setText(title != null ? title : getString(R.string.goodslist_title));
        findViewById(R.id.top_view_back).setOnClickListener(new BackClickListener(this));

        handler = new GoodsListHandler(this);
        loader = new GoodsListLoader(this);
        adapter = new HomeHotAdapter(this);
        adapter.setItems(loader.goodsList);
        emptyView = findViewById(R.id.goodslist_empty);
        listView = (XListView) findViewById(R.id.goodslist_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this, 0);
        listView.setAdapter(adapter);
        loader.loadGoods(filter, handler, true);
    }

    @Override
    public void onRefresh(int id) {
        loader.loadGoods(filter, handler, false);
    }

    @Override
    public void onLoadMore(int id) {
        loader.loadMoreGoods(filter, handler);
    }
}
