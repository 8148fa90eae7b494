/*
 * Starts MapActivity from the find fragment on click, with no extras, then applies the push-right
 * enter and exit animations; getActivity() must be non-null, so the fragment has to be attached.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.MapActivity;
import com.ecmoban.android.moban.R;

class MapClickListener implements View.OnClickListener {

    final MyFindFragment fragment;

    MapClickListener(MyFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), MapActivity.class);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }
}
