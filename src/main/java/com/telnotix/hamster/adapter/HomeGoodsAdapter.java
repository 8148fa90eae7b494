/*
 * Backs the home screen's category list: each row is a CategoryItem copied from a DataStore's
 * categoryList, drawn as a cell holding up to three of that category's goods. The DataStore
 * constructor or setData fills items. getView asks getItemViewType for the row type, inflates a
 * new view with a holder tag or reuses a recycled one, then binds by type. Category cells attach
 * click listeners that read items by row position when tapped, and hot-sell rows are filled by
 * bindHotSell from homeData.hotGoods, two goods per inflated MyHotCell.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.api.DataStore;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.component.webimageview.WebImageView;
import com.telnotix.hamster.adaptercell.MyHotCell;
import com.telnotix.hamster.model.CategoryItem;
import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.moban.R;

import java.util.ArrayList;

public class HomeGoodsAdapter extends BaseAdapter {
    /**
     * Used for inflation and read by every click listener here, which cast it to Activity for the
     * transition.
     */
    Context context;
    /**
     * Row data; getItemViewType may remove its first entry, and listeners index it by row
     * position.
     */
    public ArrayList<Object> items;
    /**
     * Holds categoryList and hotGoods; getItemViewType compares its categoryList size with items,
     * and bindHotSell reads and may clear its hotGoods.
     */
    private DataStore homeData;
    protected ImageDisplayHelper imageLoader;
    /**
     * Row types returned by getItemViewType and switched on in the three switches of getView.
     */
    protected static final int TYPE_HOT_SELL = 0;
    protected static final int TYPE_GOODS_CELL = 1;
    protected static final int TYPE_SINGLE_CELL = 2;

    /**
     * Assigns no fields; getCount, getView and setData rely on items, context and homeData, which
     * only the DataStore constructor sets.
     */
    @SuppressWarnings("rawtypes")
    public HomeGoodsAdapter(Context context, ArrayList data) {

    }

    /**
     * Copies the store's categories into items in order, so an item's position matches its index
     * in homedata.categoryList.
     */
    @SuppressWarnings("unchecked")
    public HomeGoodsAdapter(Context context, DataStore homedata) {

        this.homeData = homedata;
        this.context = context;
        imageLoader = ImageDisplayHelper.getInstance(context);
        items = new ArrayList<Object>();

        // add categories
        for (int i = 0; i < homedata.categoryList.size(); i++) {
            this.items.add(homedata.categoryList.get(i));
        }

    }

    /**
     * Takes the store's current categories as the rows, as the constructor does.
     */
    public void setData(DataStore homedata) {
        this.homeData = homedata;
        items.clear();
        // The caller must call notifyDataSetChanged afterwards for the list to redraw with the new
        // rows.
        for (int i = 0; i < homedata.categoryList.size(); i++) {
            this.items.add(homedata.categoryList.get(i));
        }
    }

    @Override
    public int getViewTypeCount() {
        // The framework sizes its recycled-view pools from this count, and it must exceed every
        // value getItemViewType returns, which here range from 0 to 2.
        return 1000;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, so ids do not stay tied to a category across setData.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches report TYPE_GOODS_CELL. When items holds exactly one more entry than
        // homeData.categoryList, the first item is removed first. Example: 5 items against 4
        // categories drops items[0], leaving 4; with 4 and 4 nothing changes.
        if (items.size() - homeData.categoryList.size() == 1) {
            items.remove(0);
            return TYPE_GOODS_CELL;
        } else {
            return TYPE_GOODS_CELL;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder matching rowType gets filled, the other two stay null, so every switch
        // below must branch on the same rowType.
        HotSellHolder Hholder = null;
        GoodsCellHolder Gholder = null;
        SingleCellHolder Sholder = null;
        int rowType = getItemViewType(position);
        // A new row is inflated and its views looked up once, with the holder stored as the tag; a
        // recycled row takes its holder from the tag, which relies on the framework handing back a
        // view of the same row type.
        if (convertView == null) {
            switch (rowType) {
                case TYPE_HOT_SELL:
                    Hholder = new HotSellHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_hotsell, null);
                    Hholder.hotContainer = (LinearLayout) (convertView.findViewById(R.id.myhot_item));
                    convertView.setTag(Hholder);
                    break;
                case TYPE_GOODS_CELL:
                    Gholder = new GoodsCellHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.categoryselling_cell, null);
                    Gholder.cellOne = (LinearLayout) (convertView.findViewById(R.id.good_cell_one));
                    Gholder.photoOne = (WebImageView) (convertView.findViewById(R.id.good_cell_photo_one));
                    Gholder.nameOne = (TextView) (convertView.findViewById(R.id.good_cell_name_one));

                    Gholder.cellTwo = (LinearLayout) (convertView.findViewById(R.id.good_cell_two));
                    Gholder.photoTwo = (WebImageView) (convertView.findViewById(R.id.good_cell_photo_two));
                    Gholder.nameTwo = (TextView) (convertView.findViewById(R.id.good_cell_name_two));
                    Gholder.priceTwo = (TextView) (convertView.findViewById(R.id.good_cell_price_two));

                    Gholder.cellThree = (LinearLayout) (convertView.findViewById(R.id.good_cell_three));
                    Gholder.photoThree = (WebImageView) (convertView.findViewById(R.id.good_cell_photo_three));
                    Gholder.nameThree = (TextView) (convertView.findViewById(R.id.good_cell_name_three));
                    Gholder.priceThree = (TextView) (convertView.findViewById(R.id.good_cell_price_three));
                    convertView.setTag(Gholder);
                    break;
                case TYPE_SINGLE_CELL:
                    Sholder = new SingleCellHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.categoryselling_cell_one, null);
                    Sholder.cell = (LinearLayout) (convertView.findViewById(R.id.good_cell_one));
                    Sholder.photo = (WebImageView) (convertView.findViewById(R.id.good_cell_photo_one));
                    Sholder.name = (TextView) (convertView.findViewById(R.id.good_cell_name_one));
                    convertView.setTag(Sholder);
                    break;
            }

        } else {
            switch (rowType) {
                case TYPE_HOT_SELL:
                    Hholder = (HotSellHolder) convertView.getTag();
                    break;
                case TYPE_GOODS_CELL:
                    Gholder = (GoodsCellHolder) convertView.getTag();
                    break;
                case TYPE_SINGLE_CELL:
                    Sholder = (SingleCellHolder) convertView.getTag();
                    break;
            }
        }

        switch (rowType) {
            case TYPE_HOT_SELL:
                bindHotSell(Hholder);
                break;
            case TYPE_GOODS_CELL:
                // bind the categories
                final ArrayList<GoodsItem> goodsitems = ((CategoryItem) items.get(position)).getGoodsList();
                // nameOne shows the category name, not the first good's name, and cell one has no
                // price view.
                Gholder.nameOne.setText(((CategoryItem) items.get(position)).getName());
                Gholder.nameOne.setOnClickListener(new CategoryNameClickListener(this, position));

                // Visibility of all three cells is set on every bind, so a recycled row hides
                // cells left over from a category with more goods. Example: 2 goods shows cells
                // one and two and makes cell three INVISIBLE, which keeps its space in the layout.
                if (goodsitems.size() > 0) {
                    Gholder.cellOne.setVisibility(View.VISIBLE);

                    GoodsItem good1 = goodsitems.get(0);
                    // Each cell's listener carries only the row position, so all three cells open
                    // the same category list.
                    Gholder.cellOne.setOnClickListener(new CategoryItemOneClickListener(this, position));
                    Gholder.nameOne.setText(((CategoryItem) items.get(position)).getName());
                    imageLoader.displayImage(Gholder.photoOne, goodsitems.get(0).getImg().getThumb());
                    if (goodsitems.size() > 1) {
                        Gholder.cellOne.setVisibility(View.VISIBLE);
                        Gholder.cellTwo.setVisibility(View.VISIBLE);
                        GoodsItem good2 = goodsitems.get(1);
                        Gholder.cellTwo.setOnClickListener(new CategoryItemTwoClickListener(this, position));
                        Gholder.nameTwo.setText(good2.getName());
                        imageLoader.displayImage(Gholder.photoTwo, good2.getImg().getThumb());
                        // Cells two and three show the shop price without checking for a
                        // promotional price, unlike the hot-sell cells.
                        Gholder.priceTwo.setText(good2.getShopPrice());
                        if (goodsitems.size() > 2) {
                            Gholder.cellOne.setVisibility(View.VISIBLE);
                            Gholder.cellTwo.setVisibility(View.VISIBLE);
                            Gholder.cellThree.setVisibility(View.VISIBLE);
                            GoodsItem good3 = goodsitems.get(2);
                            Gholder.cellThree.setOnClickListener(new CategoryItemThreeClickListener(this, position));
                            Gholder.nameThree.setText(good3.getName());
                            imageLoader.displayImage(Gholder.photoThree, good3.getImg().getThumb());
                            Gholder.priceThree.setText(good3.getShopPrice());
                            Gholder.cellThree.setVisibility(View.VISIBLE);
                        } else {
                            Gholder.cellThree.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Gholder.cellTwo.setVisibility(View.INVISIBLE);
                        Gholder.cellThree.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Gholder.cellOne.setVisibility(View.INVISIBLE);
                    Gholder.cellTwo.setVisibility(View.INVISIBLE);
                    Gholder.cellThree.setVisibility(View.INVISIBLE);
                }
                break;
            case TYPE_SINGLE_CELL:
                // This branch reads from homeData.categoryList rather than items, so it relies on
                // both lists sharing the same order.
                final ArrayList<GoodsItem> singleGoods = homeData.categoryList.get(position).getGoodsList();
                if (singleGoods.size() > 0) {

                    GoodsItem good1 = singleGoods.get(0);
                    Sholder.cell.setOnClickListener(new SingleCategoryClickListener(this, position));
                    Sholder.name.setText(((CategoryItem) items.get(position)).getName());
                    imageLoader.displayImage(Sholder.photo, good1.getImg().getThumb());
                } else {
                    Sholder.cell.setVisibility(View.INVISIBLE);
                }
                break;

        }
        return convertView;
    }

    /**
     * Rebuilds the hot-sell container on each bind: it removes old children, then inflates one
     * MyHotCell per pair of goods, taking the left half from index i and the right half from i +
     * 1. Example: 5 goods gives i = 0, 2 and 4, so three cells, and the last one hides its second
     * half with GONE.
     */
    public void bindHotSell(HotSellHolder holder) {
        // bind for the hot sell part
        holder.hotContainer.removeAllViews();
        ArrayList<GoodsItem> list = homeData.hotGoods;
        if (homeData.hotGoods.size() > 0) {
            holder.hotContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < homeData.hotGoods.size(); i = i + 2) {

                MyHotCell hotcell = (MyHotCell) LayoutInflater.from(context).inflate(R.layout.home_myhotcell, null);
                hotcell.cellinit();
                // 1
                if (list.size() > 0) {
                    GoodsItem good = list.get(i);
                    // The photo is loaded only when the image and both of its thumb and small URLs
                    // exist, and the small URL is the one shown.
                    if (good != null && good.getImg() != null
                            && good.getImg().getThumb() != null
                            && good.getImg().getSmall() != null) {
                        imageLoader.displayImage(hotcell.good_cell_photo_one, good.getImg()
                                .getSmall());
                    }
                    // A non-empty promotional price wins, and otherwise the shop price is shown.
                    // Example: a promote price of "" falls back to the shop price.
                    if (good.getPromotePrice() != null
                            && good.getPromotePrice().length() > 0) {
                        hotcell.good_cell_price_one.setText(good.getPromotePrice());
                    } else {
                        hotcell.good_cell_price_one.setText(good.getShopPrice());
                    }

                    hotcell.good_info_one.setText(good.getName());
                    hotcell.good_cell_photo_one
                            .setOnClickListener(new GoodDetailOneClickListener(this, good));


                    // 2
                    if (i < list.size() - 1) {
                        GoodsItem goodsItem = list.get(i + 1);
                        if (goodsItem != null && goodsItem.getImg() != null
                                && goodsItem.getImg().getThumb() != null
                                && goodsItem.getImg().getSmall() != null) {
                            imageLoader.displayImage(hotcell.good_cell_photo_two, goodsItem
                                    .getImg().getSmall());
                        }
                        if (goodsItem.getPromotePrice() != null
                                && goodsItem.getPromotePrice().length() > 0) {
                            hotcell.good_cell_price_two.setText(goodsItem
                                    .getPromotePrice());
                        } else {
                            hotcell.good_cell_price_two
                                    .setText(goodsItem.getShopPrice());
                        }
                        hotcell.good_info_two.setText(goodsItem.getName());
                        hotcell.good_cell_photo_two
                                .setOnClickListener(new GoodDetailTwoClickListener(this, goodsItem));
                    } else {
                        hotcell.myhotcell2.setVisibility(View.GONE);
                    }

                    holder.hotContainer.addView(hotcell);
                }
            }

        } else {
            if (list != null) {
                // list is the same object as homeData.hotGoods, so this empties the store's list
                // itself.
                list.clear();

            }
            holder.hotContainer.removeAllViews();
        }
    }

    /**
     * Holds the container that bindHotSell refills with MyHotCell views.
     */
    class HotSellHolder {
        public LinearLayout hotContainer;
    }

    /**
     * Cached views of a three-cell category row. Only cells two and three carry a price view.
     */
    class GoodsCellHolder {

        private LinearLayout cellOne;
        private WebImageView photoOne;
        private TextView nameOne;

        private LinearLayout cellTwo;
        private WebImageView photoTwo;
        private TextView nameTwo;
        private TextView priceTwo;

        private LinearLayout cellThree;
        private WebImageView photoThree;
        private TextView nameThree;
        private TextView priceThree;
    }

    /**
     * Cached views for a row holding a single category cell.
     */
    class SingleCellHolder {
        private LinearLayout cell;
        private WebImageView photo;
        private TextView name;
    }
}
