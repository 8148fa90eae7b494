/*
 * Shows the property text of the goods held by the GoodDetailManager singleton. The static
 * propertyText builds that text, and the goods detail screen's property tab uses it too. Each spec
 * group becomes one line ending in a newline, and the stock line follows with no newline after it.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.hamster.model.GoodDetail;
import com.telnotix.hamster.model.SpecGroup;
import com.ecmoban.android.moban.R;

/**
 * The current goods' properties: each spec group with its items, and the stock.
 */
public class GoodPropertyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_property_activity);
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.property_title);
        findViewById(R.id.top_view_back).setOnClickListener(new PropertyBackClickListener(this));

        ((TextView) findViewById(R.id.property_text)).setText(
                propertyText(this, GoodDetailManager.getInstance().goods));
    }

    /**
     * One line per spec group ("name: item / item"), then the stock.
     */
    static String propertyText(Context context, GoodDetail goods) {
        // With groups Colour [Red, Blue] and Size [L], the text is "Colour：Red / Blue\nSize：L\n"
        // followed by the brstock string and the stock. The colon is full-width, and a group with
        // no items gives "Name：" followed by a newline.
        StringBuilder text = new StringBuilder();
        for (SpecGroup group : goods.specGroups) {
            text.append(group.getName()).append("：");
            for (int i = 0; i < group.items.size(); i++) {
                text.append(i == 0 ? "" : " / ").append(group.items.get(i).getName());
            }
            text.append("\n");
        }
        text.append(context.getString(R.string.brstock)).append(goods.getStock());
        return text.toString();
    }
}
