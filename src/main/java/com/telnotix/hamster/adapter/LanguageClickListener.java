/*
 * Marks only the tapped language row as checked in the adapter's shared array, then signals the
 * adapter's handler.
 */
package com.telnotix.hamster.adapter;

import android.os.Message;
import android.view.View;

/**
 * Item点击监听
 *
 */
class LanguageClickListener implements View.OnClickListener {

    final int position;
    final LanguageAdapter adapter;

    LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;

        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With three languages and position 1, checked becomes false, true, false.
        for (int i = 0; i < adapter.checked.length; i++) {
            if (i == position) {
                adapter.checked[i] = true;
            } else {
                adapter.checked[i] = false;
            }
        }
        // The empty Message carries no data; the receiver must read checked itself.
        adapter.handler.sendMessage(new Message());
    }
}
