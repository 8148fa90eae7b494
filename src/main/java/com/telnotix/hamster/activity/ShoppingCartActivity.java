/*
 * Keeps two parallel lists matched by index: cartModel.goodsList, the lines loaded from the
 * server, and the row maps in SettingsComponent.optionItems that CartAdapter draws. reloadCart
 * asks cartModel to refresh with handler as the reply target. onCartLoaded recomputes the
 * check-all box and the total after refilling the rows. Ticks live as a "checked" value of "true"
 * or "false" in each row map, written by the check-all box and read by deleteCheckedItems and
 * refreshCheckAll. Pull-to-refresh and onActivityResult both reload the cart.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnotix.component.api.AddressManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.api.ShoppingCartManager;
import com.telnotix.component.view.LeftSlidingListView;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.CartAdapter;
import com.telnotix.hamster.model.CartGoods;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cart: lists the lines with their total, edits quantities and deletes lines (edit mode, or a
 * left slide), and settles: with an address it goes to checkout, else to adding one.
 */
public class ShoppingCartActivity extends BaseActivity implements XListView.LoadListener, View.OnClickListener {

    /**
     * Receives cartModel's replies for loading and for deleting lines.
     */
    Handler handler;
    /**
     * Given to CartAdapter for the messages its rows send.
     */
    Handler messageHandler;
    ShoppingCartManager cartModel;
    AddressManager addressModel;
    CartAdapter cartAdapter;
    LeftSlidingListView listView;
    View editButton;
    TextView editTextView;
    View settleButton;
    View totalLayout;
    TextView totalText;
    View deleteLayout;
    CheckBox checkAllBox;
    View cartLayout;
    View bottomLayout;
    View emptyView;
    boolean isEditing;
    boolean numberChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.cart_title);
        findViewById(R.id.top_view_back).setOnClickListener(new ShoppingCartBackClickListener(this));
        editButton = findViewById(R.id.cart_edit);
        editTextView = (TextView) findViewById(R.id.cart_edit_text);
        settleButton = findViewById(R.id.cart_settle);
        totalLayout = findViewById(R.id.cart_total_layout);
        totalText = (TextView) findViewById(R.id.cart_total);
        deleteLayout = findViewById(R.id.cart_delete_layout);
        checkAllBox = (CheckBox) findViewById(R.id.cart_check_all);
        cartLayout = findViewById(R.id.cart_layout);
        bottomLayout = findViewById(R.id.cart_bottom);
        emptyView = findViewById(R.id.cart_empty);
        editButton.setOnClickListener(new ShoppingCartEditClickListener(this));
        settleButton.setOnClickListener(new ShoppingCartSettleClickListener(this));
        findViewById(R.id.cart_delete).setOnClickListener(new ShoppingCartDeleteClickListener(this));
        findViewById(R.id.cart_go_home).setOnClickListener(new ShoppingCartHomeClickListener(this));
        checkAllBox.setOnClickListener(this);

        handler = new ShoppingCartResultHandler(this);
        messageHandler = new ShoppingCartMessageHandler(this);
        cartModel = new ShoppingCartManager(this);
        addressModel = new AddressManager(this);
        // Reset to a new empty list before the adapter is built, so no rows from an earlier cart
        // show while the first load is pending.
        SettingsComponent.getInstance().optionItems = new ArrayList<HashMap<String, String>>();
        cartAdapter = new CartAdapter(this, SettingsComponent.getInstance().optionItems, messageHandler,
                new ShoppingCartItemRemoveListener(this));
        listView = (LeftSlidingListView) findViewById(R.id.cart_list);
        LeftSlidingListView.isleftsliding = false;
        listView.setPullLoadEnable(false);
        // The 0 passed here comes back as the id argument of onRefresh, which ignores it.
        listView.setXListViewListener(this, 0);
        listView.setAdapter(cartAdapter);
        reloadCart();
    }

    void reloadCart() {
        cartModel.refreshCart(handler, false);
    }

    /**
     * Rebuilds the rows from the loaded lines (nothing ticked) and shows the cart or the empty view.
     */
    void onCartLoaded() {
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        for (CartGoods goods : cartModel.goodsList) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("name", goods.getGoods_name());
            item.put("price", goods.getGoods_price());
            // Stored as text because the rows are string maps; updateTotalPrice parses it back.
            item.put("number", "" + goods.getGoods_number());
            items.add(item);
        }
        SettingsComponent.getInstance().optionItems = items;
        cartAdapter.dataList = items;
        // The adapter's dataList and optionItems now refer to the same list, so edits made through
        // either are seen by both.
        cartAdapter.notifyDataSetChanged();
        boolean empty = items.size() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        cartLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        editTextView.setVisibility(empty ? View.GONE : View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        refreshCheckAll();
        updateTotalPrice();
    }

    /**
     * Deletes the ticked lines on the server and removes them from the rows and the loaded lines.
     */
    void deleteCheckedItems() {
        ArrayList<HashMap<String, String>> items = SettingsComponent.getInstance().optionItems;
        // Walks from the end so removing index i does not shift rows still to be visited. With
        // rows 0 to 3 and rows 1 and 3 ticked, it removes 3 then 1 and keeps the lines that were
        // at 0 and 2.
        for (int i = items.size() - 1; i >= 0; i--) {
            if ("true".equals(items.get(i).get("checked"))) {
                // Each ticked line is a separate delete request carrying that line's rec_id. This
                // relies on goodsList and the rows having the same order.
                cartModel.deleteGoods(cartModel.goodsList.get(i).getRec_id(), handler);
                items.remove(i);
                cartModel.goodsList.remove(i);
            }
        }
        cartAdapter.dataList = items;
    }

    void refreshCheckAll() {
        // An empty cart leaves the box unticked. Otherwise it is ticked only when every row has
        // "checked" set to "true"; a row without the key counts as unticked.
        boolean all = cartAdapter.dataList.size() > 0;
        for (HashMap<String, String> item : cartAdapter.dataList) {
            all = all && "true".equals(item.get("checked"));
        }
        checkAllBox.setChecked(all);
    }

    void updateTotalPrice() {
        float total = 0;
        for (HashMap<String, String> item : SettingsComponent.getInstance().optionItems) {
            // The signs ￥ and 元 are stripped and the rest must parse as a float. For example,
            // "￥12.50" with number 2 and "3元" with number 1 give 28.0.
            total += Float.valueOf(item.get("price").replace("￥", "").replace("元", ""))
                    * Integer.parseInt(item.get("number"));
        }
        // The total is passed as a format argument to the cart_total string; an empty cart shows
        // 0.
        totalText.setText(getString(R.string.cart_total, total));
    }

    /**
     * The check-all box ticks or unticks every line.
     */
    @Override
    public void onClick(View v) {
        for (HashMap<String, String> item : cartAdapter.dataList) {
            // The box has already toggled when the click arrives, so isChecked is the new state,
            // stored as "true" or "false".
            item.put("checked", "" + checkAllBox.isChecked());
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(int id) {
        reloadCart();
    }

    /**
     * Loading more is switched off with setPullLoadEnable(false) in onCreate, so this stays empty.
     */
    @Override
    public void onLoadMore(int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from checkout: the ordered lines have left the cart.
        reloadCart();
    }
}
