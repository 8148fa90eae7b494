/*
 * Opens the consult screen for the shown goods. It passes a type, the title, the goods id, the
 * first photo's thumbnail and a price chosen the same way GoodDetailHandler chooses the shown
 * price.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.component.api.UserAccountManager;
import com.telnotix.hamster.model.Session;

class ConsultClickListener implements View.OnClickListener {
    final GoodDetailActivity activity;

    ConsultClickListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("type", "goods_consult");
        intent.putExtra("goods_title", activity.model.goods.getName());

        // With spec flag "0", the price is the selected attribute's price for a logged-in session,
        // or the shop price otherwise. Any other flag sends the promote price text.
        if (activity.model.goods.getSpecFlag().equals("0")) {
            if (Session.getInstance() != null && !TextUtils.isEmpty(Session.getInstance().uid)) {

                // If no attribute id equals the user's selected attribute id, no "price" extra is
                // put at all.
                for (int i = 0; i < activity.model.goods.getAttrs().size(); i++) {
                    if (UserAccountManager.getInstance().pref.getSelectedAttrId().equals(activity.model.goods.getAttrs().get(i).getAttrId())) {
                        intent.putExtra("price", activity.model.goods.getAttrs().get(i).getAttrPrice());
                        break;
                    }
                }

            } else {
                intent.putExtra("price", activity.model.goods.getShopPrice() + "");
            }

        } else {
            intent.putExtra("price", activity.model.goods.getPromotePriceText());
        }

        intent.putExtra("goods_id", activity.model.goodsId);
        // The thumbnail extra is skipped when the goods has no photos.
        if (activity.model.goods.getPhotos() != null && activity.model.goods.getPhotos().size() != 0) {
            intent.putExtra("goods_img", activity.model.goods.getPhotos().get(0).getThumb());
        }
        activity.startActivity(intent);

    }
}
