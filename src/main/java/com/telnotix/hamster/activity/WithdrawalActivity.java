/*
 * Lets the user ask to withdraw part of their balance. onCreate builds the views and shows the
 * current balance from UserAccountManager. submitWithdrawal checks the typed amount in order: not
 * empty, numeric, and not above the balance. Only an amount that passes all three reaches
 * RechargeManager.withdraw, and its reply goes to WithdrawalResultHandler through resultHandler.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.RechargeManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;

import org.apache.commons.lang3.StringUtils;

public class WithdrawalActivity extends BaseActivity {
    TextView titleView;
    ImageView backView;
    TextView userMoneyView;
    EditText moneyInput;
    EditText infoInput;
    Button okButton;

    RechargeManager withdrawalManager;

    Handler resultHandler;

    ConfirmDialog dialog;
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        resources = this.getResources();
        // Created before initViews, so it already exists when any click can submit.
        resultHandler = new WithdrawalResultHandler(this);
        initViews();
    }

    private void initViews() {
        withdrawalManager = new RechargeManager(this);

        titleView = (TextView) findViewById(R.id.top_view_text);
        backView = (ImageView) findViewById(R.id.top_view_back);
        titleView.setText(resources.getString(R.string.withdraw));
        backView.setOnClickListener(new WithdrawalBackClickListener(this));

        userMoneyView = (TextView) findViewById(R.id.user_money);
        moneyInput = (EditText) findViewById(R.id.input_money);
        infoInput = (EditText) findViewById(R.id.infomation_context);

        okButton = (Button) findViewById(R.id.withdrawal_ok);
        // Shows the balance string as the user model stores it, currency sign included.
        userMoneyView.setText(UserAccountManager.getInstance().user.getUserMoney());
        okButton.setOnClickListener(new WithdrawalOkClickListener(this));
    }

    /**
     * The checks stop at the first failure, so each tap shows at most one toast. The pattern
     * accepts forms such as "12", "12." and ".5", but no signs, commas or exponents.
     */
    final void submitWithdrawal() {
        if (StringUtils.isEmpty(moneyInput.getText().toString())) {
            // An empty field gets the not_null toast and nothing is sent.
            new MessageToast(this, resources.getString(R.string.not_null)).show();
        } else if (!moneyInput.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")) {
            // An amount that is no number, such as a lone decimal point, is refused.
            new MessageToast(this, resources.getString(R.string.yue_money_wrong)).show();
        } else if (Float.valueOf(UserAccountManager.getInstance().user.getUserMoney().replace("￥", "").replace("元", "")) < Float.valueOf((moneyInput.getText().toString()))) {
            // Reached when the balance, with ￥ and 元 stripped and parsed as a float, is below the
            // amount. For example, "￥100.00" against "150" gives 100.0 < 150.0 and shows this
            // toast, while an amount equal to the balance passes.
            new MessageToast(this, resources.getString(R.string.too_large)).show();
        } else {
            // Sends the amount text exactly as typed, plus the note text, which may be empty.
            withdrawalManager.withdraw(resultHandler, moneyInput.getText().toString(), infoInput.getText().toString());
        }
    }
}
