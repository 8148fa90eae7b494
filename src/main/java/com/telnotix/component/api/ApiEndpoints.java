/*
 * Holds only constants, no state or methods. Managers pass one as the path for post and again to
 * their callback, which puts it in the handler message. Equal constant strings are one interned
 * object, so a duplicate value would make two requests indistinguishable by ==.
 */
package com.telnotix.component.api;

/**
 * The shop server's request paths, appended to ApiConfig.getBaseUrl(). Each constant is also the
 * message object the callbacks hand to a screen's handler, which compares it by reference, so no
 * two constants share a value.
 */
public class ApiEndpoints {

	// home, catalogue, goods list
	public static final String CONFIG = "shop/config";
	public static final String PAYMENT = "shop/payment";
	public static final String DEVICE_TOKEN = "device/setDeviceToken";
	public static final String HOME_DATA = "home/data";
	public static final String HOME_GOODS = "home/category";
	public static final String RAW_DATA = "home/raw";
	/**
	 * DataStore posts this for the first page and for later pages, telling the two apart only by
	 * callback class.
	 */
	public static final String SUGGEST_LIST = "goods/suggestlist";
	public static final String GOODS_LIST = "search";
	public static final String categoryList = "category";
	public static final String subCategoryList = "category/children";
	public static final String filterList = "category/filter";
	public static final String HELP = "shop/help";
	/**
	 * AddressManager.loadShopInfo shows the loading dialog before posting this.
	 */
	public static final String SHOP_INFO = "shop/info";
	public static final String editDetail = "shop/editDetail";
	public static final String saveDetail = "shop/saveDetail";
	public static final String updateAction = "shop/updateAction";

	// goods detail, comments, favourites
	public static final String GOODS_DETAIL = "goods";
	/**
	 * On success, GoodDetailCallback stores data.description from this reply.
	 */
	public static final String GOODS_DESC = "goods/desc";
	public static final String COMMENT_LIST = "comments";
	public static final String COMMENT_CREATE = "comment/create";
	/**
	 * The only endpoint whose failing reply gives the handler the error code instead of the status
	 * code.
	 */
	public static final String COLLECT = "user/collect/create";
	public static final String COLLECT_LIST = "user/collect/list";
	/**
	 * CollectManager.addCollect posts this after removing the goods from its list.
	 */
	public static final String COLLECT_DELETE = "user/collect/delete";

	// cart and addresses
	public static final String CART_CREATE = "cart/create";
	public static final String CART_LIST = "cart/list";
	public static final String CART_UPDATE = "cart/update";
	public static final String CART_DELETE = "cart/delete";
	/**
	 * AddressManager parses only this address reply; the other three are left to the base
	 * handling.
	 */
	public static final String ADDRESS_LIST = "address/list";
	public static final String ADDRESS_DELETE = "address/delete";
	public static final String ADDRESS_SET_DEFAULT = "address/setDefault";
	public static final String ADDRESS_ADD = "address/add";

	// checkout, payment, orders
	public static final String CHECK_ORDER = "flow/checkOrder";
	/**
	 * A successful CHECK_ORDER reply fills BalanceManager's address, goods, shipping and invoice
	 * lists. For both CHECK_ORDER and this endpoint, BalanceManager drops HTTP failures.
	 */
	public static final String SUBMIT_ORDER = "flow/done";
	public static final String CONFIRM_ORDER = "order/confirm";
	public static final String ORDER_LIST = "order/list";
	public static final String ORDER_DETAIL = "order/detail";
	public static final String ORDER_CANCEL = "order/cancel";
	public static final String DELETE_ORDER = "order/delete";
	public static final String ORDER_AFFIRM_RECEIVED = "order/affirmReceived";
	public static final String REFUND_ORDER = "order/refund";
	public static final String ORDER_PAY = "order/pay";
	public static final String ORDER_UPDATE = "order/update";
	public static final String PAYMENT_CHANGE = "order/changePayment";
	public static final String LOGISTICS = "order/express";
	public static final String ORDER_GOODS = "order/goods";

	// account and purse
	public static final String LOGIN = "user/signin";
	public static final String REGISTER = "user/signup";
	public static final String SEND_CODE = "user/checkMobile";
	public static final String VERIFY_CODE = "user/verifyCode";
	public static final String CHANGE_PASSWORD = "user/changePassword";
	public static final String USER_INFO = "user/info";
	public static final String PURSE_INFO = "user/purse";
	public static final String ACCOUNT_RECHARGE = "user/account/deposit";
	public static final String RECHARGE_HISTORY = "user/account/record";
	public static final String WITHDRAW = "user/account/withdraw";
	public static final String RED_PAPER_LIST = "user/bonus/list";
	public static final String RED_PAPER_ADD = "user/bonus/add";
	/**
	 * ConsultManager rebuilds its consults list from a successful reply.
	 */
	public static final String CONSULT_LIST = "consult/list";
	public static final String CONSULT_CREATE = "consult/create";

}
