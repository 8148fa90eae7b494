/*
 * Lists payment methods by name. Tapping a row sends the handler a message with what 0 and the
 * row's index in arg1; no selection is kept or shown here.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.PaymentItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

/**
 * Payment method rows; a tap sends the row index (arg1) to the handler.
 */
public class PaymentAdapter extends BaseAdapter {

    public Handler handler;
    private ArrayList<PaymentItem> payments;
    private Context context;

    public PaymentAdapter(Context context, ArrayList<PaymentItem> payments, Handler handler) {
        this.context = context;
        this.payments = payments;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.payment_item, null);
        }
        ((TextView) convertView.findViewById(R.id.payment_item_name)).setText(payments.get(position).getPayName());
        // A fresh listener on every bind captures the current position, so a recycled row reports
        // the payment it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain takes what 0, arg1 position and arg2 0; for example, the third
                // payment sends arg1 2.
                handler.sendMessage(Message.obtain(handler, 0, position, 0));
            }
        });
        return convertView;
    }
}
