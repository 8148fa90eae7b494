/*
 * Builds and posts goods list requests and holds their results for the caller to read once a
 * Handler message arrives. Both methods send one form field named json, holding device, session,
 * filter and pagination objects, to ApiConfig.getBaseUrl() plus the goods list endpoint. loadGoods
 * asks for page 1, and its callback replaces goodsList. loadMoreGoods asks for the page after the
 * items already held, and its callback appends to goodsList, so the page it requests depends on
 * how many items earlier loads left in the list.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.ecmoban.android.moban.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.telnotix.common.AppResources;
import com.telnotix.config.ApiConfig;
import com.telnotix.util.Logger;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.GoodsFilter;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.PageRequest;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.Session;

public class GoodsListLoader extends ApiBaseManager {

	/**
	 * Items per page, and also the divisor loadMoreGoods uses to work out the next page number.
	 */
	public static final int PAGE_SIZE = 6;
	public static String SORT_PRICE_DESC = "price_desc";
	public static String SORT_PRICE_ASC = "price_asc";

	public static String FILTER_IS_HOT = "is_hot";
	public static String FILTER_IS_NEW = "is_new";

	/**
	 * Shared by both requests, but only loadGoods shows it and only GoodsListCallback dismisses
	 * it.
	 */
	public LoadingDialog loadingDialog;

	/**
	 * Filled by the callbacks when the HTTP reply arrives, not by these methods, so read it after
	 * the Handler message.
	 */
	public ArrayList<GoodsItem> goodsList = new ArrayList<GoodsItem>();
	public Pagination pagination;

	public GoodsListLoader(Context context) {
		super(context);

		loadingDialog = LoadingDialog.createDialog(context);
		Resources res = AppResources.getResources(context);
		loadingDialog.setLoadingText(res.getString(R.string.loading));

	}

	public void loadGoods(GoodsFilter filter, Handler handler,
			boolean showLoading) {

		String endpoint = ApiEndpoints.GOODS_LIST;

		if (showLoading)
			loadingDialog.show();

		Session session = Session.getInstance();

		PageRequest page = new PageRequest();
		page.setPage(1);
		page.setPageSize(PAGE_SIZE);

		JSONObject json = new JSONObject();
		try {
			// If a put throws, the stack trace is printed and the request is still sent with the
			// keys added so far.
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
			json.put("filter", filter.toJson());
			json.put("pagination", page.toJson());

			Logger.log("传入参数=="+filter.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + endpoint, params,
				new GoodsListCallback(this, showLoading, handler));
	}

	public void loadMoreGoods(GoodsFilter filter, Handler handler) {

		String endpoint = ApiEndpoints.GOODS_LIST;

		// next page after the items already loaded
		PageRequest page = new PageRequest();
		// With 12 items held this gives ceil(12/6)+1 = 3, with 7 items ceil(7/6)+1 = 3 as well,
		// and with an empty list page 1.
		page.setPage((int) Math.ceil(1.0 * goodsList.size() / PAGE_SIZE) + 1);
		page.setPageSize(PAGE_SIZE);

		Session session = Session.getInstance();

		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
			json.put("filter", filter.toJson());
			json.put("pagination", page.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + endpoint, params,
				new GoodsPageCallback(this, handler));
	}
}
