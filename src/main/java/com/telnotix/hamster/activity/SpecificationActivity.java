/*
 * Builds a bottom-anchored sheet where the user picks specifications and a quantity for the
 * current product. onCreate wires the list, footer and buttons to small listener and handler
 * classes; these receive this activity and read its package-visible fields. The spec adapter
 * reports through adapterHandler, and any SpecItem posted on EventBus recomputes the total from
 * CartManager. The EventBus registration lasts from onCreate until onDestroy.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.component.api.AddressManager;
import com.telnotix.component.webimageview.WebImageView;
import com.telnotix.hamster.adapter.CartManager;
import com.telnotix.hamster.adapter.SpecificationAdapter;
import com.telnotix.hamster.model.SpecItem;
import com.ecmoban.android.moban.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

/**
 * Bottom sheet for choosing a product's specification and quantity; reads the product from
 * CartManager's goods and price, image and stock from the launching intent.
 */
public class SpecificationActivity extends BaseActivity {

    private TextView titleView;
    private ImageView iconView;
    private ListView specList;
    private TextView minusView;
    private TextView plusView;
    private Button okButton;
    private TextView totalPriceView;
    private TextView addToCartView;
    private TextView buyNowView;

    AddressManager dataManager;
    /**
     * Set from the "num" intent extra, defaulting to 0 when the extra is missing.
     */
    int initialNum;
    public ImageView dismissView;
    public Handler updateHandler;
    private View footerView;
    SharedPreferences preferences;
    private Handler adapterHandler;
    private SpecificationAdapter specAdapter;
    private View contentView;
    TextView editNumView;
    private TextView chooseView;
    boolean loaded = false;
    /**
     * Stays empty when the product has no spec groups, so the choose line shows nothing.
     */
    private String chosenText = "";

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    TextView priceView;

    /**
     * Holds the shared GoodDetailManager instance; the cart itself is read through
     * CartManager.getInstance().
     */
    GoodDetailManager cartManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specification_activity);
        // Registers for EventBus (until onDestroy) so onEvent can refresh the total when a SpecItem
        // is posted.
        EventBus.getDefault().register(this);
        PushAgent.getInstance(this).onAppStart();
        Resources resources = getBaseContext().getResources();
        String pleaseSelect = resources.getString(R.string.please_select);
        String specLabel = resources.getString(R.string.specific_classify);
        String stockLabel = resources.getString(R.string.specific_inventory);

        // Pins the window to the bottom at full width and content height, so the activity shows as
        // a sheet.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final Intent intent = getIntent();

        cartManager = GoodDetailManager.getInstance();
        adapterHandler = new SpecificationPriceHandler(this);
        dataManager = new AddressManager(this);
        preferences = getSharedPreferences("userInfo", 0);

        initialNum = intent.getIntExtra("num", 0);

        dismissView = (ImageView) findViewById(R.id.spec_dismiss);
        dismissView.setOnClickListener(new SpecificationFinishClickListener(this));

        updateHandler = new SpecificationResultHandler(this);

        chooseView = (TextView) findViewById(R.id.spec_choose);
        // Builds the prompt as pleaseSelect + "：", each group name with spaces stripped and
        // followed by "、", then the spec label after the last "、" is deleted. For example, groups
        // "Co lor" and "Size" give pleaseSelect + "：Color、Size" + specLabel.
        if (CartManager.getInstance().goods.specGroups.size() > 0) {
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append(pleaseSelect + "：");
            for (int i = 0; i < CartManager.getInstance().goods.specGroups.size(); i++) {
                strBuffer.append(CartManager.getInstance().goods.specGroups.get(i).getName().replace(" ", "")
                        .replace(" ", "") + "、");
            }
            strBuffer.deleteCharAt(strBuffer.length() - 1);
            strBuffer.append(specLabel);

            chosenText = strBuffer.toString();
        }

        chooseView.setText(chosenText);


        specList = (ListView) findViewById(R.id.specification_list);

        WebImageView imageView = (WebImageView) findViewById(R.id.spec_img);
        // The "imgurl" extra is loaded by the shared ImageLoader into the image view.
        imageLoader.displayImage(intent.getStringExtra("imgurl"), imageView);
        priceView = (TextView) findViewById(R.id.spec_fee);

        TextView numText = (TextView) findViewById(R.id.spec_stock);
        priceView.setText((intent.getStringExtra("price")));
        // The exact label "免费" maps to 0. Any other price extra must be present and parse as a
        // float once 元, $ and ￥ are removed, so "￥12.50" gives 12.5.
        if ("免费".equals(intent.getStringExtra("price"))) {
            price = 0;
        } else {
            price = Float.valueOf((intent.getStringExtra("price")).replace("元", "").replace("$", "")
                    .replace("￥", ""));
        }
        numText.setText(stockLabel + "：" + intent.getStringExtra("store"));


        // The footer is inflated without a parent and added before setAdapter, the order older
        // Android ListView needs for footers to appear.
        footerView = LayoutInflater.from(this).inflate(R.layout.add_item_component, null);

        specList.addFooterView(footerView);
        specAdapter = new SpecificationAdapter(this, CartManager.getInstance().goods.specGroups, adapterHandler);
        specList.setAdapter(specAdapter);
        // Measured after setAdapter, because setListViewHeight reads the adapter back from the
        // list.
        setListViewHeight(specList);


        addToCartView = (TextView) findViewById(R.id.spec_add_to_cart);
        addToCartView.setOnClickListener(new SpecificationAddToCartClickListener(this, intent));

        buyNowView = (TextView) findViewById(R.id.spec_buy_now);
        buyNowView.setOnClickListener(new SpecificationBuyNowClickListener(this, intent));


        // The total, the quantity buttons and the quantity field live in the footer, so they are
        // looked up in footerView and not in the activity layout.
        totalPriceView = (TextView) footerView.findViewById(R.id.good_total_price);
        minusView = (TextView) footerView.findViewById(R.id.shop_car_item_min);
        minusView.setOnClickListener(new SpecificationDecreaseClickListener(this));
        plusView = (TextView) footerView.findViewById(R.id.shop_car_item_sum);
        plusView.setOnClickListener(new SpecificationIncreaseClickListener(this));

        editNumView = (TextView) footerView.findViewById(R.id.shop_car_item_editNum);
        // Starts from the cart's quantity, not the "num" extra kept in initialNum.
        editNumView.setText(String.valueOf(CartManager.getInstance().quantity));
        // The watcher is added after the starting setText, so filling in the initial quantity does
        // not fire it.
        editNumView.addTextChangedListener(new SpecificationEditNumWatcher(this));

        okButton = (Button) findViewById(R.id.shop_car_item_ok);
        okButton.setOnClickListener(new SpecificationBackClickListener(this));

        // Shows the total once at start; later refreshes come through onEvent.
        updateTotalPrice();
    }

    /**
     * Shows the total_price label followed by CartManager's computed total; it only reads the cart
     * and keeps no sum of its own.
     */
    void updateTotalPrice() {

        Resources resources = getBaseContext().getResources();
        String total = resources.getString(R.string.total_price);
        totalPriceView.setText(total + CartManager.getInstance().getTotalPrice());
    }

    /**
     * Unit price parsed from the price extra in onCreate, or 0 for the free label.
     */
    float price = 0;


    /**
     * The Object parameter means EventBus delivers every posted type here; only an exact SpecItem
     * class match, not a subclass, refreshes the total.
     */
    public void onEvent(Object o) {
        if (o.getClass() == SpecItem.class) {
            updateTotalPrice();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every finish applies the push-up exit animation, including a finish started by the listener
     * classes.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish already sets the push-up animation, and the second call replaces it with the
        // navigation SDK's slide-out and the scale pair, so back gets its own exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(com.baidu.navisdk.R.anim.nsdk_anim_rg_slide_out_top, R.anim.my_scale_finish);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sums each adapter row's natural height, asked for with measure(0, 0), and caps the list only
     * when too tall. The footer counts as a row because it was added before the adapter. Example:
     * a 2500 px screen gives defheight 1400. Rows totalling 1200 leave 1300 < 1400, so the height
     * becomes 1100. Rows totalling 800 leave 1700 and keep their layout height.
     */
    public void setListViewHeight(ListView view) {
        int allheight = getWindowManager().getDefaultDisplay().getHeight();
        int defheight = (int) (allheight * 14.0 / 25.0);
        ListAdapter listAdapter = view.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, view);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Cap the list height so the sheet leaves 14/25 of the screen free
        if (allheight - totalHeight < defheight) {
            params.height = (allheight - defheight);
        }
        view.setLayoutParams(params);
    }
}
