/*
 * Animates the goods detail drawer layout as a drawer slides. The content view, which is the
 * layout's first child, shrinks and shifts aside, and the left drawer also grows and fades in.
 * Every close locks the right drawer.
 */
package com.telnotix.hamster.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

class DrawerAnimationListener implements DrawerLayout.DrawerListener {
    final GoodDetailActivity activity;

    DrawerAnimationListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int arg0) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        View mContent = activity.drawerLayout.getChildAt(0);
        View mMenu = drawerView;
        // slideOffset goes from 0 (closed) to 1 (open), so rightScale falls from 1 to 0.8; at 0.5
        // it is 0.9.
        float scale = 1 - slideOffset;
        float rightScale = 0.8f + (1 - slideOffset) * 0.2f;

        // The drawer view needs a tag, because getTag() is dereferenced. Any tag other than "LEFT"
        // takes the right-drawer path.
        if (drawerView.getTag().equals("LEFT")) {
            // At offset 0.5, leftScale is 1 - 0.3*0.5 = 0.85 and alpha is 0.6 + 0.4*0.5 = 0.8.
            float leftScale = 1 - 0.3f * scale;

            ViewHelper.setScaleX(mMenu, leftScale);
            ViewHelper.setScaleY(mMenu, leftScale);
            ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
            ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth()
                    * (1 - scale));
            ViewHelper.setPivotX(mContent, 0f);
            ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            ViewHelper.setScaleX(mContent, rightScale);
            ViewHelper.setScaleY(mContent, rightScale);
        } else {
            ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth()
                    * slideOffset);
            ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
            ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            ViewHelper.setScaleX(mContent, rightScale);
            ViewHelper.setScaleY(mContent, rightScale);
        }

    }

    @Override
    public void onDrawerOpened(View arg0) {

    }

    @Override
    public void onDrawerClosed(View arg0) {
        // After every close the right drawer is locked shut, so swiping cannot reopen it until
        // code unlocks it.
        activity.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

    }
}
