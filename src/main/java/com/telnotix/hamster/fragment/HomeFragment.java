/*
 * Builds the scrolling home screen as one pull-to-refresh list whose header views are, in order, a
 * banner pager with dots, a quick grid, an ad block of one large and up to four small images, an
 * event list, hot goods laid out two per row, and a horizontal list of new goods. onCreateView
 * creates each section once and binds it to the lists held by homeData, which loads its data
 * through the handler. updateViews then sets each section's visibility from those lists and
 * refills them. Pull-down refresh clears banners and hot goods and reloads them, and pull-up
 * fetches the first or next page of hot goods. Lifecycle callbacks handle the login listener, the
 * avatar and page analytics.
 */
package com.telnotix.hamster.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.common.AppResources;
import com.telnotix.util.BitmapLoader;
import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.LoadState;
import com.telnotix.util.Logger;
import com.telnotix.component.api.CartCountManager;
import com.telnotix.component.api.DataStore;
import com.telnotix.component.api.SettingsComponent;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.HorizontalListView;
import com.telnotix.component.view.MyGridView;
import com.telnotix.component.view.MyListView;
import com.telnotix.component.view.XListView;
import com.telnotix.component.webimageview.WebImageView;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.CirculatoryPagerAdapter;
import com.telnotix.hamster.adapter.EventAdapter;
import com.telnotix.hamster.adapter.HomeHotAdapter;
import com.telnotix.hamster.adapter.HomeGoodsAdapter;
import com.telnotix.hamster.adapter.MessageAdapter;
import com.telnotix.hamster.adapter.NewGoodsAdapter;
import com.telnotix.hamster.adapter.QuickAdapter;
import com.telnotix.hamster.adaptercell.MyHotCell;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.ResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.moban.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment
		implements AppResources.LoginListener, XListView.LoadListener, ResponseListener {
	private String uid;
	SharedPreferences userPrefs;
    SharedPreferences.Editor prefsEditor;
    public static CircleImage avatarView;
    public Bitmap avatarBitmap;
    
    private View rootView;//缓存Fragment view
    LinearLayout newGoodsView;//最新上架
	public LinearLayout topView;// 顶部
	private LinearLayout topLayout;
	private LinearLayout hotSellView;//热卖
	
	private LinearLayout bigImgLayout;//首页广告大图
	private LinearLayout smallImgParent;
	private LinearLayout smallItem1;
	private LinearLayout smallItem2;
	private LinearLayout adItem1;
	private LinearLayout adItem2;
	private LinearLayout adItem3;
	private LinearLayout adItem4;
	private ImageView bigImage;
	private ImageView smallImage1;
	private ImageView smallImage2;
	private ImageView smallImage3;
	private ImageView smallImage4;
	private TextView adText1;
	private TextView adText2;
	private TextView adText3;
	private TextView adText4;
	
	LinearLayout newGoodsLayout;//最新上架
	public HorizontalListView newGoodsList;
	public NewGoodsAdapter newGoodsAdapter;
	
	private MyGridView gridView;
	private HomeHotAdapter hotAdapter;
	private MyGridView quickGrid;//快速提交订单
	private QuickAdapter quickAdapter;
	
	private LinearLayout adView;//首页广告
	private LinearLayout quickView;
	LinearLayout quickShowView;
	private int screenSize;//手机宽度
	public boolean resumed = false;
	private Activity hostActivity;
	
	DataStore dataCache;
	private LinearLayout extraLayout;
	private LinearLayout pushLayout;
	
	private LinearLayout hotItemsContainer;//热卖单品容器
	LinearLayout hotBigLayout;
	
	public LinearLayout searchLayout;
	
	public LinearLayout topBarLayout;
	
	
    public FrameLayout bottomFrame;

	
	public SettingsComponent pushManager;
	
	public Handler handler;
	private CartCountManager shopManager;
	public FrameLayout flashLayout;

	private EditText searchInput;
	
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// dataCache is a separate store from homeData; homeData is the one onCreateView creates
		// and every section reads.
		dataCache = new DataStore(hostActivity);
		pushManager = SettingsComponent.getInstance();
	}

	/**
	 * onAttach runs before onCreate, so hostActivity is already set when onCreate builds
	 * dataCache.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity; 
	}
     
	HomeGoodsAdapter listAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated with no parent, so a new view is built on every call and replaces rootView.
		 rootView = inflater.inflate(R.layout.home_fragment,
		  null);
		 
		 searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_home);
		
		topView = (LinearLayout) rootView.findViewById(R.id.home_topvoew);
		
		// avatarView is static, so the view from the most recent onCreateView is the one every
		// instance updates in onResume.
		avatarView =  (CircleImage) rootView.findViewById(R.id.top_view_list);
		avatarView.setVisibility(View.VISIBLE);
		pushLayout = (LinearLayout) rootView.findViewById(R.id.homefragment_push);
		zxingButton = (ImageView) rootView.findViewById(R.id.top_view_zxing);
		pushLayout.setVisibility(View.VISIBLE);
		zxingButton.setVisibility(View.GONE);//隐藏二维码扫描
		zxingButton.setOnClickListener(new ZxingClickListener(this));//点击事件
		pushLayout.setOnClickListener(new HomePushClickListener(this));
		
		searchInput = (EditText) rootView.findViewById(R.id.search_input);
		searchInput.setFocusable(false);
		avatarView.setOnClickListener(new HomeMenuOpenListener(this));
		pushLayout.setOnClickListener(new HomePushTapListener(this));
		searchInput.setOnClickListener(new HomeSearchClickListener(this));
		
		// onResume reads the uid from these preferences, so they must be opened here before the
		// first onResume.
		userPrefs = hostActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		handler = new HomeMessageHandler(this);
		urlHandler = new MessageAdapter(hostActivity, null);
		// homeData and the adapters are created only once per fragment instance and survive view
		// recreation. The adapters are built on homeData's lists, so homeData must exist before
		// them and before initEvent and initNewGoods run.
		if (homeData == null) {
			homeData = new DataStore(hostActivity);
		}
		if (listAdapter==null) {
			listAdapter = new HomeGoodsAdapter(hostActivity, homeData);
		}
		// Starts the home data request; its results come back through the handler.
		homeData.loadHomeData(handler);
		
		// When no settings singleton exists yet, a new one is created and its config is loaded.
		// Otherwise the instance fetched in onCreate only loads payments.
		if (SettingsComponent.getInstance()==null) {
			pushManager = new SettingsComponent(hostActivity);
			pushManager.loadConfig(handler);
		}else {
			pushManager.loadPayments(handler);	
		}
		// The device token is sent only while the stored flag is false and a non-empty
		// registration id is available. This method does not write the flag.
		umengRegistered = userPrefs.getBoolean("isumengregister", false);
		if (!umengRegistered) {
			//友盟自定义id首次上传推送设备ID
			
			if (!TextUtils.isEmpty(UmengRegistrar.getRegistrationId(hostActivity))) {
				pushManager.registerDeviceToken(handler, UmengRegistrar.getRegistrationId(hostActivity));
			}
			
		}
		
		
		// shopManager is still null on a fresh instance, so a new manager is created; on later
		// view creations the shared instance is fetched instead.
		if (shopManager==null) {
			shopManager = new CartCountManager(hostActivity);
		}else {
			shopManager = CartCountManager.getInstance();
		}
		
		listView = (XListView) rootView.findViewById(R.id.home_listview);
		// 设置listview
		listView.setPullLoadEnable(true,true); //上拉下拉设置,底部和头部都显示界面加载
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this,0);
		listView.setRefreshTime();
		//为listview添加头部
		initBanner();
		listView.addHeaderView(bannerView);

		//添加快速提交
		quickView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.quick_new_item, null);
		quickShowView = (LinearLayout) quickView.findViewById(R.id.quick_showview);
		listView.addHeaderView(quickView);
		quickGrid= (MyGridView) quickView.findViewById(R.id.quick_gradview);
		// The quick adapter is bound to homeData.menuList itself, so updateViews only has to
		// notify it after that list changes.
		if (quickAdapter==null) {
			quickAdapter = new QuickAdapter(hostActivity, homeData.menuList);
		}
		quickGrid.setAdapter(quickAdapter);
		
		//添加广告图片
		adView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.home_adsense, null);
		bigImgLayout = (LinearLayout) adView.findViewById(R.id.home_bigimg_item);
		bigImage = (ImageView) adView.findViewById(R.id.home_bigimg);
		smallImgParent = (LinearLayout) adView.findViewById(R.id.smallimg_parentitem);
		smallItem1 = (LinearLayout) adView.findViewById(R.id.home_smallimg_item1);
		smallItem2 = (LinearLayout) adView.findViewById(R.id.home_smallimg_item2);
		smallImage1 = (ImageView) adView.findViewById(R.id.home_smallimg1);
		smallImage2 = (ImageView) adView.findViewById(R.id.home_smallimg2);
		smallImage3 = (ImageView) adView.findViewById(R.id.home_smallimg3);
		smallImage4 = (ImageView) adView.findViewById(R.id.home_smallimg4);
		
		adText1 = (TextView) adView.findViewById(R.id.adsense_text1);
		adText2 = (TextView) adView.findViewById(R.id.adsense_text2);
		adText3 = (TextView) adView.findViewById(R.id.adsense_text3);
		adText4 = (TextView) adView.findViewById(R.id.adsense_text4);
		
		adItem1 = (LinearLayout) adView.findViewById(R.id.adsense_item1);
		adItem2 = (LinearLayout) adView.findViewById(R.id.adsense_item2);
		adItem3 = (LinearLayout) adView.findViewById(R.id.adsense_item3);
		adItem4 = (LinearLayout) adView.findViewById(R.id.adsense_item4);
		
		listView.addHeaderView(adView);
		// screenSize must be set before fillAds, because sizeBigImage reads it; a zero value would
		// give the big ad zero size.
		screenSize = getScreenWidth();
		
		fillAds();//填充广告点击事件
		initEvent();//活动
		
		listView.addHeaderView(eventView);
		//热卖单品
		hotSellView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.home_hotsell, null);
		hotBigLayout = (LinearLayout) hotSellView.findViewById(R.id.hot_big_item);
		hotItemsContainer = (LinearLayout) hotSellView.findViewById(R.id.myhot_item);
		listView.addHeaderView(hotSellView);
		
		initNewGoods();
		listView.addHeaderView(newGoodsView);
		
		// Runs with whatever homeData already holds, so a recreated view shows the data loaded
		// earlier without waiting for a new response.
		updateViews();
		// fillBanner rebuilds the dots itself while firstLoad is set; otherwise they are rebuilt
		// here.
		if (!firstLoad) {
			updatePoints();//填充轮播图点
		}
		return rootView;
	}
	/**
	 * 初始化轮播图
	 */
	WebImageView bannerImage;
	private ArrayList<View> bannerViews;
	private CirculatoryPagerAdapter bannerAdapter;
	private LinearLayout bannerView;
	public ViewPager bannerPager;
	private RelativeLayout bannerInner;
	ViewGroup pointContainer;
	int currentDot;
	private boolean firstLoad = true;
   
	private void initBanner() {
		bannerView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.banner_scroll_view, null);
		bannerInner = (RelativeLayout) bannerView.findViewById(R.id.banner_layout_in);
	
		bannerPager = (ViewPager) bannerView.findViewById(R.id.banner_viewpager);
		ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
		params.width = getScreenWidth();
		// Keeps a 484:226 aspect ratio from the screen width. For example, a width of 1080 gives
		// 1080 * 226 / 484 = 504.3, so the height is 504.
		params.height = (int) ((params.width*1.0)/484*226);
		bannerPager.setLayoutParams(params);
		bannerViews=new ArrayList<View>();
		bannerAdapter=new CirculatoryPagerAdapter(bannerViews);
		pointContainer = (LinearLayout) bannerView.findViewById(R.id.viewGroup);
		bannerPager.setOnPageChangeListener(new HomeBannerPageListener(this));
		
		
	}
	/**
	 * 初始化活动
	 */
	EventAdapter eventAdapter;
	private MyListView eventList;
	LinearLayout eventView;
	LinearLayout eventItem;
	private void initEvent() {
		eventView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.home_event, null);
	    eventItem = (LinearLayout) eventView.findViewById(R.id.event_item);
		// Event visibility starts from the data present at view creation; updateViews sets it
		// again once the home data has arrived.
		if (homeData.adsenseGroups!=null&&homeData.adsenseGroups.size()>0) {
			eventItem.setVisibility(View.VISIBLE);
		}else {
			eventItem.setVisibility(View.GONE);
		}
		eventList = (MyListView) eventView.findViewById(R.id.lv_event);
		eventAdapter = new EventAdapter(hostActivity, homeData.adsenseGroups);
		eventList.setAdapter(eventAdapter);
	}
	
	/***
	 * 初始化最新上架列表
	 */
	private void initNewGoods() {
		
		newGoodsView = (LinearLayout) LayoutInflater.from(hostActivity).inflate(R.layout.new_goods_putaway, null);
		newGoodsLayout = (LinearLayout) newGoodsView.findViewById(R.id.new_goods_putaway_in_layout);
		newGoodsList = (HorizontalListView)newGoodsLayout.findViewById(R.id.horizontallistview1);
		// Like the other adapters, it holds homeData.newGoods directly, and updateViews notifies
		// it after that list changes.
		newGoodsAdapter = new NewGoodsAdapter(hostActivity, homeData.newGoods);
		newGoodsList.setAdapter(newGoodsAdapter);
		newGoodsList.setOnItemClickListener(new HomeGoodItemClickListener(this));
	
	}

	public void updateViews() {
		// When there are no banners the old pages stay in place and only emptyHot is set.
		if (homeData.bannerList.size() > 0) {
			fillBanner();
		} else {
			emptyHot = true;
		}
          if (homeData.newGoods.size()>0) {
        	  newGoodsLayout.setVisibility(View.VISIBLE);
          }else {
        	  newGoodsLayout.setVisibility(View.GONE);
          }
		if (homeData.hotGoods.size() > 0) {
			hotBigLayout.setVisibility(View.VISIBLE);
		} else {
			hotBigLayout.setVisibility(View.GONE);
		}
		if(homeData.menuList.size() > 0) {
			quickShowView.setVisibility(View.VISIBLE);
		} else {
			quickShowView.setVisibility(View.GONE);
		}
		if (homeData.adsenseGroups.size() > 0) {
			eventItem.setVisibility(View.VISIBLE);
		} else {
			eventItem.setVisibility(View.GONE);
		}
		fillAds();
		fillHotGoods();
		eventAdapter.notifyDataSetChanged();
		quickAdapter.notifyDataSetChanged();
		newGoodsAdapter.notifyDataSetChanged();
		// The adapter is set only after onCreateView has added every header view.
		listView.setAdapter(listAdapter);
	}

	/**
	 * 填充轮播view
	 */
	public void fillBanner() {
		// Clearing first makes each call rebuild the pages rather than append to them.
		bannerViews.clear();
		int num = 1;
		// With exactly two banners, each is inflated twice, giving four pages. The dots still
		// number two, because updatePoints counts homeData.bannerList, not bannerViews.
		if (homeData.bannerList.size() ==2) {
			num = 2;
		}
		for (int circleTime = 0; circleTime < num; circleTime++) {
			for (int i = 0; i < homeData.bannerList.size(); i++) {
				final BannerItem item = homeData.bannerList.get(i);
				bannerImage = (WebImageView) LayoutInflater.from(hostActivity).inflate(R.layout.banner_imageview, null);
				ImageDisplayHelper.getInstance(hostActivity).displayImage(bannerImage,item.getPhoto().getThumb());
				try {
					// Each page carries its banner as a JSON string tag. If serialising fails, the
					// tag stays unset but the page is still added.
					bannerImage.setTag(item.toJson().toString());

				} catch (JSONException e) {
				}
				bannerImage.setOnClickListener(new HomeBannerClickListener(this));
				bannerViews.add(bannerImage);
			}
		}
		if (firstLoad) {
			updatePoints();
		}
		bannerAdapter.views=bannerViews;
		bannerPager.setAdapter(bannerAdapter);
		bannerAdapter.notifyDataSetChanged();
		//开始轮播
		bannerPager.setCurrentItem(bannerAdapter.views.size()*1000);
	}
	/**
	 * 更新轮播图下面的点
	 */
	public void updatePoints() {
		Resources res=getResources();
		// Old dots are removed first, so repeated calls never stack extra dots.
		pointContainer.removeAllViews();
	    if(bannerViews.size()==0){
			return;
		}
	    // A single banner keeps its dot but hides the whole dot row.
	    if (bannerViews.size()==1) {
	    	pointContainer.setVisibility(View.INVISIBLE);
		}
		for (int i = 0; i < homeData.bannerList.size(); i++) {
			View bgview= new View(hostActivity);
			// Each dot is a square of default_pointwidth, with default_pointdistance of margin on
			// its left and right.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int)res.getDimension(R.dimen.default_pointwidth), (int)res.getDimension(R.dimen.default_pointwidth));
			params.setMargins((int)res.getDimension(R.dimen.default_pointdistance),0,(int)res.getDimension(R.dimen.default_pointdistance),0);// 定义当前点的左右距离
			bgview.setLayoutParams(params);
			bgview.setBackgroundResource(R.drawable.selector_point_bg);// 添加背景
			// Every dot starts disabled.
			bgview.setEnabled(false);

			pointContainer.addView(bgview);
		}
	}



	// 下拉刷新和加载
	XListView listView;

	/**
	 * 获取当前窗口长度
	 */
	public int getScreenWidth() {
		// Takes the shorter side of the display, so the value is the same in portrait and
		// landscape; 1080 by 1920 gives 1080.
		return Math.min(
				hostActivity.getWindowManager().getDefaultDisplay().getWidth(),
				hostActivity.getWindowManager().getDefaultDisplay().getHeight());
	}

	private LoadState loadState = new LoadState();

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		// The banner pager and new-goods row are registered as views the sliding menu ignores, so
		// horizontal swipes on them reach those views instead of opening the menu. The list is
		// cleared first so that repeated resumes do not add duplicates.
		TelnoTixMainActivity.slidingMenu.clearIgnoredViews();// 潇洒滚动添加不被劫持view
		TelnoTixMainActivity.slidingMenu.addIgnoredView(bannerPager);
		TelnoTixMainActivity.slidingMenu.addIgnoredView(newGoodsView);
		super.onResume();
		// The login listener is added once. The flag resets in onStop when the app has left the
		// foreground and in onDestroy, which removes the listener, so switching fragments inside
		// the app does not re-register it.
		if (!resumed) {
			resumed = true;

			AppResources.addListener(this);
		}
		// An empty uid means no user is logged in, and the default avatar is shown.
		uid = userPrefs.getString("uid", "");//获取用户id  
		
		if ("".equals(uid)) {
			avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
		} else {

			// The avatar bitmap is looked up by uid; when none is cached, the light placeholder is
			// shown instead.
			avatarBitmap = BitmapLoader.getInstance().getBitmap(uid);
			if (avatarBitmap != null) {
				avatarView.setImageBitmap(avatarBitmap);
			} else {
				Logger.log("文件不存在");
				avatarView
						.setImageResource(R.drawable.profile_no_avarta_icon_light);
			}
		}
		
		// Paired with onPageEnd in onPause, so analytics counts time on this page only while it is
		// resumed.
		MobclickAgent.onPageStart("Home");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener and clearing the flag lets the next instance register again in
		// onResume.
		AppResources.removeListener(this);
		resumed = false;
	}

	@Override
	public void onDataUpdated(boolean success) {
	}

	@Override
	public void onRefresh(int id) {
		// 加载首页数据
		bannerViews.clear();
		bannerAdapter.notifyDataSetChanged();
		refreshing = true;
		homeData.hotGoods.clear();
		listAdapter.setData(homeData);
		listView.setPullLoadEnable(true,true);
		homeData.loadHomeData(handler);
	}

	@Override
	public void onLoadMore(int id) {
		// An empty hot list means no page has been loaded yet, so the first page is requested and
		// the footer is shown; otherwise the next page is fetched.
		if (homeData.hotGoods.size() == 0) {
			listView.showFooter();
			homeData.fetchGoods("hot", handler);
		} else {
			homeData.fetchMoreGoods("hot", handler);
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The flag is cleared only when the app has left the foreground, so stopping because of a
		// switch inside the app keeps it set.
		if (!isAppInForeground()) {
			resumed = false;
		}
	}

	public boolean isAppInForeground() {
		// Returns true only when a running process with this app's package name has foreground
		// importance; a null process list gives false.
		ActivityManager am = (ActivityManager) hostActivity.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = hostActivity.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> procInfo = am
				.getRunningAppProcesses();
		if (procInfo != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : procInfo) {
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
	
	boolean refreshing = false;

	@Override
	public void onResponse(String type, JSONObject result,
			ResponseStatus status) throws JSONException {

	}
    
	private ImageDisplayHelper imageLoader = ImageDisplayHelper
			.getInstance(getActivity());
	int loadCount = 0;
	boolean emptyHot = false;
    private ImageView zxingButton;//扫描二维码快捷方式

	public void fillHotGoods() {
		hotItemsContainer.removeAllViews();
		ArrayList<GoodsItem> homeHots = homeData.hotGoods;
		if (homeData.hotGoods.size() > 0) {
			hotItemsContainer.setVisibility(View.VISIBLE);
			// Each row holds two goods. For example, five goods give rows for i = 0, 2 and 4, and
			// the last row has no second item.
			for (int i = 0; i < homeData.hotGoods.size(); i += 2) {
				MyHotCell myhot = (MyHotCell) LayoutInflater
						.from(hostActivity).inflate(R.layout.home_myhotcell2,
								null);
				myhot.cellinit();
				GoodsItem goods1, goods2;
				if (homeHots.size() > 0) {
					goods1 = homeHots.get(i); // 第i条
					if (goods1 != null && goods1.getImg() != null
							&& goods1.getImg().getThumb() != null) {
						if (goods1.getImg().getSmall() != null) {
							// The thumbnail is loaded only when the image and both its thumb and
							// small URLs are present; otherwise the cell keeps its default
							// picture.
							imageLoader.displayImage(myhot.good_cell_photo_one,
									goods1.getImg().getThumb());

						}

					}

					// A non-empty promotional price is shown in place of the shop price.
					if (goods1.getPromotePrice() != null
							&& goods1.getPromotePrice().length() > 0) {
						myhot.good_cell_price_one.setText(goods1.getPromotePrice());
					} else {
						myhot.good_cell_price_one.setText(goods1.getShopPrice());
					}
					myhot.good_info_one
							.setText(goods1.getName());
					myhot.good_cell_one
							.setOnClickListener(new GoodItemClickListener(this, goods1));
				}

				// The second cell is filled only when item i + 1 exists; otherwise the right half
				// of the row is hidden.
				if (i < homeHots.size() - 1) {
					goods2 = homeHots.get(i + 1);
					if (goods2 != null && goods2.getImg() != null
							&& goods2.getImg().getThumb() != null
							) {
						if (goods2.getImg().getSmall() != null) {
							imageLoader.displayImage(myhot.good_cell_photo_two,
									goods2.getImg().getThumb());
						}
					}
					if (goods2.getPromotePrice() != null
							&& goods2.getPromotePrice().length() > 0) {
						myhot.good_cell_price_two.setText(goods2.getPromotePrice());
					} else {
						myhot.good_cell_price_two.setText(goods2.getShopPrice());
					}
					myhot.good_info_two
							.setText(goods2.getName());
					myhot.good_cell_two.setOnClickListener(new GoodTapListener(this, goods2));
				} else {
					myhot.myhotcell2.setVisibility(View.GONE);// 隐藏
				}
				hotItemsContainer.addView(myhot);
			}
		} else {
			// homeHots is the same list as homeData.hotGoods, so clearing it also empties the
			// store's list.
			if (homeHots != null)
				homeHots.clear();
			hotItemsContainer.removeAllViews();
		}

	}
	

	/**
	 * 填充首页广告
	 */
	private void fillAds() {
		int sizeFillAd = homeData.adList.size();
		// The big image is resized on every call, using the current screenSize.
		sizeBigImage(bigImage);

		// Index 0 is the big image and indexes 1 to 4 are the small ones. With 0 ads both areas
		// are hidden, with 1 only the big image shows, and with 2 or 3 only the first small row
		// shows. With 4 the second row shows but its last slot stays blank, and with 5 or more all
		// four small slots are filled.
		if (sizeFillAd > 0) {
			bigImgLayout.setVisibility(View.VISIBLE);
			Logger.log(homeData.adList.get(0).getImageUrl());
			if (!TextUtils.isEmpty(homeData.adList.get(0).getImageUrl())) {
				imageLoader.displayImage(bigImage, homeData.adList.get(0)
						.getImageUrl());
				// The big image is made clickable only when it has a URL to show.
				bigImage.setOnClickListener(new HomeShortcutZeroListener(this));
			}
			

			if (sizeFillAd > 1) {
				smallImgParent.setVisibility(View.VISIBLE);
				smallItem1.setVisibility(View.VISIBLE);
				smallItem2.setVisibility(View.GONE);
				smallImage1.setVisibility(View.VISIBLE);
				adText1.setText(homeData.adList.get(1).getTitle());
				imageLoader.displayImage(smallImage1, homeData.adList.get(1)
						.getImageUrl());
				adItem1.setOnClickListener(new HomeShortcutOneListener(this));
				
				if (sizeFillAd > 2) {
					smallImage2.setVisibility(View.VISIBLE);
					imageLoader.displayImage(smallImage2, homeData.adList.get(2)
							.getImageUrl());
					adText2.setText(homeData.adList.get(2).getTitle());
					adItem2.setOnClickListener(new HomeShortcutTwoListener(this));
					
					if (sizeFillAd >3) {
						smallImage2.setVisibility(View.VISIBLE);
						smallItem2.setVisibility(View.VISIBLE);
						smallImage3.setVisibility(View.VISIBLE);
						adText3.setText(homeData.adList.get(3).getTitle());
						imageLoader.displayImage(smallImage3, homeData.adList.get(3).getImageUrl());
						
						adItem3.setOnClickListener(new HomeShortcutThreeListener(this));
						
						if (sizeFillAd >4) {
							smallImage4.setVisibility(View.VISIBLE);
							imageLoader.displayImage(smallImage4, homeData.adList.get(4)
									.getImageUrl());
							adText4.setText(homeData.adList.get(4)
									.getTitle());
							adItem4.setOnClickListener(new HomeShortcutFourListener(this));
							
						} else {
							// With exactly four ads, INVISIBLE rather than GONE keeps the empty
							// fourth slot's space, so the third image keeps its size.
							smallItem1.setVisibility(View.VISIBLE);
							smallItem2.setVisibility(View.VISIBLE);
							smallImage4.setVisibility(View.INVISIBLE);
						}
						
					} else {
						// With exactly three ads, the second row is removed entirely.
						smallItem1.setVisibility(View.VISIBLE);
						smallItem2.setVisibility(View.GONE);
					}
					
				} else {
					smallItem1.setVisibility(View.VISIBLE);
					smallItem2.setVisibility(View.GONE);
					// With exactly two ads, the second slot keeps its space so the first image
					// stays at half width.
					smallImage2.setVisibility(View.INVISIBLE);
				}
				
			} else {
				smallImgParent.setVisibility(View.GONE);
			}
		} else {
			bigImgLayout.setVisibility(View.GONE);
			smallImgParent.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * The big ad is a quarter of its width in height; for example, 1080 gives 1080 by 270.
	 */
	void sizeBigImage(ImageView v) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				screenSize, screenSize*1/4);
		v.setLayoutParams(param);
	}

	void sizeSmallImage(ImageView v) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				screenSize / 2, screenSize / 5);
		v.setLayoutParams(param);
	}

	DataStore homeData;
	// Opens an ad's or banner's action the way a push message of that type is opened.
	MessageAdapter urlHandler;

	private boolean umengRegistered = false;

	private void createShortcut(String tName, String isCreateShortcut, int iconImg) {
		// Asks the launcher to add a home-screen shortcut that opens StartActivity with tName as
		// an extra. The duplicate extra is false, so the launcher is asked not to add the shortcut
		// again.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的标题
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, tName);
		// 不允许重复创建
		shortcut.putExtra("duplicate", false);

		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.putExtra("tName", tName);
		shortcutIntent.setClassName(getActivity().getPackageName(),
				"com.telnotix.hamster.activity.StartActivity");
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

		// 快捷方式的图标
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(
				getActivity(), iconImg);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		getActivity().sendBroadcast(shortcut);
		// 改变并且提交存储中的状态值
		SharedPreferences.Editor sp = getActivity().getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE).edit();
		// Stores false under the given preference key once the broadcast is sent.
		sp.putBoolean(isCreateShortcut, false);
		sp.commit();

	}
	
}
