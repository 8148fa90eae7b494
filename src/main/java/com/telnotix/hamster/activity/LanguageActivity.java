/*
 * Language screen. onCreate reads "language" from "userInfo" (default "local") and ticks the
 * matching entry in adapter.checked, an array the adapter and LanguageHandler share. The adapter
 * is given the handler, and on any message the handler saves each ticked code, calls
 * AppResources.getResources, then refreshes the list. The back arrow finishes the screen.
 */
package com.telnotix.hamster.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.common.AppResources;
import com.telnotix.hamster.adapter.LanguageAdapter;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 语言设置: picks the app language ("local" follows the system) and keeps it in "userInfo".
 */
public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index i here matches adapter.checked[i], so the order of this array is the order of the
     * list.
     */
    static final String[] LANGUAGES = { "local", "zh", "en" };

    LanguageAdapter adapter;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.language_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        preferences = getSharedPreferences("userInfo", 0);
        String current = preferences.getString("language", "local");

        adapter = new LanguageAdapter(this, LANGUAGES);
        // The loop assigns every slot, so none is null. A stored code not in LANGUAGES leaves
        // every entry unticked.
        adapter.checked = new Boolean[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            adapter.checked[i] = LANGUAGES[i].equals(current);
        }
        adapter.handler = new LanguageHandler();
        ((ListView) findViewById(R.id.language_list)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Saves the ticked language and switches the app's resources to it.
     */
    class LanguageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The message's content is not read. Each ticked entry is written in turn, so if
            // several are ticked the last one wins, and if none is ticked nothing is saved.
            for (int i = 0; i < LANGUAGES.length; i++) {
                if (adapter.checked[i]) {
                    // commit writes synchronously, so the new value is stored before
                    // AppResources.getResources is called.
                    preferences.edit().putString("language", LANGUAGES[i]).commit();
                    AppResources.getResources(getApplicationContext());
                }
            }
            // Rows are redrawn so their checks follow adapter.checked.
            adapter.notifyDataSetChanged();
        }
    }
}
