package com.zenteza.sesame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that may offer pull-to-refresh and load-more. Both start off; the refresh time is
 * the text shown for the last refresh.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	boolean pullRefreshEnabled;
	boolean pullLoadEnabled;
	boolean refreshing;
	boolean loadingMore;
	String refreshTime;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
	}

	public void stopRefresh() {
		refreshing = false;
	}

	public void stopLoadMore() {
		loadingMore = false;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}
}
