/*
 * Fills in default specs before opening the specification screen. Each select-type spec group that
 * CartManager has no choice for yet gets its first item added. If the goods has a stock value, the
 * listener then points CartManager at the goods and opens the specification screen with the stock,
 * the first small photo, the goods id and the price shown on the detail screen. A null stock shows
 * a check-network toast instead.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.CartManager;
import com.telnotix.hamster.model.SpecGroup;
import com.telnotix.hamster.model.SpecItem;
import com.telnotix.util.Logger;
import com.ecmoban.android.moban.R;

class SpecificationClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;
    final Resources resources;

    SpecificationClickListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {

        for (int i = 0; i < activity.model.goods.specGroups.size(); i++) {
            SpecGroup specGroup = activity.model.goods.specGroups.get(i);
            // Groups with a null type are skipped entirely, so they get no default item.
            if (specGroup.getType() == null) {
                continue;
            }
            if (specGroup.getType().compareTo(SpecGroup.TYPE_SELECT) == 0) {
                if (!CartManager.getInstance().containsSpec(specGroup.getId())) {
                    // A select-type group needs at least one item, because its first item becomes
                    // the default choice.
                    SpecItem item = specGroup.items.get(0);
                    CartManager.getInstance().addSpec(item);
                }
            }
        }

        if (activity.model.goods.getStock() != null) {
            if (activity.model != null && activity.model.goods != null) {
                CartManager.getInstance().goods = activity.model.goods;
            }

            Intent intent = new Intent(activity, SpecificationActivity.class);
            // The stock string is parsed with Integer.valueOf for "num" and is also sent unparsed
            // as "store". A non-numeric stock throws NumberFormatException here.
            intent.putExtra("num", Integer.valueOf(activity.model.goods.getStock()));
            // Only the photo extra depends on the list size; getPhotos() itself must be non-null
            // here.
            if (activity.model.goods.getPhotos().size() > 0) {
                intent.putExtra("imgurl", activity.model.goods.getPhotos().get(0).getSmall());
            }
            Logger.debug("priceString=="+activity.priceString);
            intent.putExtra("goodid", activity.model.goodsId);
            intent.putExtra("price", activity.priceString);
            intent.putExtra("store", activity.model.goods.getStock());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        } else {
            String checkNetwork = resources.getString(R.string.check_the_network);
            MessageToast cartToast = new MessageToast(activity, checkNetwork);
            cartToast.setGravity(Gravity.CENTER, 0, 0);
            cartToast.show();
        }
    }
}
