/*
 * Main-thread handler for the news fragment. Codes 1015 and 1000 show fixed error texts. Code 1017
 * sends a URL either to a detail activity, when it contains article/detail, or into the fragment's
 * own web view. Code 1032 carries the news response: it closes the progress dialog, loads the
 * featured article and builds the channel list from the latest and featured items. Code 1034
 * confirms a token check and then loads the article page, filtered by the selected ids when any
 * are set.
 */
package com.zenteza.sesame.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.R;
import com.zenteza.sesame.TouTiaoDetailActivity;
import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.entity.NewsParentEntity;
import com.zenteza.sesame.parser.NewsParser;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;

class TouTiaoHandler extends Handler {
	final TouTiaoFragment fragment;

	TouTiaoHandler( TouTiaoFragment fragment ) { this.fragment = fragment; }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1015) {
			CommonUtils.showToast(fragment.context, "地址不存在");
		}
		if (msg.what == 1017) {
			// This is a substring match: any URL containing article/detail opens a new screen, and
			// every other URL replaces the web view's current page.
			if(msg.obj.toString().contains("article/detail")){
				Intent intent = new Intent(fragment.context,TouTiaoDetailActivity.class);
				intent.putExtra("TTUrl",msg.obj.toString());
				fragment.context.startActivity(intent);
			}else{
				fragment.webView.loadUrl(msg.obj.toString());
			}

		}
		if (msg.what == 1000) {
			CommonUtils.showToast(fragment.context, fragment.getResources().getString(R.string.network_notavailable));
		}

		if (msg.what == 1032) {
			// The body is logged before any checks. Among this handler's codes, only 1032 closes
			// the dialog.
			CommonUtils.logDebug("TouTiaoFragment",msg.obj.toString());
			fragment.dismissDialog(fragment.progressDialog);
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					NewsParentEntity responseEntity = NewsParser.parseNews(fragment.context, msg.obj.toString());
					if (responseEntity.getCode().equals("1")) {

						// The featured list is used twice: first to choose the page to load, then
						// together with the latest list to build the channels.
						fragment.loadArticleUrl(responseEntity.getNews().getFeatured());

						fragment.buildChannelList(responseEntity.getNews().getLatest(),responseEntity.getNews().getFeatured());

					} else if (responseEntity.getCode().equals("4")) {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
						CommonUtils.logout(fragment.context, fragment.getActivity());
					} else {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
			}
		}
		if (msg.what == 1034) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					BaseEntity responseEntity = TokenResponseParser.parse(fragment.context, msg.obj.toString());
					if (responseEntity.getCode().equals("1")) {
						// An empty selectedIds loads the page with an empty query. Otherwise the
						// ids are appended exactly as stored, so "3,5" becomes id=3,5 with no
						// encoding.
						if(fragment.selectedIds.equals("")){
							fragment.webView.loadUrl("http://m.portal.example/app/article?");
						}else{
							fragment.webView.loadUrl("http://m.portal.example/app/article?id="+fragment.selectedIds);
						}
					} else if (responseEntity.getCode().equals("4")) {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
						CommonUtils.logout(fragment.context, fragment.getActivity());
					} else {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
			}
		}

	}
}
