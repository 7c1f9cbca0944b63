/*
 * Shows the current user's messages in an XListView with pull-to-refresh and load-more turned off.
 * Each resume requests the first page of ten from the server under code 1021, and MessageHandler
 * takes the reply. showMessages then puts the list into one reused adapter. Opening the screen
 * also clears the stored unread flag and unread count.
 */
package com.zenteza.sesame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.zenteza.sesame.adapter.MessageListAdapter;
import com.zenteza.sesame.http.ApiClient;
import com.zenteza.sesame.entity.MsgDataEntity;
import com.zenteza.sesame.util.PrefsHelper;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.view.XListView;
import com.zenteza.sesame.view.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageActivity extends BaseActivity 
						implements IXListViewListener {
	
	public static int pageSize = 10;
	private XListView listView;
	/**
	 * Stays 0 in this class, so every load asks for the first page. It is passed twice, as the
	 * page index and again as a later argument.
	 */
	private int pageIndex = 0;
	private MessageListAdapter adapter;
	MsgDataEntity messageList;
	
	@Override
	public void onRefresh() {}
	
	private void initListView() {
		rightButton.setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.message_list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(itemClickListener);
		// The adapter starts from an empty MsgDataEntity and is not attached to the list until
		// showMessages runs.
		adapter = new MessageListAdapter(appContext, messageList.getMessages());
	}
	
	private void loadMessages() {
		if(CommonUtils.isNetworkConnected(appContext)){
			showProgress(this, "", getString(R.string.on_request_network));
			// The user id and token come from preferences under keys "0" and "Token"; when a value
			// is missing, the key text itself is sent.
			ApiClient.getMsgList(appContext, PrefsHelper.getString(appContext, "0", "0"),
									PrefsHelper.getString(appContext, "Token", "Token"),
									pageIndex, pageSize, pageIndex, handler,
									1021);
		} else {
			CommonUtils.showToast(appContext, getString(R.string.no_network));
		}
	}
	
	private void updateRefreshTime() {
		// Both loading indicators are stopped first, then the label gets the current time.
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String time = dateFormat.format(new Date());
		listView.setRefreshTime(time);
	}

	@Override
	public void onLoadMore() {
		updateRefreshTime();
	}
	
	/** 显示消息列表 */
	protected void showMessages(MsgDataEntity messageList) {
		// The adapter is reused, and setItems replaces its contents on each load.
		if(adapter == null) {
			adapter = new MessageListAdapter(appContext, messageList.getMessages());
		}
		adapter.setItems(messageList.getMessages());
		listView.setAdapter(adapter);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		initTitleBar(getString(R.string.message));
		PrefsHelper.putValue(appContext, "hasMSG", false);
		PrefsHelper.putValue(appContext, "MessageNum", "");
		messageList = new MsgDataEntity();
		initListView();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadMessages();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	
}
