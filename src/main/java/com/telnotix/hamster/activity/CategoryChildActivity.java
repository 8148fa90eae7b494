/*
 * Lists the child categories of one category that arrives as a JSON extra. onCreate shows a title
 * bar with the parsed category's name and hides the search input and button. It then fills the
 * list with an adapter over the category's sub-categories. Back, search-editor and item-click
 * behaviour live in helper listener classes that receive this activity.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.hamster.adapter.CategoryChildAdapter;
import com.telnotix.hamster.model.CategoryNode;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二级分类
 */
public class CategoryChildActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton backButton;
    private ImageView searchButton;
    private LinearLayout titleLayout;
    EditText searchInput;

    private ListView listView;
    CategoryNode category;
    CategoryChildAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_child);
        PushAgent.getInstance(this).onAppStart();
        searchInput = (EditText) findViewById(R.id.search_input);
        searchButton = (ImageView) findViewById(R.id.search_search);

        titleText = (TextView) findViewById(R.id.child_title);
        titleLayout = (LinearLayout) findViewById(R.id.titleshow);

        // The layout holds both a title bar and search widgets, and this screen uses only the
        // title, so the search input and search image are hidden.
        titleLayout.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CategoryChildCloseListener(this));

        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new CategoryChildSearchListener(this));

        listView = (ListView) findViewById(R.id.child_list);
        // The "category" extra must be a JSON object that CategoryNode can parse.
        String jsonString = getIntent().getStringExtra("category");
        // If the extra is not valid JSON, the exception is swallowed. The title stays empty, the
        // list gets no adapter, and category and categoryAdapter stay null.
        try {
            JSONObject json = new JSONObject(jsonString);
            category = CategoryNode.fromJson(json);

            titleText.setText(category.getName());

            // The adapter is built directly on the node's children list, so a row position in the
            // list matches an index in category.getCategories().
            categoryAdapter = new CategoryChildAdapter(CategoryChildActivity.this, category.getCategories());
            listView.setAdapter(categoryAdapter);
            listView.setOnItemClickListener(new CategoryChildItemClickListener(this));

        } catch (JSONException e) {

        }

    }

    @Override
    public void onClick(View v) {
        // No view id has a case here, so every click falls through to default and does nothing.
        switch (v.getId()) {

            default:
                break;
        }
    }

}
