package com.telnotix.hamster.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.b.a_2;

/**
 * Scales and shifts the main content as a drawer slides; the left and right drawers use different
 * pivots and directions.
 */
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
        // scale runs from 1 when closed to 0 when open; rightScale goes from 1.0 to 0.8, so at
        // offset 0.5 it is 0.9.
        float scale = 1 - slideOffset;
        float rightScale = 0.8f + (1 - slideOffset) * 0.2f;

        // The tag must be set on every drawer, or this call throws a NullPointerException.
        if (drawerView.getTag().equals("LEFT")) {
            // The menu grows from 0.7 to 1.0 scale while its alpha goes from 0.6 to 1.0.
            float leftScale = 1 - 0.3f * scale;

            a_2.g(mMenu, leftScale);
            a_2.h(mMenu, leftScale);
            a_2.a(mMenu, 0.6f + 0.4f * (1 - scale));
            a_2.i(mContent, mMenu.getMeasuredWidth()
                    * (1 - scale));
            a_2.b(mContent, 0f);
            a_2.c(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            a_2.g(mContent, rightScale);
            a_2.h(mContent, rightScale);
        } else {
            a_2.i(mContent, -mMenu.getMeasuredWidth()
                    * slideOffset);
            // The pivot is at the right edge, so the content shrinks toward the right drawer.
            a_2.b(mContent, mContent.getMeasuredWidth());
            a_2.c(mContent, mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            a_2.g(mContent, rightScale);
            a_2.h(mContent, rightScale);
        }

    }

    @Override
    public void onDrawerOpened(View arg0) {

    }

    @Override
    public void onDrawerClosed(View arg0) {
        // The right drawer is locked again after closing, so it can only be reopened from code.
        activity.drawerLayout.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

    }
}
