/*
 * Posts the checkout requests and caches what the check returns. checkOrder sends the cart line
 * ids, and a successful CHECK_ORDER reply replaces address and refills the four lists. The screen
 * reads these before submitOrder sends the choices with the same ids. Both calls share send, whose
 * callback ignores HTTP failures, and onResponse passes every reply it gets on to the base
 * handling.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.telnotix.hamster.model.Address;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.InvoiceType;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShippingInfo;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout of BalanceActivity: checks the chosen cart lines (goods, shipping methods, invoice types
 * and contents, the default address) and submits the order; replies go to the handler as
 * CHECK_ORDER and SUBMIT_ORDER.
 */
public class BalanceManager extends ApiBaseManager {

    public ArrayList<CartGoods> goodsList = new ArrayList<CartGoods>();
    public ArrayList<ShippingInfo> shippingList = new ArrayList<ShippingInfo>();
    public ArrayList<InvoiceType> invoiceTypes = new ArrayList<InvoiceType>();
    public ArrayList<InvoiceType> invoiceContents = new ArrayList<InvoiceType>();
    public Address address;
    /**
     * The last reply to reach onResponse for either endpoint, failures included.
     */
    public JSONObject responseJson;

    public BalanceManager(Context context) {
        super(context);
    }

    public void checkOrder(ArrayList<Integer> recIds, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            // rec_id goes as a JSON array; for example, ids 12 and 15 give [12,15].
            json.put("rec_id", new JSONArray(recIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(ApiEndpoints.CHECK_ORDER, json, handler);
    }

    /**
     * invoiceType and invoiceContent are null while none is chosen.
     */
    public void submitOrder(ArrayList<Integer> recIds, String payId, int shippingId, InvoiceType invoiceType,
            InvoiceType invoiceContent, Handler handler) {
        JSONObject json = new JSONObject();
        try {
            json.put("rec_id", new JSONArray(recIds));
            json.put("pay_id", payId);
            json.put("shipping_id", shippingId);
            // putOpt skips a null value, so with no invoice chosen the key is absent rather than
            // null.
            json.putOpt("invoice_type", invoiceType == null ? null : invoiceType.getId());
            json.putOpt("invoice_content", invoiceContent == null ? null : invoiceContent.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(ApiEndpoints.SUBMIT_ORDER, json, handler);
    }

    /**
     * Sends nothing to the handler when the request fails (a SUBMIT_ORDER message locks payment and shipping).
     */
    private void send(String endpoint, JSONObject json, Handler handler) {
        // An anonymous subclass whose empty onFailure replaces the base failure handling.
        post(endpoint, json, new ResponseCallback(this, endpoint, handler) {
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Keeps every reply in responseJson; a CHECK_ORDER success fills address, goodsList, shippingList,
     * invoiceTypes and invoiceContents.
     */
    @Override
    public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
        // Set before the checks, so a failing or SUBMIT_ORDER reply is kept too.
        responseJson = json;
        if (status.getCode() == 1 && api == ApiEndpoints.CHECK_ORDER) {
            JSONObject data = json.optJSONObject("data");
            // A successful check must carry a "data" object; without it, data is null and this
            // line throws.
            address = Address.fromJson(data.optJSONObject("consignee"));
            // Goods and shipping are cleared before refilling, so a recheck replaces them; a
            // missing array leaves its list empty.
            goodsList.clear();
            shippingList.clear();
            JSONArray goods = data.optJSONArray("goods_list");
            for (int i = 0; goods != null && i < goods.length(); i++) {
                goodsList.add(CartGoods.fromJson(goods.getJSONObject(i)));
            }
            JSONArray shipping = data.optJSONArray("shipping_list");
            for (int i = 0; shipping != null && i < shipping.length(); i++) {
                shippingList.add(ShippingInfo.fromJson(shipping.getJSONObject(i)));
            }
            // The invoice lists follow the same clear-then-fill rule.
            invoiceTypes.clear();
            invoiceContents.clear();
            JSONArray types = data.optJSONArray("invoice_types");
            for (int i = 0; types != null && i < types.length(); i++) {
                invoiceTypes.add(InvoiceType.fromJson(types.getJSONObject(i)));
            }
            JSONArray contents = data.optJSONArray("invoice_contents");
            for (int i = 0; contents != null && i < contents.length(); i++) {
                invoiceContents.add(InvoiceType.fromJson(contents.getJSONObject(i)));
            }
        }
        // Runs after the lists are filled, for every endpoint and status.
        super.onResponse(api, json, status);
    }
}
