/*
 * Shows the discover page by hosting MyFindFragment in find_container under a title bar whose back
 * arrow finishes the screen. The class extends the support FragmentActivity rather than
 * BaseActivity, so it has the support fragment manager.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.fragment.MyFindFragment;
import com.ecmoban.android.moban.R;
import com.umeng.message.PushAgent;

/**
 * 发现: holds the discover page (MyFindFragment) under a title bar; a support FragmentActivity to
 * host it.
 */
public class MyFindActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_find);
        PushAgent.getInstance(this).onAppStart();
        ((TextView) findViewById(R.id.top_view_text)).setText(R.string.find_title);
        ((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(this);
        // Adds the fragment only on first creation. After recreation the manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.find_container, new MyFindFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
