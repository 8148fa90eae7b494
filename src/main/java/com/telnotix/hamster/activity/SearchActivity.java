/*
 * Turns the typed keywords into a GoodsFilter and opens GoodsListActivity with the filter
 * serialised as JSON, plus the keywords as a separate extra.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.telnotix.hamster.model.GoodsFilter;
import com.ecmoban.android.moban.R;

import org.json.JSONException;

/**
 * Keyword search: opens the goods list filtered by the typed keywords.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    EditText keywordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        keywordInput = (EditText) findViewById(R.id.search_keyword);
        findViewById(R.id.search_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String keywords = keywordInput.getText().toString().trim();
        // Blank or whitespace-only input is ignored and the screen stays open.
        if (keywords.length() == 0) {
            return;
        }
        GoodsFilter filter = new GoodsFilter();
        filter.setKeywords(keywords);
        Intent intent = new Intent(this, GoodsListActivity.class);
        // If the filter cannot be serialised, the "filter" extra is left out, but the search still
        // opens with "search_content".
        try {
            intent.putExtra("filter", filter.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("search_content", keywords);
        startActivity(intent);
        // This screen is not finished, so Back from the results returns to the typed keywords.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
