/*
 * Receives API replies for the goods detail screen, choosing a branch by msg.obj (the endpoint)
 * and acting mostly when msg.what is 1. The goods-detail reply fills the name, prices, badges,
 * countdown and tabs, then requests comments. The comment reply fills the list and requests the
 * description, and the description reply calls loadDetail, so the three load as a chain.
 * Cart-create and address-list replies drive add-to-cart and buy-now checkout, and collect replies
 * show toasts. Every message also ends the list refresh and resets the title from the goods name.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.api.ApiEndpoints;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.view.MessageToast;
import com.telnotix.config.ApiConfig;
import com.telnotix.hamster.adapter.CartManager;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.adapter.GoodDetailHelper;
import com.telnotix.hamster.model.Session;
import com.telnotix.util.Logger;
import com.telnotix.util.StringUtil;
import com.telnotix.common.event.ItemRecord;
import com.ecmoban.android.moban.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Timer;

class GoodDetailHandler extends Handler {
    final GoodDetailActivity activity;

    GoodDetailHandler(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stopping the refresh first means every message, including other endpoints and non-1
        // statuses, ends the pull-to-refresh indicator.
        activity.listView.stopRefresh();

        // Endpoints are compared with ==, so msg.obj must be the very ApiEndpoints constant
        // object, not an equal copy.
        if (msg.obj == ApiEndpoints.GOODS_DETAIL) {

            if (msg.what == 1) {
                activity.listView.setRefreshTime();
                activity.loadingView.setVisibility(View.GONE);
                // The shared CartManager is cleared and pointed at this goods, so selections from
                // a previously viewed goods do not carry over.
                CartManager.getInstance().clear();
                CartManager.getInstance().goods = activity.model.goods;

                activity.nameView.setText(activity.model.goods.getName());
                String str = activity.context.getString(R.string.formerprice);
                //价格
                String marketprice = activity.context.getString(R.string.market_price);

                Logger.debug("==="+activity.model.goods.getSpecFlag());

                //促销
                if(!activity.model.goods.getSpecFlag().equals("0")&&!TextUtils.isEmpty(activity.model.goods.getSpecFlag())&&activity.model.goods.getPromotePrice()!=0.00){

                    activity.priceView.setText( activity.model.goods.getPromotePriceText());

                }else{
                    //会员价格
                    if(Session.getInstance()!=null&&!TextUtils.isEmpty(Session.getInstance().uid)) {
                        int count = 0;
                        for (int i = 0; i < activity.model.goods.getAttrs().size(); i++) {
                            Logger.debug("=运行==");
                            if(UserAccountManager.getInstance().pref.getSelectedAttrId().equals(activity.model.goods.getAttrs().get(i).getAttrId())){
                                activity.priceView.setText(activity.model.goods.getAttrs().get(i).getAttrPrice());
                                count=1;
                                break;

                            }

                        }

                        if(count==0){
                            activity.priceView.setText(activity.model.goods.getShopPrice()+"");
                        }


                    }else{
                        //本店价

                        activity.priceView.setText(activity.model.goods.getShopPrice()+"");

                    }
                }
                // text is the display price with the marks "￥", "¥", "元" and "yuan" removed, and
                // it is used only to decide visibility. For example, "￥0.00" becomes "0.00", which
                // hides the market price view.
                CharSequence text = null;

                if(activity.model.goods.getDisplayPrice()!=null){
                    text = activity.model.goods.getDisplayPrice().replace("￥","").replace("元","").replace("yuan","").replace("¥","");
                }

                if ("免费".equals(text) || "0.00".equals(text) || text == null || "".equals(text) || "0".equals(text)) {
                    activity.marketPriceView.setVisibility(View.GONE);
                } else {
                    if(org.apache.commons.lang3.StringUtils.isEmpty(activity.model.goods.getDisplayPrice())){
                        activity.marketPriceView.setVisibility(View.GONE);
                    }else {
                        activity.marketPriceView.setVisibility(View.VISIBLE);
                        // The shown market price uses the raw display price, currency marks
                        // included, after the market_price label.
                        activity.marketPriceView.setText(marketprice + activity.model.goods.getDisplayPrice());
                    }
                }

                //收藏初始化按钮
                if (activity.model.goods.getStatus() == 0) {
                    activity.collectButton.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                }else{
                    activity.collectButton.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_s);
                }
                String post_string = "";
                // "1" picks the exemption_from_postage text; any other value, including null,
                // picks not_pack_mail. Stock and shop price lines then follow inside br tags.
                if ("1".equals(activity.model.goods.getFreeShipping())) {
                    post_string += activity.context.getString(R.string.exemption_from_postage);
                } else {
                    post_string += activity.context.getString(R.string.not_pack_mail);
                }
                //商品详情信息
                String storestr = activity.context.getString(R.string.brstock);
                String shopstr = activity.context.getString(R.string.shop_price);
                post_string += "<br>" + storestr + activity.model.goods.getStock() + "</br>";
                post_string += "<br>" + shopstr + activity.model.goods.getShopPrice() + "</br>";

                // priceString keeps the price just shown so that SpecificationClickListener can
                // send it as the "price" extra. It falls back to "0.00" when the price view is
                // empty.
                if(TextUtils.isEmpty(activity.priceView.getText().toString())){
                    activity.priceString = "0.00";
                }else{
                    activity.priceString=activity.priceView.getText().toString();
                }

                if (!TextUtils.isEmpty(activity.getDiscountText())) {
                    activity.discountView.setVisibility(View.VISIBLE);
                    activity.discountView.setText(activity.getDiscountText());
                }else{
                    activity.discountView.setVisibility(View.GONE);
                }

                activity.numView.setText(CartManager.getInstance().quantity + "");
                // A countdown starts a timer only if StringUtil.formatCountdown returns non-empty
                // text. Any earlier timer is cancelled first, so a reload does not leave two
                // timers posting ticks.
                if (activity.model.goods.getCountdown()!=null && activity.model.goods.getCountdown().length() > 0) {
                    String formatted = StringUtil.formatCountdown(activity.model.goods.getCountdown());
                    if (formatted.length() == 0) {
                        activity.countdownView.setVisibility(View.GONE);
                    } else {
                        if (activity.countdownTimer != null) {
                            activity.countdownTimer.cancel();
                            activity.countdownTimer = null;
                        }

                        activity.countdownTimer = new Timer();
                        // The task first runs at once, because the start date is now, and then
                        // every 1000 ms.
                        activity.countdownTimer.schedule(new CountdownTask(this), new Date(), 1000);

                        activity.countdownView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.countdownView.setVisibility(View.GONE);
                }

                // The cart badge is hidden at zero and otherwise shows the count, capped at "99+"
                // above 99. For example, 7 and 42 show as is, while 150 shows "99+".
                if (CartCountManager.getInstance().cartCount == 0) {
                    activity.cartBadgeLayout.setVisibility((View.GONE));
                    activity.cartBadgeView.setVisibility(View.GONE);
                } else {
                    activity.cartBadgeLayout.setVisibility(View.VISIBLE);
                    activity.cartBadgeView.setVisibility((View.VISIBLE));

                    if ( CartCountManager.getInstance().cartCount  < 10) {
                        activity.cartBadgeView.setText(CartCountManager.getInstance().cartCount + "");
                    } else if (CartCountManager.getInstance().cartCount  < 100 && CartCountManager.getInstance().cartCount  > 9) {
                        activity.cartBadgeView.setText(CartCountManager.getInstance().cartCount + "");
                    } else if (CartCountManager.getInstance().cartCount > 99) {
                        activity.cartBadgeView.setText("99+");
                    }
                }

                // Spec views and tabs are shown only when the goods has at least one photo.
                if (activity.model.goods.getPhotos() != null&&activity.model.goods.getPhotos().size()!=0) {
                    activity.showSpecViews();

                    activity.showTabs();
                }

                // Requesting comments starts the chain: the COMMENT_LIST reply requests the
                // description, and its GOODS_DESC reply calls loadDetail.
                activity.commentLoader.loadComments(activity.model.goodsId + "", "goods", activity.handler);

                // detailLoaded limits GoodDetailHelper.init to the first goods-detail reply with
                // what 1, even when the goods is loaded again.
                if (!activity.detailLoaded) {
                    GoodDetailHelper.init(activity, activity.model);
                    activity.detailLoaded = true;
                }
            }
        } else if (msg.obj == ApiEndpoints.ADDRESS_LIST) {
            if (msg.what == 1) {
                // With an address, checkout continues to the balance screen; with none it goes to
                // the add-address screen.
                if (activity.cartLoader.addressList.size() > 0) {
                    // buyNow stays true here, so later cart-create replies also go on to checkout
                    // rather than showing the add-to-cart toast.
                    activity.buyNow = true;
                    Intent intent = new Intent(activity, BalanceActivity.class);
                    intent.putExtra("rec_ids", activity.model.recIds);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        } else if (msg.obj == ApiEndpoints.CART_CREATE) {
            if (msg.what == 1) {
                // buyNow is set by the buy-now path, so a successful add goes straight to
                // checkout instead of showing a toast.
                if (activity.buyNow) {
                    activity.cartLoader.loadAddressList(activity.handler);
                } else {

                    MessageToast cartToast = new MessageToast(activity, R.string.add_to_cart_success);
                    cartToast.setGravity(Gravity.CENTER, 0, 0);
                    cartToast.show();

                    // The badge count grows by the CartManager quantity just added. For example, a
                    // count of 98 plus a quantity of 3 gives 101, which shows "99+". The buy-now
                    // path above leaves the count unchanged.
                    CartCountManager.getInstance().cartCount += CartManager.getInstance().quantity;
                    //刷新购物车角标
                    if (CartCountManager.getInstance().cartCount == 0) {
                        activity.cartBadgeLayout.setVisibility((View.GONE));
                        activity.cartBadgeView.setVisibility(View.GONE);
                    } else {
                        activity.cartBadgeLayout.setVisibility(View.VISIBLE);
                        activity.cartBadgeView.setVisibility((View.VISIBLE));
                        if ( CartCountManager.getInstance().cartCount  < 10) {
                            activity.cartBadgeView.setText(CartCountManager.getInstance().cartCount + "");
                        } else if (CartCountManager.getInstance().cartCount  < 100 &&  CartCountManager.getInstance().cartCount  > 9) {
                            activity.cartBadgeView.setText(CartCountManager.getInstance().cartCount + "");
                        } else if (CartCountManager.getInstance().cartCount > 99) {
                            activity.cartBadgeView.setText("99+");
                        }
                    }

                }
            }
        } else if (msg.obj == ApiEndpoints.COLLECT) {
            if (msg.what == 1) {
                // Posts an ItemRecord "userinfo_refresh" on the default EventBus so subscribers
                // can refresh user info after a collect.
                EventBus.getDefault().post(new ItemRecord("userinfo_refresh"));
                MessageToast cartToast = new MessageToast(activity, R.string.collection_success);
                cartToast.setGravity(Gravity.CENTER, 0, 0);
                cartToast.show();
            } else if (msg.what == 13) {
                String colldt = activity.getResources().getString(R.string.unexist_information);
                MessageToast cartToast = new MessageToast(activity, colldt);
                cartToast.setGravity(Gravity.CENTER, 0, 0);
                cartToast.show();
            } else if (msg.what == 10007) {
                String colldt = activity.getResources().getString(R.string.collected);
                MessageToast cartToast = new MessageToast(activity, colldt);
                cartToast.setGravity(Gravity.CENTER, 0, 0);
                cartToast.show();
            }
        } else if (msg.obj == ApiEndpoints.COMMENT_LIST) {

            if (msg.what == 1) {

                // With comments, a new CommentAdapter fills the list and both empty views are
                // hidden. Without comments, the adapter is cleared and the empty layout is shown.
                if(activity.commentLoader.comments.size()>0){
                    activity.commentEmptyView.setVisibility(View.GONE);
                    activity.commentAdapter = new CommentAdapter(activity, activity.commentLoader.comments);
                    activity.commentEmptyLayout.setVisibility(View.GONE);
                    activity.listView.setAdapter(activity.commentAdapter);
                }else{
                    Logger.debug("系统版本=="+ ApiConfig.getSystemVersion(activity));
                    // The extra empty view is shown only when ApiConfig.getSystemVersion reports
                    // 21 or lower.
                    if(ApiConfig.getSystemVersion(activity)<=21){
                        activity.commentEmptyView.setVisibility(View.VISIBLE);
                    }

                    activity.commentEmptyLayout.setVisibility(View.VISIBLE);
                    activity.listView.setAdapter(null);
                }
                // The list height is recomputed after the adapter changes, and then the
                // description is requested by goods id. On any other status neither happens, so no
                // description request is made.
                GoodDetailActivity.setListViewHeight(activity.listView);
                activity.model.loadDescription(activity.model.goods.getId(), activity.handler);
            } else {
                Logger.debug("=====获取评论失败======");
            }
        } else if (msg.obj == ApiEndpoints.GOODS_DESC) {
            if (msg.what == 1) {
                activity.loadDetail();
                if (!"".equals(activity.model.description)) {

                }
            }
        }

        // Runs for every message, so model.goods must be non-null even when the reply is for
        // another endpoint or the detail load did not succeed.
        String name = activity.model.goods.getName();
        activity.titleView.setText(name);
    }
}
