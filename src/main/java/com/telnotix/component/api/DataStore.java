package com.telnotix.component.api;

import android.content.Context;
import android.os.Handler;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telnotix.hamster.model.ADSENSE_GROUP;
import com.telnotix.hamster.model.AdItem;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.CategoryItem;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.MenuItem;
import com.telnotix.hamster.model.PageRequest;
import com.telnotix.hamster.model.Pagination;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's data: banners, menu, ads, promoted and new goods, category rows and the hot
 * goods, which are loaded page by page; the callbacks fill the lists.
 */
public class DataStore extends ApiBaseManager {

	private static final int PAGE_SIZE = 10;

	public ArrayList<BannerItem> bannerList = new ArrayList<BannerItem>();
	public ArrayList<AdItem> adList = new ArrayList<AdItem>();
	public ArrayList<GoodsItem> promoteGoods = new ArrayList<GoodsItem>();
	public ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
	public ArrayList<ADSENSE_GROUP> adsenseGroups = new ArrayList<ADSENSE_GROUP>();
	public ArrayList<GoodsItem> newGoods = new ArrayList<GoodsItem>();
	public ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
	public ArrayList<GoodsItem> hotGoods = new ArrayList<GoodsItem>();
	public Pagination pagination;
	public String rawData;

	public DataStore(Context context) {
		super(context);
	}

	/**
	 * Loads the home data (HOME_DATA) and the category rows (HOME_GOODS).
	 */
	public void loadHomeData(Handler handler) {
		post(ApiEndpoints.HOME_DATA, new JSONObject(), new HomeDataCallback(this, handler));
		post(ApiEndpoints.HOME_GOODS, new JSONObject(), new GoodsDataCallback(this, handler));
	}

	/**
	 * Loads the first page of goods of the type ("hot"), replacing hotGoods.
	 */
	public void fetchGoods(String type, Handler handler) {
		fetchPage(type, 1, new SuggestCallback(this, handler));
	}

	/**
	 * Loads the next page of goods of the type, appended to hotGoods.
	 */
	public void fetchMoreGoods(String type, Handler handler) {
		fetchPage(type, (int) Math.ceil(1.0 * hotGoods.size() / PAGE_SIZE) + 1, new SuggestListCallback(this, handler));
	}

	private void fetchPage(String type, int page, RequestCallBack<String> callback) {
		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(page);
		pageRequest.setPageSize(PAGE_SIZE);
		JSONObject json = new JSONObject();
		try {
			json.put("type", type);
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(ApiEndpoints.SUGGEST_LIST, json, callback);
	}
}
