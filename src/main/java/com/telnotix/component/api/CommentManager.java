/*
 * Requests comment pages and posts new comments. Each method packs device, session and its own
 * fields into one JSON object, sends it by POST as the form field json to the base URL plus the
 * endpoint, and leaves the reply to a callback. ListCallback appends each received page to
 * comments and replaces pagination. So loadComments, which clears the list first, must come before
 * loadMoreComments, which works out its page number from the list size. Both list methods show the
 * loading dialog, and ListCallback dismisses it.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.util.Logger;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.ApiConfig;
import com.telnotix.common.AppResources;
import com.telnotix.hamster.model.CommentItem;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PageRequest;
import com.telnotix.hamster.model.Session;
import com.ecmoban.android.moban.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentManager extends ApiBaseManager {
	public Pagination pagination;
	/**
	 * Grows page by page as ListCallback appends; only loadComments clears it.
	 */
	public ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
	public LoadingDialog loadingDialog;

	public CommentManager(Context context) {
		super(context);
		// One dialog per manager, reused for every list request, with the localized loading text
		// set once.
		loadingDialog = LoadingDialog
				.createDialog(context);
		Resources res = AppResources.getResources(context);
		String loadString = res.getString(R.string.loading);
		loadingDialog.setLoadingText(loadString);
	}

	public void loadComments(String object_id, String object_type, Handler handler) {
		String action = ApiEndpoints.COMMENT_LIST;
		loadingDialog.show();

		Session session = Session.getInstance();

		final PageRequest pageRequest = new PageRequest();
		pageRequest.setPage(1);// 第1页
		pageRequest.setPageSize(10);// 每页10条数据

		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
			json.put("pagination", pageRequest.toJson());
			// object_id is left out when null; org.json's put with a null value also drops
			// object_type.
			if (object_id != null) {
				json.put("object_id", object_id);
			}

			json.put("object_type", object_type);
			// the session is left out of the logged copy
			JSONObject logged = new JSONObject(json.toString());
			// Copying through toString keeps the removal off the object that is actually sent.
			logged.remove("session");
			Logger.info("======获取传参=====" + logged.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		HttpUtils http = new HttpUtils();
		// Clearing before the send makes the callback's appends start from an empty list.
		comments.clear();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new ListCallback(this, handler));

	}

	public void loadMoreComments(String object_id, String object_type, Handler handler) {
		String action = ApiEndpoints.COMMENT_LIST;
		loadingDialog.show();

		Session session = Session.getInstance();

		final PageRequest pageRequest = new PageRequest();
		// The next page comes from the number of comments held, divided by the page size with
		// integer division: 0 comments gives page 1, 20 gives page 3.
		int index = comments.size() / 10 + 1;
		pageRequest.setPage(index);// 第几页
		pageRequest.setPageSize(10);// 每页10条数据

		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
			json.put("pagination", pageRequest.toJson());
			if (object_id != null) {
				json.put("object_id", object_id);
			}
			json.put("object_type", object_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());

		HttpUtils http = new HttpUtils();
		// comments is not cleared here, so the new page is appended after those already loaded.
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new ListCallback(this, handler));

	}

	public void postComment(String object_id, String object_type, int order_id, String user_name, String content,
							int rank, Handler handler) {
		// postComment shows no dialog and touches neither comments nor pagination. order_id and
		// rank are always sent, and the outcome reaches the handler only through CommentCallback.
		String action = ApiEndpoints.COMMENT_CREATE;
		Session session = Session.getInstance();
		JSONObject json = new JSONObject();
		try {
			json.put("device", userInfo.toJson());
			json.put("session", session.toJson());
			if (object_id != null) {
				json.put("object_id", object_id);
			}
			json.put("object_type", object_type);
			json.put("user_name", user_name);
			json.put("content", content);
			json.put("order_id", order_id);
			json.put("rank", rank);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("json", json.toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.getBaseUrl() + action, params,
				new CommentCallback(this, handler));
	}

}
