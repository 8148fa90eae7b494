/*
 * Requests the category tree and the filter list and keeps the parsed results in three public
 * lists that its callbacks replace. Each load method posts session and device (plus a category id
 * where given) as the "json" field to its endpoint. The matching callback clears and refills its
 * list, then sends the handler a message whose obj is the endpoint, so a caller should read a list
 * only after that message arrives.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.model.CategoryModel;
import com.telnotix.hamster.model.FilterModel;
import com.telnotix.hamster.model.SubCategoryModel;
import com.telnotix.hamster.model.Session;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogRequestManager extends ApiBaseManager {

	/**
	 * Filled by CategoryListCallback; subCategories by SubCategoryListCallback; filters by
	 * FilterListCallback.
	 */
	public ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
	public ArrayList<SubCategoryModel> subCategories = new ArrayList<SubCategoryModel>();
	public ArrayList<FilterModel> filters = new ArrayList<FilterModel>();

	public CatalogRequestManager(Context context) {
		super(context);
	}

	public void loadCategories(String categoryId, Handler handler) {
		String url = ApiEndpoints.categoryList;

		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("session", session.toJson());
			json.put("device", userInfo.toJson());
			// A null id leaves "category_id" out entirely instead of sending null.
			if (categoryId != null) {
				json.put("category_id", categoryId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + url, params, new CategoryListCallback(this, handler));
	}

	/**
	 * categoryId is an int, so "category_id" is always sent, 0 included.
	 */
	public void loadSubCategories(int categoryId, Handler handler) {
		String url = ApiEndpoints.subCategoryList;

		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("session", session.toJson());
			json.put("device", userInfo.toJson());
			json.put("category_id", categoryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + url, params,
				new SubCategoryListCallback(this, handler));
	}

	/**
	 * FilterListCallback empties filters as soon as any reply parses, before it checks the status.
	 */
	public void loadFilters(Handler handler) {
		String url = ApiEndpoints.filterList;

		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("session", session.toJson());
			json.put("device", userInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + url, params, new FilterListCallback(this, handler));
	}
}
