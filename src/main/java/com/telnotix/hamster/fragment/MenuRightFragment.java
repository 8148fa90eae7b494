/*
 * Builds the right-hand menu panel, which has back, search and share buttons and a share area that
 * is always made visible. Each button is wired to a listener that takes this fragment.
 * checkShareImage tells whether a share image is absent or is the default share picture.
 */
package com.telnotix.hamster.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ecmoban.android.moban.R;
import com.umeng.socialize.media.UMImage;

public class MenuRightFragment extends Fragment{
	ImageView searchButton;
	ImageView shareButton;
	ImageView backButton;
	boolean shareEnabled;
	String appName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The layout is inflated against the container without being attached, as Fragment
		// requires.
		View v = inflater.inflate(R.layout.menu_layout_right, container,
				false);
		backButton = (ImageView)v.findViewById(R.id.backmain);
		searchButton = (ImageView) v.findViewById(R.id.tosearch);
		shareButton = (ImageView) v.findViewById(R.id.toshare);
		shareLayout = (LinearLayout) v.findViewById(R.id.share_layout);
		shareLayout.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new MenuRightHomeListener(this));
		appName = getResources().getString(ru.truba.touchgallery.R.string.app_name);
		
		shareButton.setOnClickListener(new GoodShareClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		return v;
	}

	private LinearLayout shareLayout;
	

	public boolean checkShareImage(UMImage umImage) {
		Bitmap bitmap;
		
		// The default picture is decoded again on every call.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.umeng_socialize_share_pic);
		UMImage image = new UMImage(getActivity(), bitmap);
		// Same picture as the default share picture, or no picture at all (no bitmap, empty URL).
		if (umImage.bitmap == null) {
			return TextUtils.isEmpty(umImage.url);
		}
		// Bitmap.sameAs is true only when the two bitmaps have the same dimensions, configuration
		// and pixel data.
		return umImage.bitmap.sameAs(image.bitmap);
	}
}
