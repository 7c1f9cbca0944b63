/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing
 * rather than replacing, so each fragment stays alive between switches. Tab button i maps to
 * fragments[i], and selectedTab and previousTab track each switch. On creation it posts the stored
 * phone value to MainAliasHandler as message 1031. While MineFragment's static sharing flag is
 * set, back presses go to MineFragment's menu popup.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.TagAliasCallback;

import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.fragment.GuiHuaFragment;
import com.zenteza.sesame.fragment.MineFragment;
import com.zenteza.sesame.fragment.TouTiaoFragment;

public class MainActivity extends BaseTabActivity {
	
	private Button[] tabButtons;
	private Fragment[] fragments;
	private int selectedTab, previousTab;
	private GuiHuaFragment guiHuaFragment;
	private TouTiaoFragment touTiaoFragment;
	private MineFragment mineFragment;
	@SuppressLint("HandlerLeak") Handler handler = new MainAliasHandler(this);
	
	private void initViews() {
		// onTabClicked only ever indexes entries 0 to 2.
		tabButtons = new Button[5];
		
		tabButtons[0] = (Button) findViewById(R.id.main_tab_button_1);
		tabButtons[1] = (Button) findViewById(R.id.main_tab_button_2);
		tabButtons[2] = (Button) findViewById(R.id.main_tab_button_3);
		
		tabButtons[0].setSelected(true);
		
		guiHuaFragment = new GuiHuaFragment();
		touTiaoFragment = new TouTiaoFragment();
		mineFragment = new MineFragment();
		fragments = new Fragment[] {
			guiHuaFragment, touTiaoFragment, mineFragment
		};
		// The first two fragments are added up front, with the second one hidden. mineFragment
		// stays out of the container until its tab is first chosen, and onTabClicked adds it then.
		getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container_layout, guiHuaFragment)
			.add(R.id.fragment_container_layout, touTiaoFragment)
			.hide(touTiaoFragment)
			.show(guiHuaFragment)
			.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results with RESULT_OK reach mineFragment; other results stop here.
		if(resultCode == RESULT_OK) {
			mineFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		// If the preference is missing, the default text is sent instead. sendMessage only queues
		// the message, so MainAliasHandler handles it after onCreate has returned.
		String phoneNumber = PrefsHelper.getString(appContext, "USEPhone", "真实姓名");
		handler.sendMessage(handler.obtainMessage(1031, phoneNumber));
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue;
		// While sharing is set, a back key-down closes the MineFragment menu popup and is
		// consumed. Every other key or action gets the default handling.
		if(!MineFragment.sharing || keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
			returnValue = super.onKeyDown(keyCode, event);
		} else {
			if(MineFragment.sharing) {
				mineFragment.dismissMenuPopup();
			}
			returnValue = true;
		}
		return returnValue;
    }
	
	public void onTabClicked(View view) {
		// Clicking a tab when its isRemoving() is false also refreshes that fragment, even if the tab is
		// already selected.
		switch(view.getId()) {
			case R.id.main_tab_button_1:
				selectedTab = 0;
				if(guiHuaFragment.isRemoving()) {
					;
				} else {
					guiHuaFragment.reload();
				}
				break;
			case R.id.main_tab_button_2:
				selectedTab = 1;
				if(touTiaoFragment.isRemoving()) {
					;
				} else {
					touTiaoFragment.refreshArticles();
				}
				break;
			case R.id.main_tab_button_3:
				selectedTab = 2;
				if(mineFragment.isRemoving()) {
					;
				} else {
					mineFragment.refreshMessageBadge();
				}
				break;
			default:
				break;
		}
		
		// A transaction runs only when the tab changes. A fragment whose isAdded() is false is added to
		// the container before being shown.
		if(previousTab != selectedTab) {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragments[previousTab]);
			if(!fragments[selectedTab].isAdded()) {
				transaction.add(R.id.fragment_container_layout, fragments[selectedTab]);
			}
			transaction.show(fragments[selectedTab]);
			transaction.commit();
		}
		// previousTab starts at 0, which matches tabButtons[0] being selected in initViews.
		tabButtons[previousTab].setSelected(false);
		tabButtons[selectedTab].setSelected(true);
		previousTab = selectedTab;
	}
	
	final TagAliasCallback tagAliasCallback = new MainTagAliasCallback(this);
	
}
