package com.telnotix.hamster.adapter;

import com.telnotix.hamster.model.GoodDetail;
import com.telnotix.hamster.model.SpecGroup;
import com.telnotix.hamster.model.SpecItem;

import java.util.ArrayList;

/**
 * The choice being made on the goods detail and spec screens: the goods, its chosen spec items and
 * the quantity.
 */
public class CartManager {

    private static CartManager instance;

    public GoodDetail goods = new GoodDetail();
    public ArrayList<SpecItem> specList = new ArrayList<SpecItem>();
    public int quantity = 1;

    public static CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    public void clear() {
        specList.clear();
        quantity = 1;
    }

    /**
     * Adds a spec item; in a select group it replaces the item chosen before.
     */
    public void addSpec(SpecItem item) {
        SpecGroup group = groupOf(item);
        if (group != null && SpecGroup.TYPE_SELECT.equals(group.getType())) {
            specList.removeAll(group.items);
        }
        if (!specList.contains(item)) {
            specList.add(item);
        }
    }

    public boolean containsSpec(int groupId) {
        for (SpecItem item : specList) {
            SpecGroup group = groupOf(item);
            if (group != null && group.getId() == groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * (Goods price + the chosen items' price deltas) x quantity, with two decimals.
     */
    public String getTotalPrice() {
        float price = (float) goods.getPromotePrice();
        if (price <= 0) {
            price = toPrice(goods.getShopPrice());
        }
        for (SpecItem item : specList) {
            price += toPrice(item.getPrice());
        }
        return String.format("%.2f", price * quantity);
    }

    static float toPrice(String text) {
        if (text == null) {
            return 0;
        }
        String number = text.replaceAll("[^0-9.\\-]", "");
        try {
            return number.length() == 0 ? 0 : Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private SpecGroup groupOf(SpecItem item) {
        for (SpecGroup group : goods.specGroups) {
            if (group.items.contains(item)) {
                return group;
            }
        }
        return null;
    }
}
