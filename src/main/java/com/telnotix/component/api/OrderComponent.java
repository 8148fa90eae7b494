/*
 * Sends the order requests: listing and paging, confirming, cancelling, deleting, receiving,
 * paying, changing the payment, detail, refund and the goods of one order. Apart from
 * getOrderGoods, each method builds a JSON object with the device info, the current session and
 * the order fields. It posts that object as the "json" body field to the base URL plus the
 * endpoint name. Replies go to separate callbacks that receive the handler together with either
 * this component or its loading dialog. Only the order-goods reply is parsed in this class, in
 * onResponse. Most methods show the shared loading dialog first, but loadOrderDetail and
 * getOrderGoods do not.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.ApiConfig;
import com.telnotix.common.AppResources;
import com.telnotix.hamster.model.GOODORDER;
import com.telnotix.hamster.model.OrderAddress;
import com.telnotix.hamster.model.OrderDetail;
import com.telnotix.hamster.model.OrderGoods;
import com.telnotix.hamster.model.ORDER_INFO;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PageRequest;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.Session;
import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderComponent extends ApiBaseManager {

    public OrderComponent(Context context) {
        super(context);
        // One dialog is created here and shared by every request of this component.
        loadingDialog = LoadingDialog.createDialog(context);
        Resources res = AppResources.getResources(context);
        loadingDialog.setLoadingText(res.getString(R.string.loading));
    }

    /**
     * loadMoreOrders reads the size of this list to work out which page to ask for next.
     */
    public ArrayList<GOODORDER> orders = new ArrayList<GOODORDER>();
    public ArrayList<OrderAddress> orderAddresses = new ArrayList<OrderAddress>();
    public ArrayList<OrderGoods> orderGoodsSummaries = new ArrayList<OrderGoods>();
    /**
     * Only onResponse fills this list, from an ORDER_GOODS reply, and each such reply replaces its
     * content.
     */
    public ArrayList<ORDER_GOODS_LIST> orderGoods = new ArrayList<ORDER_GOODS_LIST>();

    public ORDER_INFO orderInfo;
    public String orderSn;
    public String orderId;
    public String totalFee;
    public String payName;
    public String shippingName;
    public String payId;
    public String shippingFee;
    public String orderTime;
    public String consignee;
    public String address;
    public String postcode;
    public String mobile;
    public String remark;
    public String orderStatus;
    public String addressName;
    public Pagination pagination;
    public String discount;
    public OrderDetail orderDetail;
    public String payCode;
    public String payInfo;
    public String payHtml;
    public String payStatus;
    public String errorDesc;
    public String usableAmount;

    public JSONObject orderJson;
    public JSONObject goodsJson;

    /**
     * loadOrderList resets this field to 1; the requests themselves are built from local
     * PageRequest objects.
     */
    private int page = 1;
    public LoadingDialog loadingDialog;

    /**
     * Fetches the first page of eight orders of type mtype. firstLoad only decides whether the
     * dialog is shown. The callback is built with false here, while loadMoreOrders passes true.
     */
    public void loadOrderList(String mtype, Handler handler, boolean firstLoad) {
        this.page = 1;
        final String method = ApiEndpoints.ORDER_LIST;
        if (firstLoad) {

            loadingDialog.show();
        }


        Session session = Session.getInstance();
        // This local PageRequest shadows the page field, and the request always asks for page 1.
        PageRequest page = new PageRequest();
        page.setPage(1);
        // The page size of 8 has to match the divisor used in loadMoreOrders, or that method's
        // page arithmetic no longer lines up with the pages fetched.
        page.setPageSize(8);
        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("pagination", page.toJson());
            args.put("type", mtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("===" + mtype);
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new OrderListCallback(this, handler, false));

    }

    /**
     * Requests the page after the orders already held, always with the dialog shown.
     */
    public void loadMoreOrders(String mtype, Handler handler) {
        final String method = ApiEndpoints.ORDER_LIST;
        loadingDialog.show();

        Session session = Session.getInstance();
        PageRequest page = new PageRequest();

        // next page, derived from the number of orders already loaded
        page.setPage(orders.size() / 8 + 1);
        // For example, with 16 orders loaded, 16 / 8 + 1 asks for page 3. With 10 orders, integer
        // division gives 10 / 8 + 1 = 2.
        page.setPageSize(8);
        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("pagination", page.toJson());
            args.put("type", mtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new OrderListCallback(this, handler, true));
    }

    /**
     * Confirms an order by sending device, session and order_id. SimpleRequestCallback receives
     * the dialog and the endpoint name and answers the handler. cancelOrder, deleteOrder,
     * receiveOrder and refundOrder follow the same pattern with their own endpoints.
     */
    public void confirmOrder(int order_id, Handler handler) {
        final String method = ApiEndpoints.CONFIRM_ORDER;
        loadingDialog.show();

        Session session = Session.getInstance();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new SimpleRequestCallback(loadingDialog, method, handler));

    }

    public void cancelOrder(int order_id, Handler handler) {
        final String method = ApiEndpoints.ORDER_CANCEL;
        loadingDialog.show();

        Session session = Session.getInstance();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new SimpleRequestCallback(loadingDialog, method, handler));

    }

    /**
     * The session is read before the dialog is shown; the request is otherwise built like
     * cancelOrder's.
     */
    public void deleteOrder(int order_id, Handler handler) {
        final String method = ApiEndpoints.DELETE_ORDER;
        Session session = Session.getInstance();
        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new SimpleRequestCallback(loadingDialog, method, handler));
    }

    public void receiveOrder(int order_id, Handler handler) {
        final String method = ApiEndpoints.ORDER_AFFIRM_RECEIVED;
        Session session = Session.getInstance();
        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + method,
                             params, new SimpleRequestCallback(loadingDialog, method, handler));
    }

    /**
     * Takes order_id as a String, while the other order actions take an int. The reply goes to
     * PayOrderCallback, which receives this component rather than only the dialog.
     */
    public void payOrder(String order_id, String pay_id, Handler handler) {
        final String method = ApiEndpoints.ORDER_PAY;
        Session session = Session.getInstance();
        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
            args.put("pay_id", pay_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + method,
                             params, new PayOrderCallback(this, handler));
    }

    /**
     * Changes the payment of an unpaid order, answered as PAYMENT_CHANGE.
     */
    public void changePayment(int order_id, String pay_id, Handler handler) {
        // The PAYMENT_CHANGE constant serves both as the URL suffix and as the tag given to
        // SimpleRequestCallback, so the handler sees the same name that was requested.
        loadingDialog.show();
        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", Session.getInstance().toJson());
            args.put("order_id", order_id);
            args.put("pay_id", pay_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + ApiEndpoints.PAYMENT_CHANGE,
                             params, new SimpleRequestCallback(loadingDialog, ApiEndpoints.PAYMENT_CHANGE, handler));
    }

    /**
     * Loads one order into orderDetail (and payId, payCode, payInfo, payHtml), answered as ORDER_DETAIL.
     */
    public void loadOrderDetail(int order_id, Handler handler) {
        // No loading dialog is shown, unlike the other order actions apart from getOrderGoods.
        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", Session.getInstance().toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + ApiEndpoints.ORDER_DETAIL,
                             params, new OrderDetailCallback(this, handler));
    }

    /**
     * The handler comes first in this signature, the reverse of the other order methods, so
     * callers pass the handler and then the id.
     */
    public void refundOrder(Handler handler, int order_id) {
        final String method = ApiEndpoints.REFUND_ORDER;
        Session session = Session.getInstance();
        loadingDialog.show();

        JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("session", session.toJson());
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + method,
                             params, new SimpleRequestCallback(loadingDialog, method, handler));
    }

    /**
     * Loads the goods of one order (with their is_commented flags) into orderGoods, answered as
     * ORDER_GOODS; a failed request sends nothing (any message rebuilds the comment list).
     */
    public void getOrderGoods(int order_id, Handler handler) {
        // Only order_id goes into args; the inherited post receives the endpoint, these args and
        // the callback.
        JSONObject args = new JSONObject();
        try {
            args.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ResponseCallback is given this component and the same ORDER_GOODS constant that
        // onResponse compares against.
        post(ApiEndpoints.ORDER_GOODS, args, new ResponseCallback(this, ApiEndpoints.ORDER_GOODS, handler) {
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Parses ORDER_GOODS replies before handing every reply to the base class. Because the list is
     * refilled before super runs, anything the base class does afterwards already sees the new
     * goods.
     */
    @Override
    public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
        // == compares references, so this matches when api is the very ApiEndpoints.ORDER_GOODS
        // string passed in getOrderGoods.
        if (status.getCode() == 1 && api == ApiEndpoints.ORDER_GOODS) {
            // The list is cleared whenever the code is 1, so an absent "data" array leaves it
            // empty.
            orderGoods.clear();
            JSONArray data = json.optJSONArray("data");
            // The null test inside the loop condition ends the loop at once for a missing array.
            // An entry that is not an object makes getJSONObject throw, leaving onResponse before
            // super is called.
            for (int i = 0; data != null && i < data.length(); i++) {
                orderGoods.add(ORDER_GOODS_LIST.fromJson(data.getJSONObject(i)));
            }
        }
        super.onResponse(api, json, status);
    }

}
