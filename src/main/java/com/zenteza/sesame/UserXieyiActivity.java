/*
 * Displays the activity_user_xieyi layout under a BaseActivity title bar and hides the bar's right
 * button.
 */
package com.zenteza.sesame;

import android.os.Bundle;
import android.view.View;

public class UserXieyiActivity extends BaseActivity{

	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_user_xieyi); 
        initTitleBar(getString(R.string.user_xieyi_title));
        rightButton.setVisibility(View.GONE);
    }
}
