package com.telnotix.hamster.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.api.BalanceManager;
import com.telnotix.hamster.adapter.BalanceGoodsAdapter;
import com.telnotix.hamster.adapter.InvoiceAdapter;
import com.telnotix.hamster.adapter.InvoiceContentAdapter;
import com.telnotix.hamster.model.Address;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.InvoiceType;
import com.telnotix.hamster.model.ORDER_INFO;
import com.telnotix.hamster.model.PaymentItem;
import com.telnotix.hamster.model.ShippingInfo;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation: checks the cart lines ("rec_ids", or "good_list" from the cart), shows their
 * goods, the default address (picked in AddressManageActivity's select mode), the shipping and payment
 * choice, the invoice type and content (picked in a dialog), and submits the order
 * (BalanceMessageHandler then opens the payment page).
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    BalanceManager balanceModel;
    Handler handler;
    ArrayList<Integer> recIds = new ArrayList<Integer>();
    PaymentItem selectedPayment;
    ShippingInfo selectedShipping;
    InvoiceType selectedInvoiceType;
    InvoiceType selectedInvoiceContent;
    InvoiceAdapter invoiceTypeAdapter;
    InvoiceContentAdapter invoiceContentAdapter;
    TextView invoiceText;
    View invoiceItem;
    ORDER_INFO orderInfo;
    BalanceGoodsAdapter goodsAdapter;
    ListView goodsListView;
    View contentLayout;
    TextView payTypeText;
    TextView shippingText;
    TextView shippingFeeText;
    TextView addressText;
    View addressItem;
    View payTypeItem;
    View shippingItem;
    View submitButton;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.balance_title);
        findViewById(R.id.top_view_back).setOnClickListener(new BalanceBackClickListener(this));
        goodsListView = (ListView) findViewById(R.id.balance_goods_list);
        contentLayout = findViewById(R.id.balance_content);
        payTypeText = (TextView) findViewById(R.id.balance_paytype_text);
        shippingText = (TextView) findViewById(R.id.balance_shipping_text);
        shippingFeeText = (TextView) findViewById(R.id.balance_shipping_fee);
        addressText = (TextView) findViewById(R.id.balance_address_text);
        addressItem = findViewById(R.id.balance_address_item);
        addressItem.setOnClickListener(this);
        payTypeItem = findViewById(R.id.balance_paytype_item);
        shippingItem = findViewById(R.id.balance_shipping_item);
        submitButton = findViewById(R.id.balance_submit);
        invoiceText = (TextView) findViewById(R.id.balance_invoice_text);
        invoiceItem = findViewById(R.id.balance_invoice_item);
        invoiceItem.setOnClickListener(this);
        payTypeItem.setOnClickListener(this);
        shippingItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra("rec_ids")) {
            recIds = (ArrayList<Integer>) intent.getSerializableExtra("rec_ids");
        } else {
            for (CartGoods goods : (ArrayList<CartGoods>) intent.getSerializableExtra("good_list")) {
                recIds.add(goods.getRec_id());
            }
        }
        handler = new BalanceMessageHandler(this);
        balanceModel = new BalanceManager(this);
        balanceModel.checkOrder(recIds, handler);
    }

    /**
     * After a check: the rows can be changed again, and the order can be submitted once a payment
     * and a shipping method are chosen.
     */
    void refreshViews() {
        payTypeItem.setClickable(true);
        shippingItem.setClickable(true);
        submitButton.setEnabled(selectedPayment != null && selectedShipping != null);
        Address address = balanceModel.address;
        addressText.setText(address == null ? "" : address.getConsignee() + "  " + address.getMobile() + "  "
                + address.getAddress());
    }

    /**
     * Gives the goods list (inside the scroll view) the full height of its rows.
     */
    void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        if (v == shippingItem) {
            JSONArray shipping = new JSONArray();
            try {
                for (ShippingInfo info : balanceModel.shippingList) {
                    shipping.put(info.toJson());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, ShippingActivity.class);
            intent.putExtra("shipping_list", shipping.toString());
            startActivityForResult(intent, 1);
        } else if (v == addressItem) {
            startActivityForResult(new Intent(this, AddressManageActivity.class).putExtra("select_mode", 1), 3);
        } else if (v == payTypeItem) {
            startActivityForResult(new Intent(this, PaymentActivity.class), 2);
        } else if (v == invoiceItem) {
            View view = getLayoutInflater().inflate(R.layout.dialog_invoice, null);
            invoiceTypeAdapter = new InvoiceAdapter(this, balanceModel.invoiceTypes,
                    selectedInvoiceType == null ? null : selectedInvoiceType.getId());
            invoiceContentAdapter = new InvoiceContentAdapter(this, balanceModel.invoiceContents,
                    selectedInvoiceContent == null ? null : selectedInvoiceContent.getId());
            ListView types = (ListView) view.findViewById(R.id.invoice_type_list);
            types.setAdapter(invoiceTypeAdapter);
            types.setOnItemClickListener(this);
            ListView contents = (ListView) view.findViewById(R.id.invoice_content_list);
            contents.setAdapter(invoiceContentAdapter);
            contents.setOnItemClickListener(this);
            new AlertDialog.Builder(this).setTitle(R.string.balance_invoice_hint).setView(view)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            balanceModel.submitOrder(recIds, selectedPayment.getPayId(), selectedShipping.getShippingId(),
                    selectedInvoiceType, selectedInvoiceContent, handler);
        }
    }

    /**
     * A tap in the invoice dialog picks that type or content and shows the choice on the invoice row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == invoiceTypeAdapter) {
            invoiceTypeAdapter.selectedPosition = position;
            invoiceTypeAdapter.notifyDataSetChanged();
            selectedInvoiceType = balanceModel.invoiceTypes.get(position);
        } else {
            invoiceContentAdapter.selectedPosition = position;
            invoiceContentAdapter.notifyDataSetChanged();
            selectedInvoiceContent = balanceModel.invoiceContents.get(position);
        }
        invoiceText.setText((selectedInvoiceType == null ? "" : selectedInvoiceType.getName()) + "  "
                + (selectedInvoiceContent == null ? "" : selectedInvoiceContent.getName()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == 1) {
            balanceModel.checkOrder(recIds, handler);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            try {
                selectedShipping = ShippingInfo.fromJson(new JSONObject(data.getStringExtra("shipping")));
                shippingText.setText(selectedShipping.getShippingName());
                shippingFeeText.setText(selectedShipping.getShippingFee());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {
            selectedPayment = PaymentActivity.payments().get(PaymentActivity.selectedPosition);
            payTypeText.setText(selectedPayment.getPayName());
        }
        refreshViews();
    }
}
