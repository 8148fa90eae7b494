/*
 * On each resume, the page reads the uid from the "userInfo" preferences and, when one is set,
 * asks ShoppingCartManager to reload the cart. The manager reports back through onResponse. A
 * CART_LIST reply ends the pull spinner, publishes the line count, and rebuilds the rows, the
 * empty state and the total, in that order. A CART_DELETE reply triggers another reload. The
 * checkout button first loads the address list, and handleMessage then picks the address form or
 * the balance screen.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.AddressManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.api.ShoppingCartManager;
import com.telnotix.component.view.LeftSlidingListView;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.activity.AddAddressActivity;
import com.telnotix.hamster.activity.BalanceActivity;
import com.telnotix.hamster.adapter.CartAdapter;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.ResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.util.BitmapLoader;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The cart tab of the main screen: the cart lines with their total when logged in (a left slide
 * shows a line's delete button), checkout of all lines (the address form first while the user
 * has no address, as on the cart screen), a login prompt otherwise, and "go shopping" back to the
 * home tab; a pull on the list (or the empty view over it) reloads. Cart replies come back through
 * onResponse, the address list through handleMessage.
 */
public class ShoppingCartFragment extends Fragment implements ResponseListener, View.OnClickListener,
        XListView.LoadListener, Handler.Callback {

    /**
     * Static, so it holds the avatar view of whichever cart page ran onCreateView most recently.
     */
    public static ImageView avatarView;
    ShoppingCartManager cartManager;
    AddressManager addressModel;
    CartAdapter cartAdapter;
    LeftSlidingListView listView;
    View checkoutButton;
    TextView totalText;
    View emptyView;
    View loginView;
    View signInView;
    boolean searchHidden = true;
    View searchContainer;
    ImageView searchToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.cart_fragment, null);
        avatarView = (ImageView) rootView.findViewById(R.id.cart_avatar);
        searchToggle = (ImageView) rootView.findViewById(R.id.cart_search_toggle);
        searchContainer = rootView.findViewById(R.id.cart_search);
        signInView = rootView.findViewById(R.id.cart_signin);
        listView = (LeftSlidingListView) rootView.findViewById(R.id.cart_fragment_list);
        emptyView = rootView.findViewById(R.id.cart_fragment_empty);
        loginView = rootView.findViewById(R.id.cart_fragment_login);
        totalText = (TextView) rootView.findViewById(R.id.cart_fragment_total);
        checkoutButton = rootView.findViewById(R.id.cart_checkout);

        avatarView.setOnClickListener(new CartMenuOpenListener(this));
        searchToggle.setOnClickListener(new SearchToggleListener(this));
        signInView.setOnClickListener(new CartSignInListener(this));
        rootView.findViewById(R.id.cart_refresh).setOnClickListener(new CartRefreshListener(this));
        rootView.findViewById(R.id.cart_login).setOnClickListener(new CartLoginListener(this));
        rootView.findViewById(R.id.cart_login_go_shop).setOnClickListener(new CartTabsListener(this));
        rootView.findViewById(R.id.cart_go_shop).setOnClickListener(new CartGoShopListener(this));
        emptyView.setOnTouchListener(new CartTouchListener(this));
        checkoutButton.setOnClickListener(this);

        cartManager = new ShoppingCartManager(getActivity());
        // Registered here, before onResume can issue the first refresh, so no CART_LIST reply is
        // missed.
        cartManager.addResponseListener(this);
        addressModel = new AddressManager(getActivity());
        // The adapter starts with an empty list, which refreshCart replaces after each CART_LIST
        // reply.
        cartAdapter = new CartAdapter(getActivity(), new ArrayList<HashMap<String, String>>(),
                new CartMessageHandler(this), new CartItemRemoveListener(this));
        // Only pull-down refresh is enabled, which is why onLoadMore has no body.
        listView.setPullLoadEnable(false);
        // The id 0 comes back as the argument of onRefresh, which ignores it.
        listView.setXListViewListener(this, 0);
        listView.setAdapter(cartAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String uid = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
        // An empty uid (the default when the key is absent) counts as logged out.
        boolean loggedIn = !"".equals(uid);
        loginView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        signInView.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // The avatar is the cached bitmap keyed by uid; the placeholder is shown when logged out
        // or when nothing is cached.
        Bitmap avatar = loggedIn ? BitmapLoader.getInstance().getBitmap(uid) : null;
        if (avatar != null) {
            avatarView.setImageBitmap(avatar);
        } else {
            avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
        }
        if (loggedIn) {
            LeftSlidingListView.isleftsliding = true;
            // The cart is reloaded only when logged in; a logged-out resume leaves the rows
            // untouched.
            cartManager.refreshCart(null, false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each checkout click requests the address list again. The reply goes to handleMessage
        // through a Handler on the calling (UI) thread's looper.
        addressModel.loadAddressList(new Handler(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A what of 1 is taken as a loaded list. An empty list sends the user to add an address
        // first, and any other what value does nothing but is still reported as handled.
        if (msg.what == 1 && addressModel.addressList.size() == 0) {
            startActivity(new Intent(getActivity(), AddAddressActivity.class));
        } else if (msg.what == 1) {
            Intent intent = new Intent(getActivity(), BalanceActivity.class);
            // The whole loaded goods list goes along as the Serializable extra "good_list", since
            // CartGoods is Serializable.
            intent.putExtra("good_list", cartManager.goodsList);
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onResponse(String api, JSONObject json, ResponseStatus status) {
        // Routing depends only on which endpoint replied; the status argument is not read here.
        if (api == ApiEndpoints.CART_LIST) {
            // Ends the pull spinner whether the reload came from a pull or from onResume.
            listView.stopRefresh();
            // Copies the manager's count into the shared CartCountManager singleton so other
            // screens read the same number.
            CartCountManager.getInstance().cartCount = cartManager.goodsCount;
            refreshCart();
        } else if (api == ApiEndpoints.CART_DELETE) {
            // After a delete, the list is reloaded rather than trimmed locally; that reply comes
            // back through the CART_LIST branch.
            cartManager.refreshCart(null, false);
        }
    }

    @Override
    public void onRefresh(int id) {
        cartManager.refreshCart(null, false);
    }

    @Override
    public void onLoadMore(int id) {
    }

    /**
     * Rebinds the rows (the shared SettingsComponent.optionItems) to the loaded lines.
     */
    void refreshCart() {
        // Each row is a map keyed "name", "price" and "number"; updateCart reads the last two by
        // those keys.
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        for (CartGoods goods : cartManager.goodsList) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("name", goods.getGoods_name());
            item.put("price", goods.getGoods_price());
            item.put("number", "" + goods.getGoods_number());
            items.add(item);
        }
        // The same list object becomes both the shared optionItems and the adapter data, so a
        // change to one shows in the other.
        SettingsComponent.getInstance().optionItems = items;
        cartAdapter.dataList = items;
        cartAdapter.notifyDataSetChanged();
        // Both calls read cartAdapter.dataList, so they must follow the assignment above.
        showEmpty();
        updateCart();
    }

    /**
     * Shows the empty view over the list (it hands its touches on to the list) when no line is left.
     */
    void showEmpty() {
        boolean empty = cartAdapter.dataList.size() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Checkout is disabled on an empty cart, so onClick cannot start an address load with
        // nothing to buy.
        checkoutButton.setEnabled(!empty);
    }

    void updateCart() {
        // Example: rows ("￥12.50", "2") and ("30元", "1") give 12.5 × 2 + 30 × 1 = 55.0, and an
        // empty list gives 0. A price that is not a number after the two symbols are stripped
        // throws NumberFormatException.
        float total = 0;
        for (HashMap<String, String> item : cartAdapter.dataList) {
            total += Float.valueOf(item.get("price").replace("￥", "").replace("元", ""))
                    * Integer.parseInt(item.get("number"));
        }
        totalText.setText(getString(R.string.cart_total, total));
    }
}
