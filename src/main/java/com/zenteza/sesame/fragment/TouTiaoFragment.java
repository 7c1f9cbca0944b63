/*
 * Shows the news tab: a web view of articles plus a window for picking channels. The channel list
 * is kept in a TipDao table. The title button opens a SelectWindow over the stored channels and
 * asks the server for tags (reply 1032) when none are stored. buildChannelList replaces the table
 * with the server's tags, marking subscribed ones. Confirming the window writes the selections
 * back and sends a subscribe request (reply 1034). loadArticleUrl reloads the page with the chosen
 * channel names.
 */
package com.zenteza.sesame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenteza.sesame.R;
import com.zenteza.sesame.adapter.GridAdapter;
import com.zenteza.sesame.db.TipDao;
import com.zenteza.sesame.entity.ItemEntity;
import com.zenteza.sesame.entity.NoticeEntity;
import com.zenteza.sesame.entity.SchoolEntity;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.view.MyWebView;
import com.zenteza.sesame.view.SelectWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class TouTiaoFragment extends BaseFragment implements View.OnClickListener{
	private List channelEntries;
	private RelativeLayout channelLayout;
	private Button cancelButton, confirmButton;
	private TextView titleView;
	SelectWindow selectWindow;
	MyWebView webView;
	View rootView;
	/**
	 * Replaced with an empty list each time the channel window opens. On confirm, each entry is
	 * written to channelStore.
	 */
	List selectedEntries;
	GridAdapter channelAdapter;
	private TipDao channelStore;
	String selectedIds;
	/**
	 * Makes refreshArticles() request the tag list only on its first call.
	 */
	boolean firstLoad = true;
	
	/**
	 * Shows the channel selection window; loads the tag list when no channels are stored.
	 */
	private void openChannelWindow(List data) {
		if (CommonUtils.isNetworkConnected(context)) {
			// With no stored channels, a progress dialog shows and the tag list is requested. The
			// window still opens at once with the empty list; buildChannelList fills the adapter
			// once the tags have been stored.
			if (data.size() <= 0 || data == null ) {
				showProgressDialog(getActivity(), "", getString(R.string.loading));
				ApiClient.getNewsTagList(context, PrefsHelper.getString(context, "0", "0"),
						PrefsHelper.getString(context,"Token", "Token"),
						handler, 1032);
			}
			channelAdapter = new GridAdapter(context, screenWidth, channelStore);
			channelAdapter.setItems(data);
			showSelectWindow(context, channelAdapter);

		} else {
			CommonUtils.showToast(context, CommonUtils.getNetworkUnavailableText(context));
		}
	}
	
	  public void refreshArticles() {
		  CommonUtils.logDebug("TouTiaoFragment","TouTiao_reflash方法被执行了 ");
		  if(firstLoad) {
		   firstLoad = false;
		   ApiClient.getNewsTagList(context, PrefsHelper.getString(context, "0", "0"),
						PrefsHelper.getString(context, "Token","Token"),
					handler, 1032);
		  }

	  }
	 
	@SuppressLint("HandlerLeak")
	Handler handler = new TouTiaoHandler(this);

	@Override
	public View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.fragment_toutiao, null);
		CommonUtils.logDebug("TouTiaoFragment", "initView_onCreateView");
		// Created here so initData() and the click handlers always find it.
		channelStore = new TipDao(context);
		return rootView;
	}

	@Override
	protected void initData() {

		channelLayout = (RelativeLayout) rootView
				.findViewById(R.id.btn_menu_layout);
		cancelButton = (Button) rootView.findViewById(R.id.btn_back);
		cancelButton.setVisibility(View.INVISIBLE);
		confirmButton = (Button) rootView.findViewById(R.id.btn_search);
		confirmButton.setVisibility(View.VISIBLE);
		confirmButton.setBackgroundResource(R.drawable.title_bar_select_btn);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.title_toutiao));
		confirmButton.setOnClickListener(this);
		
		webView = (MyWebView) rootView.findViewById(R.id.wv_my);
		LinearLayout.LayoutParams webparams=(LinearLayout.LayoutParams)webView.getLayoutParams();
		// The web view is made as tall as the screen.
		webparams.height=screenHeight;
		webView.setLayoutParams(webparams);
		webView.setHandler(handler);
		
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		CommonUtils.logDebug("TouTiaoFragment", "webView.loadUrl(HttpUrl.WEB_All);");
		// The first load has no channel ids.
		webView.loadUrl("http://wap.news.example/app/article?");
	}
	
	protected void showSelectWindow(Context context, GridAdapter selectAdapter) {
		// This uses the field context, not the parameter.
		selectWindow = new SelectWindow(this.context, selectAdapter,itemClickListener, this,channelStore);
		selectWindow.setOutsideTouchable(true);
		selectWindow.showAsDropDown(channelLayout, 0, 0);
	}

	AdapterView.OnItemClickListener itemClickListener = new TouTiaoItemClickListener(this);

	protected void loadArticleUrl(List data) {
                 	
		if (data.size() > 0 && data != null) {
         // Each message is URI-encoded and joined with "|", and the trailing "|" is dropped. For
         // example, ["A", "B C"] gives id=A|B%20C.
         StringBuilder sb  = new StringBuilder();
			for (NoticeEntity notice : (List<NoticeEntity>) data) {
				sb.append(Uri.encode(notice.getMessage())).append("|");
			}
				
             CommonUtils.logDebug("TouTiaoFragment", sb.toString());
	     webView.loadUrl("http://wap.news.example/app/article?id=" + sb.toString().substring(0, sb.toString().length() - 1));
		} else {
			webView.loadUrl("http://wap.news.example/app/article?");
	        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			
			selectedEntries = new ArrayList();
		      openChannelWindow(channelStore.queryTips());
			break;
			
		case R.id.id_background_view:
			// Each selected entry's country flag is written to the table under its name. The
			// table's selected ids are then sent to the server, and the window closes either way.
			if (selectedEntries != null && selectedEntries.size() > 0) {
				for (SchoolEntity curentry : (List<SchoolEntity>) selectedEntries) {
					channelStore.updateTipType(
							curentry.getCountry(), curentry.getName());
				}
			}
			selectedIds = channelStore.getSelectedIdsString();
			CommonUtils.logDebug("TouTiaoFragment",selectedIds+"=245");
			ApiClient.subscribeTag(context, PrefsHelper.getString(context, "0", "0"),
					PrefsHelper.getString(context, "Token","Token"),selectedIds, handler,1034);
				if (selectWindow != null) {
				selectWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		CommonUtils.logDebug("TouTiaoFragment","TouTiaoFragment-onPause");
		MobclickAgent.onPageEnd("TouTiaoFragment"); 
	}

	protected void buildChannelList(List channeldata,List new_list) {
		channelEntries = new ArrayList();
		SchoolEntity entity;
		
		// Each tag becomes an entry whose name is the tag text and whose city is its icon. It
		// starts with country "0", meaning not selected.
		for (ItemEntity im : (List<ItemEntity>) channeldata) {
			entity = new SchoolEntity();
			entity.setName(im.getText());
			entity.setCity(im.getIcon());
			entity.setCountry("0");
			channelEntries.add(entity);
		}
		if(new_list.size() > 0) {
			// Index i matches between channeldata and channelEntries because both are built in the
			// same order. A tag whose text equals any subscribed message is marked "1". For
			// example, tags [News, Sports] with subscribed [Sports] give ["0", "1"].
			for(int i = 0; i < channeldata.size(); i++) {
				for(int j = 0; j < new_list.size(); j++) {
					if(((NoticeEntity)new_list.get(j)).getMessage().equals(((ItemEntity)channeldata.get(i)).getText())) {
						((SchoolEntity)channelEntries.get(i)).setCountry("1");
					}
				}
			}
		}
		// The table is cleared before inserting, so it holds only the latest server list.
		channelStore.clearTips();
		channelStore.insertTips(channelEntries);
		// A channel window opened while the table was empty shows the channels just stored.
		if (channelAdapter != null) {
			channelAdapter.setItems(channelEntries);
		}
	}
	
	@Override
	public void onResume() {
		// Paired with onPageEnd in onPause(), so the page is timed only while resumed.
		super.onResume();
		CommonUtils.logDebug("TouTiaoFragment","TouTiaoFragment-onResume");
		MobclickAgent.onPageStart("TouTiaoFragment"); 
	}


}
