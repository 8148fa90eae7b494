/*
 * Goods list driven by one GoodsFilter. The "filter" extra, read as JSON, sets the filter's
 * category id and keywords, and every load passes the filter to GoodsListLoader with
 * GoodsListHandler for the reply. The adapter is given the loader's goodsList, and the handler
 * refreshes it after each reply. Tab taps rewrite the filter's sort and flag on the same filter
 * and reload it. Pull refresh reloads, and load-more, which starts off, asks for the next page
 * once the handler has enabled it.
 */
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
 * "search_content"; pull to refresh, load more at the end, a row opens the goods detail. The tabs
 * show only hot or new goods, or sort by price (each tap on it turns the order).
 */
public class GoodsListActivity extends BaseActivity implements XListView.LoadListener, View.OnClickListener {

    GoodsListLoader loader;
    /**
     * One filter is kept for the activity's life, so a refresh or a next-page load keeps the
     * current category, keywords, sort and flag.
     */
    GoodsFilter filter = new GoodsFilter();
    HomeHotAdapter adapter;
    XListView listView;
    View emptyView;
    Handler handler;
    TextView hotTab;
    TextView priceTab;
    TextView newTab;
    /**
     * Null unless the price tab was the last tab tapped; it is then the current price order, which
     * the next tap on the price tab reverses.
     */
    String sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_list_activity);
        String filterText = getIntent().getStringExtra("filter");
        if (filterText != null) {
            try {
                JSONObject json = new JSONObject(filterText);
                // optString with a null fallback leaves a missing key null. Malformed JSON is
                // printed, and the filter keeps whatever was set before the error.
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
        // Load-more starts off; the reply handler turns it on only when the pagination reports
        // more pages.
        listView.setPullLoadEnable(false);
        // The id 0 is passed back to onRefresh and onLoadMore, which ignore it.
        listView.setXListViewListener(this, 0);
        listView.setAdapter(adapter);
        hotTab = (TextView) findViewById(R.id.goodslist_hot);
        priceTab = (TextView) findViewById(R.id.goodslist_price);
        newTab = (TextView) findViewById(R.id.goodslist_new);
        hotTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        loader.loadGoods(filter, handler, true);
    }

    @Override
    public void onClick(View v) {
        // Starting from null, the first price tap gives DESC, the second ASC and the third DESC
        // again. Any other tab resets the sort to null, so the next price tap starts again at
        // DESC.
        sort = v != priceTab ? null
                : GoodsListLoader.SORT_PRICE_DESC.equals(sort) ? GoodsListLoader.SORT_PRICE_ASC : GoodsListLoader.SORT_PRICE_DESC;
        filter.setSort(sort);
        // The hot and new tabs set their flag, and the price tab clears it, so sorting by price
        // covers all goods.
        filter.setFlag(v == hotTab ? GoodsListLoader.FILTER_IS_HOT : v == newTab ? GoodsListLoader.FILTER_IS_NEW : null);
        // The ascending label shows only for ASC; a null or DESC sort shows the descending label.
        priceTab.setText(GoodsListLoader.SORT_PRICE_ASC.equals(sort) ? R.string.goodslist_price_asc : R.string.goodslist_price_desc);
        for (TextView tab : new TextView[] {hotTab, priceTab, newTab}) {
            tab.setTextColor(getResources().getColor(tab == v ? R.color.shopa_tab_selected : R.color.shopa_tab_normal));
        }
        // Tab changes pass true here, while pull refresh passes false to the same call.
        loader.loadGoods(filter, handler, true);
    }

    @Override
    public void onRefresh(int id) {
        loader.loadGoods(filter, handler, false);
    }

    @Override
    public void onLoadMore(int id) {
        // The next page is loaded with the same filter, so it keeps the sort and flag of the page
        // before it.
        loader.loadMoreGoods(filter, handler);
    }
}
