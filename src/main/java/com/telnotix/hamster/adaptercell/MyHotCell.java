/*
 * A layout cell for two goods side by side, each with a web image, a price and an info text,
 * exposed as public fields for callers to fill.
 */
package com.telnotix.hamster.adaptercell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.webimageview.WebImageView;
import com.ecmoban.android.moban.R;

/**
 * A hot-sale cell holding two goods side by side; the second half (myhotcell2) can be hidden.
 */
public class MyHotCell extends LinearLayout {

    public LinearLayout good_cell_one;
    public LinearLayout good_cell_two;
    public LinearLayout myhotcell2;
    public WebImageView good_cell_photo_one;
    public WebImageView good_cell_photo_two;
    public TextView good_cell_price_one;
    public TextView good_cell_price_two;
    public TextView good_info_one;
    public TextView good_info_two;

    /**
     * The two-argument constructor, as used when the cell is inflated from XML.
     */
    public MyHotCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the cell's views; called once after inflating.
     */
    public void cellinit() {
        // Every field stays null until this runs; each lookup expects that id in the inflated
        // layout, and a view of another type fails the cast.
        good_cell_one = (LinearLayout) findViewById(R.id.good_cell_one);
        good_cell_two = (LinearLayout) findViewById(R.id.good_cell_two);
        myhotcell2 = (LinearLayout) findViewById(R.id.myhotcell2);
        good_cell_photo_one = (WebImageView) findViewById(R.id.good_cell_photo_one);
        good_cell_photo_two = (WebImageView) findViewById(R.id.good_cell_photo_two);
        good_cell_price_one = (TextView) findViewById(R.id.good_cell_price_one);
        good_cell_price_two = (TextView) findViewById(R.id.good_cell_price_two);
        good_info_one = (TextView) findViewById(R.id.good_info_one);
        good_info_two = (TextView) findViewById(R.id.good_info_two);
    }
}
