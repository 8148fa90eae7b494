/*
 * Opens the consult screen when the bound view is clicked, sending "all_consult" under the "type"
 * extra and sliding it in from the right. The fragment must still be attached, since getActivity()
 * supplies the Intent context.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.ConsultActivity;
import com.ecmoban.android.moban.R;

class ConsultClickListener implements View.OnClickListener {

    final MyFindFragment fragment;

    ConsultClickListener(MyFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), ConsultActivity.class);
            intent.putExtra("type", "all_consult");
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
