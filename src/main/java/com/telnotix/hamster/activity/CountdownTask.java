/*
 * Timer task that, on each run, posts a message with what 5 to the activity's timerHandler, so the
 * tick is handled by that Handler rather than on the timer's own thread.
 */
package com.telnotix.hamster.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final GoodDetailHandler handler;

    CountdownTask(GoodDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = handler.activity.timerHandler.obtainMessage();
        message.what = 5;
        handler.activity.timerHandler.sendMessage(message);
    }
}
