/*
 * Only afterTextChanged acts; the other two TextWatcher callbacks are empty, so each edit is
 * judged by the field's finished text.
 */
package com.telnotix.hamster.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telnotix.hamster.adapter.CartManager;

/**
 * Takes a typed quantity (1 up to the stock) into CartManager and refreshes the total price.
 */
class SpecificationEditNumWatcher implements TextWatcher {

    final SpecificationActivity activity;

    SpecificationEditNumWatcher(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int quantity;
        try {
            // Empty or non-numeric text, such as "" after every digit is deleted or a number past
            // int range, throws here and is ignored, so the earlier quantity stays in CartManager.
            quantity = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // initialNum is the upper bound: with initialNum 5, typing 7 or 0 changes nothing, while 3
        // sets the quantity and reprices; the field's text itself is never corrected.
        if (quantity >= 1 && quantity <= activity.initialNum) {
            CartManager.getInstance().quantity = quantity;
            activity.updateTotalPrice();
        }
    }
}
