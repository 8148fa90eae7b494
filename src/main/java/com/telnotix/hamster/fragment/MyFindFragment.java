/*
 * Inflates the discover page and gives each of its seven entries its own click listener. Every
 * listener receives this fragment, so it can start screens from it.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecmoban.android.moban.R;

/**
 * 发现: entries to the QR scanner, the shop QR code, messages, browsing history, help, consultation
 * and the map.
 */
public class MyFindFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// The view is inflated with attachToRoot false because the fragment manager adds the
		// returned view to the container itself.
		View v = inflater.inflate(R.layout.fragment_my_find, container, false);
		v.findViewById(R.id.find_scan).setOnClickListener(new ScanClickListener(this));
		v.findViewById(R.id.find_share_qr).setOnClickListener(new ShareQrClickListener(this));
		v.findViewById(R.id.find_push).setOnClickListener(new PushClickListener(this));
		v.findViewById(R.id.find_history).setOnClickListener(new LastBrowseClickListener(this));
		v.findViewById(R.id.find_help).setOnClickListener(new HelpClickListener(this));
		v.findViewById(R.id.find_consult).setOnClickListener(new ConsultClickListener(this));
		v.findViewById(R.id.find_map).setOnClickListener(new MapClickListener(this));
		return v;
	}
}
