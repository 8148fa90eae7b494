/*
 * Shows the user's favourite items in a pull-to-refresh list. Loads go through CollectManager,
 * which reports to refreshHandler. refreshView then mirrors the manager's items into the shared
 * SettingsComponent extraItems list. Each entry in that list is a map with the item JSON under
 * "content" and "true" or "false" under "flag". That list backs the adapter and the selection
 * helpers, and it is cleared on refresh and in onDestroy. Edit clicks and edit messages go through
 * separate helper classes built around this activity.
 */
package com.telnotix.hamster.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.CollectManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.XListView;
import com.telnotix.hamster.adapter.CollectAdapter;
import com.telnotix.hamster.model.CollectItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏界面
 */
public class CollectActivity extends BaseActivity implements XListView.LoadListener{

	private ImageView backButton;
	TextView editButton;
	XListView listView;
	
	CollectAdapter collectAdapter;
	CollectManager collectManager;
	CollectItem collectItem;
	private ProgressDialog progressDialog;
	View emptyView;
	private ImageView emptyImage;
	
	public Handler refreshHandler;
	public Handler editHandler;
	boolean isEditMode = false;
	public Resources resources;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.collect);		
		PushAgent.getInstance(this).onAppStart();
		EventBus.getDefault().register(this);
		backButton = (ImageView) findViewById(R.id.collect_back);
		backButton.setOnClickListener(new CollectBackListener(this));
		// extraItems lives on a singleton, and every helper below iterates it, so it is created
		// here when still null, before the first load is requested.
		if (SettingsComponent.getInstance().extraItems == null) {
			SettingsComponent.getInstance().extraItems = new ArrayList<HashMap<String,String>>();
		}
		//空界面
		emptyImage = (ImageView)findViewById(R.id.null_img);
		emptyImage.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_loc_progress);
		emptyView =  findViewById(R.id.null_pager);
		
		editButton = (TextView) findViewById(R.id.collect_edit);
		// The edit button stays disabled until refreshView finds at least one item.
		editButton.setEnabled(false);//置灰不可点击
		
		listView = (XListView) findViewById(R.id.collect_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this,1);

		//初始化消息监听
		refreshHandler = new CollectRefreshHandler(this);
		editButton.setOnClickListener(new CollectEditListener(this));
		editHandler = new CollectEditHandler(this);

		collectManager = new CollectManager(this);
		collectManager.loadCollects(refreshHandler,true);

	}

	/**
	 * Returns true at the first entry whose "flag" equals "true"; an empty list gives false.
	 */
	final boolean hasCheckedItems() {
		boolean hasCheckedItems = false;
		for (int i = 0; i < SettingsComponent.getInstance().extraItems.size(); i++) {
			if((SettingsComponent.getInstance().extraItems.get(i).get("flag").equals("true"))){
				hasCheckedItems = true;
				break;
			}
		}
		return hasCheckedItems;
	}

	/**
	 * For each checked entry, parses its stored JSON back into a CollectItem, calls addCollect
	 * with that goods id and refreshHandler, and removes the entry. Stepping i back after a remove
	 * stops the next entry, which shifts into slot i, from being skipped. With flags [true, true,
	 * false], i=0 removes the first entry, i drops to -1 and then returns to 0, and the second
	 * entry is checked too.
	 */
	void cancelSelected() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.show();
		for (int i = 0; i < SettingsComponent.getInstance().extraItems.size(); i++) {
			if (SettingsComponent.getInstance().extraItems.get(i).get("flag").equals("true")){
				try {
					collectItem = CollectItem.fromJson(new JSONObject(SettingsComponent.getInstance().extraItems.get(i).get("content")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				collectManager.addCollect(collectItem.getGoodsId()+"", refreshHandler);
				SettingsComponent.getInstance().extraItems.remove(i);
				i--;
			}
		}
		// The adapter is pointed at the same shared list once the removals are done.
		collectAdapter.items = SettingsComponent.getInstance().extraItems;
		progressDialog.dismiss();
	}
	
	public void refreshView(){
		this.getBaseContext().getResources();
		// With no items the list is hidden and the empty view shown, and any existing adapter is
		// still notified so it drops stale rows.
		if (collectManager.items.size()==0) {
			editButton.setEnabled(false);
			editButton.setVisibility(View.GONE);
			if (collectAdapter!=null) {
				collectAdapter.items =  SettingsComponent.getInstance().extraItems;
				collectAdapter.notifyDataSetChanged();
			}
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// addCollectItems only appends entries, so existing selection flags survive a
			// load-more.
			addCollectItems(collectManager.items);
			
			editButton.setEnabled(true);
			editButton.setVisibility(View.VISIBLE);
			
			if (collectAdapter == null) {
				collectAdapter = new CollectAdapter(this,
						SettingsComponent.getInstance().extraItems, 1);
				listView.setAdapter(collectAdapter);
			} else {
				collectAdapter.items =  SettingsComponent.getInstance().extraItems;
				collectAdapter.notifyDataSetChanged();
			}
			// The adapter gets editHandler on every non-empty refresh, including the one that
			// creates it.
			collectAdapter.handler = editHandler;
		}
	}
	
	/**
	 * Appends one unselected entry for each manager item whose index is at or past the current
	 * size of extraItems; when the list is empty, that means every item. For example, with 10
	 * entries present and 20 loaded, items 10 to 19 are appended. Both branches do the same work,
	 * because a loop starting at size 0 is the first loop.
	 */
	private void addCollectItems(ArrayList<CollectItem> collects){
		HashMap<String, String> hashMap ;
		if (SettingsComponent.getInstance().extraItems.size()==0) {
			for (int i = 0; i < collects.size(); i++) {
				hashMap = new HashMap<String, String>();
				try {
					hashMap.put("content", collects.get(i).toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				hashMap.put("flag", "false");
				SettingsComponent.getInstance().extraItems.add(hashMap);
			}
		}else {
			for (int i = SettingsComponent.getInstance().extraItems.size(); i < collects.size(); i++) {
				hashMap = new HashMap<String, String>();
				try {
					hashMap.put("content", collects.get(i).toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				hashMap.put("flag", "false");
				SettingsComponent.getInstance().extraItems.add(hashMap);
			}
		}
	}

	/**
	 * Resets every "true" flag to "false" and leaves all entries in the list.
	 */
	final void clearSelection() {
		for (int i = 0; i < SettingsComponent.getInstance().extraItems.size(); i++) {
			if ((SettingsComponent.getInstance().extraItems.get(i).get("flag").equals("true"))) {
				SettingsComponent.getInstance().extraItems.get(i).put("flag", "false");
			}
		}
	}

	/**
	 * Clearing extraItems first makes the next refreshView rebuild every entry from the manager's
	 * list. Mode goes back to 1, the value the adapter was created with, and the edit button shows
	 * its edit label again.
	 */
	@Override
	public void onRefresh(int id) {
		resources=this.getBaseContext().getResources();
		String edit = resources.getString(R.string.collect_compile);
		{
			SettingsComponent.getInstance().extraItems.clear();
			if (collectAdapter != null) {
				collectAdapter.mode = 1;
			}
			editButton.setText(edit);
			collectManager.loadCollects(refreshHandler,false);
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Further results arrive on refreshHandler, and refreshView then appends only the entries
		// not yet present.
		collectManager.loadMoreCollects(refreshHandler);
	}

	public void onEvent(ItemRecord record) {
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering balances the register in onCreate. Clearing the shared list stops its
		// entries from carrying over to the next time this screen opens.
		EventBus.getDefault().unregister(this);
		SettingsComponent.getInstance().extraItems.clear();
		super.onDestroy();
	}

}
