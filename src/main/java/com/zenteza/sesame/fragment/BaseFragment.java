/*
 * Base for fragments that need the host activity, the screen size and a stored user id while
 * building their view. onCreateView caches these values in public fields, calls the subclass's
 * createView and then initData, and returns the view that createView built. The dialog helpers and
 * the slide transition rely on the cached fields, and onResume and onPause report page start and
 * end to MobclickAgent.
 */
package com.zenteza.sesame.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenteza.sesame.R;
import com.zenteza.sesame.util.PrefsHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Fills activity, context, screen size and userId before createView and initData, so subclasses
 * can use them there.
 */
public abstract class BaseFragment extends Fragment {
	public Context context;
	public ProgressDialog progressDialog;
	public FragmentActivity activity;
	public String userId;
	public int screenWidth;
	public int screenHeight;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity=getActivity();
	 context=getActivity();

	 WindowManager wm = (WindowManager) context
		        .getSystemService(Context.WINDOW_SERVICE);
		    // The width and height of the default display are read once per view creation, so the
		    // fields keep the size from that moment.
		    screenWidth = wm.getDefaultDisplay().getWidth();
		    screenHeight= wm.getDefaultDisplay().getHeight();
		userId=PrefsHelper.getString(context, "0", "0");
		// createView runs before initData, so initData can use views that createView has built.
		View view=createView(inflater);
		initData();

		return view;
	}
	public abstract View createView(LayoutInflater inflater);
	protected abstract void initData();
	public void dismissDialog(ProgressDialog dialog) {
		if(dialog!=null){
		dialog.dismiss();
		}
	}

	public void showProgressDialog(Context context, String title, String message) {
		// The dialog is created once and reused, with the title and message of each call.
		if (progressDialog == null) {
			// The context argument matters only on this first call, because later calls reuse the
			// dialog built here.
			progressDialog = ProgressDialog.show(context, title, message, true,
					true);
		} else {
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	/**
	 * 带平移动画的activity跳转
	 */
	public void startActivityWithTransition(Intent intent)
	{
		startActivity(intent);
		// activity is assigned only in onCreateView, so this must be called after the view has
		// been created.
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name is a fixed string, so every subclass that does not override these methods
		// reports under the same name.
		MobclickAgent.onPageStart("BaseFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BaseFragment");
	}
}
