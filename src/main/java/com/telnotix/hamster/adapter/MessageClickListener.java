/*
 * Opens the tapped row's message by reversing its position into the adapter's list, the same way
 * getView chooses what to show, and reads the list at tap time.
 */
package com.telnotix.hamster.adapter;

import android.view.View;

/**
 * Item点击监听
 */
class MessageClickListener implements View.OnClickListener {

    final int position;
    final MessageAdapter adapter;

    MessageClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleMessageAction(adapter.messages
                .get(adapter.messages.size() - 1 - position));
    }
}
