/*
 * Pages through the favourites and deletes them. loadCollects empties items and asks for page 1,
 * and loadMoreCollects asks for the page after those already loaded. onResponse appends each
 * successful page and replaces pagination. addCollect drops the matching goods from items before
 * posting the delete.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.common.AppResources;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.CollectItem;
import com.telnotix.hamster.model.PageRequest;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's favourites, loaded 10 per page; items holds every page loaded so far.
 */
public class CollectManager extends ApiBaseManager {

	public ArrayList<CollectItem> items = new ArrayList<CollectItem>();
	public Pagination pagination;
	public LoadingDialog loadingDialog;

	public CollectManager(Context context) {
		super(context);
		loadingDialog = LoadingDialog.createDialog(context);
		Resources res = AppResources.getResources(context);
		loadingDialog.setLoadingText(res.getString(R.string.loading));
	}

	public void loadCollects(Handler handler, boolean showLoading) {
		if (showLoading) {
			loadingDialog.show();
		}
		// Cleared before the request, since onResponse only appends.
		items.clear();
		loadPage(1, handler);
	}

	public void loadMoreCollects(Handler handler) {
		// The next page comes from the count loaded: 0 items give page 1, 20 give ceil(2.0)+1 = 3,
		// and 25 give ceil(2.5)+1 = 4.
		loadPage((int) Math.ceil(items.size() / 10.0) + 1, handler);
	}

	private void loadPage(int page, Handler handler) {
		PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(page);
		pageRequest.setPageSize(10);
		JSONObject json = new JSONObject();
		try {
			json.put("pagination", pageRequest.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(ApiEndpoints.COLLECT_LIST, json, new ResponseCallback(this, ApiEndpoints.COLLECT_LIST, handler));
	}

	/**
	 * Removes the goods from the favourites; it leaves items at once, like a deleted address.
	 */
	public void addCollect(String goodsId, Handler handler) {
		// Walks backwards so a removal doesn't shift the next index checked; every matching entry
		// is removed.
		for (int i = items.size() - 1; i >= 0; i--) {
			// The goods id is turned into its string form to compare with the argument.
			if (String.valueOf(items.get(i).getGoodsId()).equals(goodsId)) {
				items.remove(i);
			}
		}
		JSONObject json = new JSONObject();
		try {
			json.put("goods_id", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(ApiEndpoints.COLLECT_DELETE, json, new ResponseCallback(this, ApiEndpoints.COLLECT_DELETE, handler));
	}

	@Override
	public void onResponse(String api, JSONObject json, ResponseStatus status) throws JSONException {
		if (api == ApiEndpoints.COLLECT_LIST) {
			// Dismissed for any COLLECT_LIST reply that reaches here, failed or not, so the dialog
			// shown by loadCollects closes once the reply arrives.
			loadingDialog.dismiss();
			if (status.getCode() == 1) {
				JSONArray data = json.optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++) {
					items.add(CollectItem.fromJson(data.getJSONObject(i)));
				}
				// A missing "paginated" object is passed to Pagination.fromJson as null.
				pagination = Pagination.fromJson(json.optJSONObject("paginated"));
			}
		}
		super.onResponse(api, json, status);
	}
}
