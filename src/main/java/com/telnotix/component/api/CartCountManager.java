package com.telnotix.component.api;

import android.content.Context;

/**
 * Holds the number of goods in the cart for the cart badges; the latest instance is shared.
 */
public class CartCountManager extends ApiBaseManager {

	private static CartCountManager instance;

	public int cartCount;

	public CartCountManager(Context context) {
		super(context);
		instance = this;
	}

	public static CartCountManager getInstance() {
		return instance;
	}
}
