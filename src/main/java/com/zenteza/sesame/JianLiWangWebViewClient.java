/*
 * Intercepts every navigation in the web view. tel links open the dialer. A URL whose decoded form
 * starts with the sesame callback prefix and contains uid and token is cut down to its JSON part.
 * The credentials in it are saved to preferences, then message 1001 tells the handler to continue
 * sign-in. Any other URL is loaded again by the view itself, and true is returned in every case.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenteza.sesame.util.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器事件器
 * 
 * 
 */
class JianLiWangWebViewClient extends WebViewClient {

	final JianLiWangActivity activity;

	JianLiWangWebViewClient(JianLiWangActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			activity.startActivity(intent);
		} else {
			try {
				// Decoding first lets the JSON braces and quotes, which are percent-encoded in the
				// URL, be found by the string checks below.
				String decodeUrl = URLDecoder.decode(url, "UTF-8");
				if (decodeUrl.startsWith("http://sesame:")
						&& decodeUrl.contains("uid") && decodeUrl.contains("token")) {
					// 截取回调地址中的 JSON 登录信息
					decodeUrl = decodeUrl.substring(decodeUrl.indexOf("{"));
					// Keeps the text from the first "{" and drops the final character, whatever it
					// is; for example, a tail of {"uid":"7"}/ becomes {"uid":"7"}. With no "{" at
					// all, indexOf returns -1 and substring throws.
					decodeUrl = decodeUrl.substring(0, decodeUrl.length() - 1);
					try {
						JSONObject jsonObject = new JSONObject(decodeUrl);
						if (jsonObject.has("uid")) {
							PrefsHelper.putValue(activity.appContext, "0",
									jsonObject.getString("uid"));
						}
						if (jsonObject.has("token")) {
							PrefsHelper.putValue(activity.appContext, "Token",
									jsonObject.getString("token"));
						}
						// Posted after both stores, even if one key was absent, so the handler
						// reads whatever the preferences now hold.
						activity.handler.sendEmptyMessage(1001);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// The original, still-encoded URL is loaded, not the decoded one.
					activity.webView.loadUrl(url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
