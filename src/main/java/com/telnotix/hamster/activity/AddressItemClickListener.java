/*
 * Handles the delete and set-default buttons inside each address row of AddressManageActivity.
 * Both buttons refuse the default address (flag 1) with a centred toast. Otherwise, delete sends
 * the request, drops the entry from the activity's list and removes the row view. Set-default only
 * sends the request and leaves the outcome to the activity's responseHandler. The adapter is
 * refreshed after every click.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.AddressManageAdapter;
import com.ecmoban.android.moban.R;

class AddressItemClickListener implements AddressManageAdapter.OnItemViewClickListener {
    final AddressManageActivity activity;

    AddressItemClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemViewClick(View v, int position) {
        Resources resources = activity.getBaseContext().getResources();
        // Both messages are read on every click, even when neither button matched.
        String can = resources.getString(R.string.can_not_delete);
        String is_default = resources.getString(R.string.is_default_address);
        if (v.getId() == R.id.address_delete) {
            if (activity.addressManager.addressList.get(position).getDefaultFlag() == 1) {
                MessageToast mt = new MessageToast(activity, can);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            } else {
                // The id is read and sent before the entry is removed, because position no longer
                // points at it afterwards.
                activity.addressManager.deleteAddress("" + activity.addressManager.addressList.get(position).getId(), activity.responseHandler);
                // The local list changes right away, without waiting for the server's reply.
                activity.addressManager.addressList.remove(position);
                // getChildAt counts visible children, the list's header among them.
                activity.addressListView.deleteItem(activity.addressListView.getChildAt(position
                        + activity.addressListView.getHeaderViewsCount() - activity.addressListView.getFirstVisiblePosition()));
            }
        }

        if (v.getId() == R.id.address_setdefault) {
            if (activity.addressManager.addressList.get(position).getDefaultFlag() == 1) {
                MessageToast mt = new MessageToast(activity, is_default);
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            } else {
                activity.addressManager.setDefaultAddress("" + activity.addressManager.addressList.get(position).getId(), activity.responseHandler);
            }
        }
        // Runs for any clicked view, including ids other than the two buttons.
        activity.addressAdapter.notifyDataSetChanged();
    }
}
