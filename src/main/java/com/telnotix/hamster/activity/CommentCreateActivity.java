/*
 * Lets the user rate and review one ordered goods item. onCreate reads the goods id and order id
 * extras, fills in the goods name, price and image from the intent, and routes send,
 * anonymous-toggle and keyboard-close clicks to onClick. submitComment requires a star rating and
 * non-blank text, then posts the review through a new CommentManager, and the result goes to a
 * handler built around this activity. Back clicks and focus changes go to helper listener classes.
 */
package com.telnotix.hamster.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telnotix.util.ImageDisplayHelper;
import com.telnotix.util.Logger;
import com.telnotix.component.api.UserAccountManager;
import com.telnotix.component.api.CommentManager;
import com.telnotix.component.view.MessageToast;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

public class CommentCreateActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;

	private CommentManager commentManager;

	private String goodsId;
	private int orderId;
	private EditText commentEdit;
	private RatingBar ratingBar;
	private TextView sendButton;
	private Button anonymousCheckBox;

	private ImageView goodsImage;
	private TextView goodsTitle;
	private TextView goodsPrice;

	private String userName;
	TextView closeKeyboardButton;

	public Handler handler;

	private boolean isAnonymous = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_comment_create);
		PushAgent.getInstance(this).onAppStart();
		Intent intent = this.getIntent();

		goodsId = intent.getStringExtra("goods_id");
		Logger.debug("goods_id========" + goodsId);

		// order_id arrives as a string and is parsed here; a missing or non-numeric value makes
		// Integer.valueOf throw, which ends onCreate.
		orderId = Integer.valueOf(intent.getStringExtra("order_id"));

		this.initViews();

		// The handler is created after initViews but before any click can reach submitComment,
		// which passes it to postComment.
		handler = new CommentCreateHandler(this);

	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		Resources res = getBaseContext().getResources();
		titleText.setText(res.getString(R.string.gooddetail_commit));

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new CommentCreateBackListener(this));

		closeKeyboardButton = (TextView) findViewById(R.id.comment_create_close_keyboard);
		closeKeyboardButton.setOnClickListener(this);

		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentEdit
				.setOnFocusChangeListener(new CommentCreateFocusListener(this));

		ratingBar = (RatingBar) findViewById(R.id.comment_ratingbar);

		sendButton = (TextView) findViewById(R.id.comment_send);
		anonymousCheckBox = (Button) findViewById(R.id.comment_checkbox);

		goodsImage = (ImageView) findViewById(R.id.comment_goods_img);
		goodsTitle = (TextView) findViewById(R.id.comment_goods_title);
		goodsPrice = (TextView) findViewById(R.id.comment_goods_price);

		goodsTitle.setText(getIntent().getStringExtra("goods_name"));
		goodsPrice.setText(getIntent().getStringExtra("goods_price"));

		ImageDisplayHelper.getInstance(this).displayImage(goodsImage,
				getIntent().getStringExtra("goods_img"));
		
		sendButton.setOnClickListener(this);
		anonymousCheckBox.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void submitComment() {

		String content = commentEdit.getText().toString();
		// The rating is cut down to an int, so 2.5 stars becomes 2 and anything below 1 becomes 0,
		// which is rejected below.
		int rank = (int) ratingBar.getRating();

		if (rank == 0) {
			MessageToast toast = new MessageToast(this,
					R.string.comment_toast_no_star);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if (content.trim().isEmpty()) {
			MessageToast toast = new MessageToast(this,
					R.string.comment_toast_no_content);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			commentEdit.setText("");
		} else {

			commentManager = new CommentManager(this);
			// Anonymous posts use a fixed display name. Otherwise the logged-in user's name is
			// used, and with no user the field keeps its previous value, which is null at first.
			if (isAnonymous) {
				userName = "匿名评论";
			} else if (UserAccountManager.getInstance().user != null) {
				userName = UserAccountManager.getInstance().user.getName();
			}
			commentManager.postComment(goodsId, "goods", orderId, userName, content,
					rank, handler);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.comment_create_close_keyboard:
			hideKeyboard();
			break;

		case R.id.comment_checkbox:
			// Passing the current flag makes setAnonymous flip it, and the button background
			// changes to match.
			setAnonymous(isAnonymous);
			break;

		case R.id.comment_send:
			submitComment();
			break;
		case R.id.top_view_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * The argument is the current state, not the new one: true sets the field to false with one
	 * drawable, and false sets it to true with the other.
	 */
	public void setAnonymous(boolean isAnonymous) {
		if (isAnonymous) {
			anonymousCheckBox
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_night);
			this.isAnonymous = false;
		} else {
			anonymousCheckBox
					.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_fullview_off);
			this.isAnonymous = true;
		}
	}

	/**
	 * Clearing focus from the comment field and hiding the keyboard against its window token
	 * closes the keyboard.
	 */
	public void hideKeyboard() {
		commentEdit.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

	}
	

}
