/*
 * Handles the share click in the goods detail right-hand drawer by first closing the drawer and
 * then checking the network. It builds a share text and goods link for the goods held by
 * GoodDetailManager and opens ShareActivity with them. The network result is written to the
 * fragment's shareEnabled field. The image URL passed on comes from the fragment's
 * checkShareImage. Any failure instead shows a centred MessageToast.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.util.Logger;
import com.telnotix.util.NetworkUtil;
import com.telnotix.component.api.GoodDetailManager;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.GoodDetailActivity;
import com.telnotix.hamster.activity.ShareActivity;
import com.telnotix.hamster.model.PHOTO;
import com.ecmoban.android.moban.R;
import com.umeng.socialize.media.UMImage;

import org.apache.commons.lang3.StringUtils;

class GoodShareClickListener implements View.OnClickListener {

    final MenuRightFragment fragment;

    GoodShareClickListener(MenuRightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            ((GoodDetailActivity) fragment.getActivity()).drawerLayout.closeDrawer(Gravity.RIGHT);

            // All messages are read from resources up front, so each branch below only has to pick
            // one.
            Resources res = fragment.getActivity().getResources();
            String detail_refresh_info = res.getString(R.string.detail_refresh_info);

            String detail_empty_img = res.getString(R.string.detail_empty_img);

            String detail_sale = res.getString(R.string.detail_sale);

            String detail_good = res.getString(R.string.detail_good);
            String detail_no_network = res.getString(R.string.detail_no_network);

            // 检查网络是否可用
            fragment.shareEnabled = NetworkUtil.isNetworkAvailable(fragment.getActivity());
            // shareEnabled is written before the branch, so after an offline click the fragment
            // holds false.
            if (fragment.shareEnabled) {
                // 判断商品有没有图片或名称
                if ((StringUtils.isEmpty(GoodDetailManager.getInstance().goods.getImg().getSmall())
                        && StringUtils.isEmpty(GoodDetailManager.getInstance().goods.getImg().getThumb()) && StringUtils.isEmpty(GoodDetailManager
                        .getInstance().goods.getImg().getUrl()))
                        || StringUtils.isEmpty(GoodDetailManager.getInstance().goods.getName())) {
                    // A centred toast is shown and nothing is shared when the small, thumb and full
                    // images are all empty or the goods name is empty.
                    MessageToast toast = new MessageToast(fragment.getActivity(),
                            detail_refresh_info);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent intent;
                    Logger.log("intent==" + GoodDetailManager.getInstance().goods.getName());

                    String goodsname = GoodDetailManager.getInstance().goods.getName();
                    PHOTO p = GoodDetailManager.getInstance().goods.getImg();
                    // The candidates are tried in order small, thumb, url; the first that is not
                    // empty is passed on.
                    String[] args = {p.getSmall(), p.getThumb(), p.getUrl()};
                    // goodurl is set before checkShareImage runs, so after the break it holds the
                    // accepted candidate; i lives outside the loop but is not read after it.
                    String goodurl = null;
                    int i = 0;
                    String goodsurl = null;
                    for (int l = args.length; i < l; ++i) {
                        String url = args[i];
                        goodurl = url;
                        UMImage image = new UMImage(fragment.getActivity(), url);
                        // If every image is empty the whole click is abandoned, so the share
                        // screen never opens with a blank picture.
                        if (fragment.checkShareImage(image)) {
                            // A rejected candidate moves on unless it is the last one. If small is
                            // rejected and thumb accepted, the loop breaks at i = 1 with goodurl
                            // set to thumb. A rejected url at i = 2 shows the empty-image toast
                            // and returns before any activity starts.
                            if (i < l - 1) {
                                continue;
                            }
                            MessageToast toast = new MessageToast(fragment.getActivity(),
                                    detail_empty_img);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        Logger.log(goodurl);
                        break;
                    }
                    // The link is the configured site URL, then the mobile goods page path, then
                    // the goods id, so an id of 42 ends in "&id=42".
                    goodsurl = SettingsComponent.getInstance().config
                            .getSiteUrl() + "/mobile/index.php?m=default&c=goods&a=index&id=" + GoodDetailManager.getInstance().goods.getId();
                    // The shared text joins the fragment's app name, the sale label, the goods
                    // name, the goods label and the link, in that order.
                    String mycontent = fragment.appName + detail_sale + goodsname + detail_good + goodsurl;
                    intent = new Intent(fragment.getActivity(), ShareActivity.class);
                    // ShareActivity gets the full text, the goods link, the chosen image URL and
                    // the goods name as separate extras.
                    intent.putExtra("mycontent", mycontent);
                    intent.putExtra("goodsurl", goodsurl);
                    intent.putExtra("goodurl", goodurl);
                    intent.putExtra("goodsname", goodsname);
                    fragment.startActivity(intent);
                    fragment.getActivity().overridePendingTransition(R.anim.push_buttom_in,
                            R.anim.push_buttom_out);
                }
            } else {
                // The drawer has already been closed by this point, so offline only this toast
                // remains.
                MessageToast toast = new MessageToast(fragment.getActivity(), detail_no_network);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

    }

}
