/*
 * Main-thread handler that takes network responses for the planning fragment, keyed by message
 * code, and writes the results into the fragment's fields and views. Every message, whatever its
 * code, first closes the progress dialog. Code 1014 carries a plan response. It is parsed and,
 * depending on its code, clears needRefresh, clears AppData.parentEntity and shows the no-plan
 * popup, or logs out; the adapter is then refreshed only when both grade and country are set. Code
 * 1048 confirms a saved selection, and on success stores it, reloads it and requests the plan list
 * again.
 */
package com.zenteza.sesame.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.R;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.InitApp;
import com.zenteza.sesame.entity.ZenteZaParentEntity;
import com.zenteza.sesame.parser.ZenteZaPlanParser;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.PrefsHelper;

class GuiHuaHandler extends Handler {
	final GuiHuaFragment fragment;

	GuiHuaHandler( GuiHuaFragment fragment ) { this.fragment = fragment; }

	@Override
	public void handleMessage( Message msg ) {
		// This runs before the code checks, so any response, including an unrelated one, closes
		// the spinner.
		fragment.dismissDialog(fragment.progressDialog);
		// 1000 carries ready-made text, which is shown as a toast without parsing.
		if (msg.what == 1000) {
			CommonUtils.showToast(fragment.context, msg.obj.toString());
		}
		// 留学规划
		if(msg.what == 1014){
			// An empty body is reported as a network error, and a body that is not JSON is
			// reported as a JSON error; neither is parsed.
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					CommonUtils.logDebug("GuiHuaFragment",msg.obj.toString());
					ZenteZaParentEntity responseEntity = ZenteZaPlanParser.parseZenteZaPlan(fragment.context, msg.obj.toString());
					// Code 1 clears needRefresh. Code 2 counts as "no plan" only when its message
					// contains 数据. Code 4 ends the session. Any other code shows the server
					// message.
					if (responseEntity.getCode().equals("1")) {
						fragment.needRefresh=false;
					} else if(responseEntity.getCode().equals("2") && responseEntity.getMsg().contains("数据")){
						AppData.parentEntity=null;
						fragment.showNoPlanPopup(fragment.context);// 一个都没有显示制定计划的popup
					} else if (responseEntity.getCode().equals("4")) {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
						CommonUtils.logout(fragment.context, fragment.getActivity());
					} else {
						CommonUtils.showToast(fragment.context, responseEntity.getMsg());
					}

					// 年级和国家都已选择时才更新计划列表
					if(!TextUtils.isEmpty(fragment.grade)&&!fragment.grade.equals("-1")&&!TextUtils.isEmpty(fragment.country)&&!fragment.country.equals("-1")){
						fragment.updateAdapter(responseEntity);
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
				}
			} else {
				CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
			}
		}
		if (msg.what == 1048) {
			if (!TextUtils.isEmpty(msg.obj.toString())) {
				if (CommonUtils.isJsonObject(msg.obj.toString())) {
					InitApp initApp = SmsCodeParser.parseSmsCode(fragment.context, msg.obj.toString());
					if (initApp.getCode().equals("1")) {
						// The current grade and country are written to preferences before
						// loadSavedLocation and requestPlanList run, in that order.
						PrefsHelper.putValue(fragment.context,"初一",fragment.grade);
						PrefsHelper.putValue(fragment.context,"美国",fragment.country);

						fragment.loadSavedLocation();
						fragment.requestPlanList();//主动刷新
					} else if (initApp.getCode().equals("4")) {
						CommonUtils.showToast(fragment.context, initApp.getMsg());
						CommonUtils.logout(fragment.context, fragment.getActivity());
					} else {
						CommonUtils.showToast(fragment.context, initApp.getMsg());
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
