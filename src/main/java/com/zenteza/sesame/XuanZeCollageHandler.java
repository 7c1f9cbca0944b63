/*
 * Drives XuanZeCollageActivity's web view from messages with separate if checks; each message has
 * one what value, so at most one branch runs. 1017 records and loads a URL, 1016 sets the status
 * text, 1039 opens the dialer, 1015 toasts, and 1000 loads msg.obj.
 */
package com.zenteza.sesame;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenteza.sesame.util.CommonUtils;

/**
 * 选择学校程序的Handler
 */
class XuanZeCollageHandler extends Handler {

    final XuanZeCollageActivity xuanZeCollageActivity;

    XuanZeCollageHandler(XuanZeCollageActivity xuanZeCollageActivity) {
        this.xuanZeCollageActivity = xuanZeCollageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1015)
            CommonUtils.showToast(xuanZeCollageActivity.appContext, "地址不存在");
        if (msg.what == 1017) {
            CommonUtils.logDebug("TAG", msg.obj.toString());
            // schoolUrl is updated and added to urlHistory before loading, so the last history
            // entry is the page being loaded.
            xuanZeCollageActivity.schoolUrl = msg.obj.toString();
            // 保存历史记录
            xuanZeCollageActivity.urlHistory.add(xuanZeCollageActivity.schoolUrl);
            // 加载页面
            xuanZeCollageActivity.webView.loadUrl(xuanZeCollageActivity.schoolUrl);
        }
        if (msg.what == 1039) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(msg.obj.toString()));
            xuanZeCollageActivity.startActivity(callIntent);
        }
        if (msg.what == 1016) {
            // Only the exact not-found text hides the web view; nothing in this handler shows it
            // again.
            if (msg.obj.toString().equals("找不到网页")) {
                xuanZeCollageActivity.webView.setVisibility(View.INVISIBLE);
            }
            xuanZeCollageActivity.statusText.setText(msg.obj.toString());

        }

        // Unlike the other handlers, 1000 here treats msg.obj as an address and loads it instead
        // of showing a toast.
        if (msg.what == 1000) {
            xuanZeCollageActivity.webView.loadUrl(msg.obj.toString());
        }
    }
}
