/*
 * Shows the shipment of one order. The order id comes from "order_id" and defaults to 0. onCreate
 * starts LogisticsManager.loadLogistics with a LogisticsHandler that is given this activity. The
 * text, error and loading views are package fields so they can be filled once the result arrives,
 * and hideLoading() removes the loading view.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.api.LogisticsManager;
import com.ecmoban.android.moban.R;

/**
 * Shipment of the order "order_id": carrier company, tracking number and status, or an error view.
 */
public class LogisticsActivity extends BaseActivity {

    LogisticsManager logisticsModel;
    TextView companyText;
    TextView numberText;
    TextView statusText;
    View errorView;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.logistics_title);
        findViewById(R.id.top_view_back).setOnClickListener(new LogisticsBackListener(this));
        companyText = (TextView) findViewById(R.id.logistics_company);
        numberText = (TextView) findViewById(R.id.logistics_number);
        statusText = (TextView) findViewById(R.id.logistics_status);
        errorView = findViewById(R.id.logistics_error);
        loadingView = findViewById(R.id.logistics_loading);
        logisticsModel = new LogisticsManager(this);
        // Without the extra, the request goes out for order id 0.
        logisticsModel.loadLogistics(getIntent().getIntExtra("order_id", 0), new LogisticsHandler(this));
    }

    void hideLoading() {
        // GONE also frees the view's layout space, not just its pixels.
        loadingView.setVisibility(View.GONE);
    }
}
