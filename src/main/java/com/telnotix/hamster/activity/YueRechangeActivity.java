/*
 * Sets up the balance top-up screen: the stored user name, an amount field and a payment-method
 * chooser backed by SettingsComponent's rechargePayments. The chooser shows the entry at
 * selectedIndex, or a no-payment text when the list is null or empty. Its list view starts hidden.
 * PaymentAdapter reports through listHandler, and rechargeHandler holds RechargeResultHandler for
 * recharge replies.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.common.AppResources;
import com.telnotix.component.api.RechargeManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.hamster.adapter.PaymentAdapter;
import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

public class YueRechangeActivity extends BaseActivity {
    RechargeManager accountManager;
    public Handler rechargeHandler;
    public Handler listHandler;

    private ImageView backView;
    private ImageView closeView;
    private ImageView iconView;
    private TextView titleView;
    private LinearLayout chooseTypeLayout;
    private SharedPreferences preferences;
    private TextView usernameView;
    private Button okButton;

    private LinearLayout extraLayout;
    EditText moneyInput;
    ListView typeListView;
    ImageView showListView;
    TextView chosenTypeView;
    /**
     * Index into rechargePayments of the chosen method; it starts at 0, the first entry.
     */
    int selectedIndex = 0;


    PaymentAdapter paymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_rechange);
        PushAgent.getInstance(this).onAppStart();
        // Same "userInfo" preferences file as the specification sheet; its "uname" key supplies
        // the displayed name, shown empty when unset.
        preferences = getSharedPreferences("userInfo", 0);
        initViews();

        // Assigned after initViews, so it is still null while the views and listeners are being
        // wired.
        rechargeHandler = new RechargeResultHandler(this);
    }

    void initViews() {

        // Created first because the PaymentAdapter built below takes it.
        listHandler = new PaymentListHandler(this);

        accountManager = new RechargeManager(this);

        Resources resources = AppResources.getResources(this);

        titleView = (TextView) findViewById(R.id.top_view_text);
        backView = (ImageView) findViewById(R.id.top_view_back);
        chooseTypeLayout = (LinearLayout) findViewById(R.id.yue_choosetype);
        chosenTypeView = (TextView) findViewById(R.id.yue_choosedtype);

        // Null and empty lists both show the no-payment text; otherwise the entry at
        // selectedIndex, 0 at this point, is shown.
        if (SettingsComponent.getInstance().rechargePayments == null ||
                SettingsComponent.getInstance().rechargePayments.size() == 0) {
            Logger.log("被调用");
            chosenTypeView.setText(R.string.yue_nopayment);
        } else {
            chosenTypeView.setText(SettingsComponent.getInstance().rechargePayments.get(selectedIndex).getPayName());
        }

        usernameView = (TextView) findViewById(R.id.yue_username);
        showListView = (ImageView) findViewById(R.id.yue_showlist);
        okButton = (Button) findViewById(R.id.rechange_ok);
        moneyInput = (EditText) findViewById(R.id.yue_money);
        typeListView = (ListView) findViewById(R.id.yue_listview);

        // The adapter receives the list even when it is null or empty, and listHandler is given
        // both through the constructor and on its handler field.
        paymentAdapter
                = new PaymentAdapter(this, SettingsComponent.getInstance().rechargePayments, listHandler);
        paymentAdapter.handler = listHandler;
        typeListView.setAdapter(paymentAdapter);

        // GONE also keeps it from taking space until it is made visible.
        typeListView.setVisibility(View.GONE);

        usernameView.setText(preferences.getString("uname", ""));
        chooseTypeLayout.setOnClickListener(new ChooseTypeClickListener(this));
        backView.setOnClickListener(new BackClickListener(this));
        titleView.setText(resources.getString(R.string.yue_rechange));
        // The listener gets the AppResources-backed Resources along with the activity.
        okButton.setOnClickListener(new RechargeOkClickListener(this, resources));
    }

}
