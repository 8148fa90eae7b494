/*
 * Sends login requests and holds what the login reply leaves behind. The constructor prepares a
 * loading dialog, opens the private "userInfo" preferences with an editor, and stores itself in
 * the static instance. As a result, getInstance returns the most recently constructed component,
 * or null before any has been built. login shows the dialog and posts the device info, name and
 * password as one JSON string in the "json" body field. LoginCallback then fills user and writes
 * the preferences through editor.
 */
package com.telnotix.component.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.config.ApiConfig;
import com.telnotix.common.AppResources;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.User;
import com.ecmoban.android.moban.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginComponent extends ApiBaseManager {

    public static LoginComponent instance = null;

    public LoginComponent(Context context) {
        super(context);

        loadingDialog = LoadingDialog.createDialog(context);
        Resources res = AppResources.getResources(context);
        loadingDialog.setLoadingText(res.getString(R.string.loading));
        // LoginCallback writes uid, sid, uname and level through the editor opened on this
        // "userInfo" file.
        preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Each new LoginComponent replaces the one that getInstance returns.
        instance = this;
    }

    public static LoginComponent getInstance() {
        return instance;
    }

    public ResponseStatus status;
    public LoadingDialog loadingDialog;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public User user;

    public void login(String name, String password, String openType, Handler handler) {
        final String method = ApiEndpoints.LOGIN;
        loadingDialog.show();

        final JSONObject args = new JSONObject();
        try {
            args.put("device", userInfo.toJson());
            args.put("name", name);
            args.put("password", password);
        } catch (JSONException e) {
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("json", args.toString());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                ApiConfig.getBaseUrl() + method,
                params, new LoginCallback(this, handler));
    }
}
