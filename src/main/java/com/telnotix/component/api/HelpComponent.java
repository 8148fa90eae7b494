/*
 * Shows a loading dialog, labelled with the localized loading text, then posts an empty JSON body
 * to the HELP endpoint. The caller's handler goes to a HelpListCallback together with this
 * component, so the reply can fill the fields below.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.common.AppResources;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.model.HelpItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads the help articles into helpItems (HelpListCallback fills them and caches the reply).
 */
public class HelpComponent extends ApiBaseManager {

	public ArrayList<HelpItem> helpItems = new ArrayList<HelpItem>();
	public String helpJson;
	public LoadingDialog loadingDialog;

	public HelpComponent(Context context) {
		super(context);
		// The dialog is built once per instance, and every later loadHelpList call shows this same
		// dialog.
		loadingDialog = LoadingDialog.createDialog(context);
		Resources res = AppResources.getResources(context);
		loadingDialog.setLoadingText(res.getString(R.string.loading));
	}

	public void loadHelpList(Handler handler) {
		loadingDialog.show();
		// The body is empty because this request needs no fields of its own.
		post(ApiEndpoints.HELP, new JSONObject(), new HelpListCallback(this, handler));
	}
}
