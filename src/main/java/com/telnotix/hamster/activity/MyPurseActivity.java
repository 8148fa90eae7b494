/*
 * Shows the user's account balance, red packet count and points, fetched from the server through a
 * UserAccountManager that calls back into onResponse. onCreate registers on the EventBus, attaches
 * itself as the manager's response listener and finds the views, and only then asks for the purse
 * info, so a reply finds the views set. A successful purse-info reply copies the manager's
 * purseInfo strings into the texts and wires the item clicks, while a failed one disables the
 * items. Bus events for balance or red packet changes repeat the request, and onDestroy undoes
 * both registrations.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.common.event.ItemRecord;
import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.hamster.model.ResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.telnotix.hamster.model.ShopItem;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen showing wallet balance, red packet and points counts, filled in once the purse-info
 * request answers through onResponse.
 */
public class MyPurseActivity extends BaseActivity implements ResponseListener {

    ArrayList<ShopItem> items;

    private ImageView backButton;
    private TextView titleText; // 标题栏文本

    private TextView purseText; // 余额
    private TextView redPaperText; // 红包
    private TextView integralText; // 积分

    private LinearLayout purseItem; // 账户余额
    private LinearLayout redPaperItem; // 我的红包
    private LinearLayout integralItem; // 我的积分
    private LinearLayout addRedPaperItem; // 添加新增红包入口

    private ImageView redPaperIcon; // 红包逻辑图标

    /**
     * Either the shared instance or one built here. Its purseInfo is what updateViews reads, so a
     * successful purse-info request must have filled it first.
     */
    UserAccountManager pursemanager;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
        PushAgent.getInstance(this).onAppStart();
        EventBus.getDefault().register(this);
        // Built by the main screen; a purse opened without it (a message) builds its own.
        pursemanager = UserAccountManager.getInstance() != null ? UserAccountManager.getInstance() : new UserAccountManager(this);
        pursemanager.addResponseListener(this);
        initViews();
        // Requested last, after this screen is a listener and the views exist. The Handler made
        // here is bound to the main thread's looper, since onCreate runs there.
        pursemanager.loadPurseInfo(new Handler());

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    private void initViews() {
        Resources resource = getBaseContext().getResources();

        titleText = (TextView) findViewById(R.id.top_view_text);

        String mypurse_text = resource.getString(R.string.purse_mypurse);
        titleText.setText(mypurse_text);

        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new PurseBackListener(this));

        purseItem = (LinearLayout) findViewById(R.id.mypurse_purse_item);
        redPaperItem = (LinearLayout) findViewById(R.id.mypurse_redpaper_item);
        integralItem = (LinearLayout) findViewById(R.id.mypurse_integral_item);
        addRedPaperItem = (LinearLayout) findViewById(R.id.add_redpaper_item);

        purseText = (TextView) findViewById(R.id.my_purse);
        redPaperText = (TextView) findViewById(R.id.my_redpaper);
        redPaperIcon = (ImageView) findViewById(R.id.iv_redpager);
        integralText = (TextView) findViewById(R.id.my_integral);

    }

    /**
     * Called only after a successful purse-info reply.
     */
    private void updateViews() {

        purseText.setText(pursemanager.purseInfo.getPurse());
        redPaperText.setText(pursemanager.purseInfo.getRedPaper());
        integralText.setText(pursemanager.purseInfo.getIntegral());
        // All three items are re-enabled first because an earlier failed reply may have disabled
        // them.
        purseItem.setEnabled(true);
        redPaperItem.setEnabled(true);
        integralItem.setEnabled(true);
        // A plain string match: a red packet count of "0" disables the red packet item and hides
        // its icon, while "3" enables it and shows the icon. Any other text, such as "0.00",
        // counts as non-zero.
        if ("0".equals(pursemanager.purseInfo.getRedPaper())) {
            redPaperItem.setEnabled(false);
            redPaperIcon.setVisibility(View.INVISIBLE);
        } else {
            redPaperItem.setEnabled(true);
            redPaperIcon.setVisibility(View.VISIBLE);
        }

        // 设置不同的点击事件
        purseItem.setOnClickListener(new PurseAccountListener(this));
        redPaperItem.setOnClickListener(new PurseRedpaperListListener(this));
        addRedPaperItem.setOnClickListener(new PurseAddRedpaperListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // The manager may be the shared instance from getInstance, so this screen's listener is
        // removed along with the bus subscription.
        pursemanager.removeListener(this);
    }

    public void onEvent(ItemRecord item) {
        // "changed" (a withdrawal or recharge) and "red_paper_refresh" reload the purse from the server.
        if ("changed".equals(item.getMessage())) {
            pursemanager.loadPurseInfo(new Handler());
        }

        if ("red_paper_refresh".equals(item.getMessage())) {
            pursemanager.loadPurseInfo(new Handler());
        }
    }

    // 网络请求回执
    @Override
    public void onResponse(String statusCode, JSONObject resultObjects, ResponseStatus responseStatus)
            throws JSONException {
        // Replies for other requests on the same manager fall through and change nothing.
        if (statusCode == ApiEndpoints.PURSE_INFO) {
            if (responseStatus.getCode() == 1) {
                updateViews();
            } else {
                // On any code other than 1 the texts keep their previous values, but the items are
                // disabled and the red packet icon is hidden.
                purseItem.setEnabled(false);
                redPaperItem.setEnabled(false);
                integralItem.setEnabled(false);
                redPaperIcon.setVisibility(View.INVISIBLE);

            }
        }
    }

}
