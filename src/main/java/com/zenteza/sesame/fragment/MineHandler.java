/*
 * Main-thread handler for the profile fragment that turns message codes into UI work. Codes 1 to 3
 * report share results, and 100 closes the points popup. The 1000-range codes and 101 carry server
 * responses as text: each is checked for emptiness and JSON shape, parsed by its own parser, then
 * acted on by response code. Code 4 logs the user out in every case except 101, and other failures
 * show the server message. The handler updates the fragment's views, the static
 * AppData.signInState and stored values such as the points total.
 */
package com.zenteza.sesame.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenteza.sesame.R;
import com.zenteza.sesame.app.AppData;
import com.zenteza.sesame.entity.BaseEntity;
import com.zenteza.sesame.entity.ShareParentEntity;
import com.zenteza.sesame.parser.BaseParser;
import com.zenteza.sesame.parser.InitAppParser;
import com.zenteza.sesame.parser.LoginResponseParser;
import com.zenteza.sesame.parser.ShareResponseParser;
import com.zenteza.sesame.parser.SmsCodeParser;
import com.zenteza.sesame.parser.TokenResponseParser;
import com.zenteza.sesame.util.CommonUtils;
import com.zenteza.sesame.util.DisplayOptions;
import com.zenteza.sesame.util.PrefsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class MineHandler extends Handler {
	final MineFragment fragment;

	MineHandler( MineFragment fragment ) { this.fragment = fragment; }

	@Override
	public void handleMessage( Message msg ) {
		switch (msg.what) {
			case 100:
				// Message 100 arrives one second after MineDelayedDismissRunnable runs. The popup
				// field may still be null at that point, so it is checked first.
				if(null != fragment.pointsPopup)
				fragment.pointsPopup.dismiss();
				break;
			// BaseShare分享回调
			case 1:
				CommonUtils.showToast(fragment.context, "分享成功");
				break;
			case 2:
				CommonUtils.showToast(fragment.context, "取消分享");
				break;
			case 3:
				// msg.obj is appended by string concatenation, so a null reason prints as "null".
				CommonUtils.showToast(fragment.context, "分享失败" + msg.obj);
				break;

			case 1000:
				CommonUtils.showToast(fragment.context, msg.obj.toString());
				break;
			case 1035:
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					CommonUtils.logDebug("MineFragment",msg.obj.toString());
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						BaseEntity responseEntity = LoginResponseParser.parse(fragment.context, msg.obj.toString());
						// The response code is stored in signInState whatever its value.
						AppData.signInState = CommonUtils.parseIntSafe(responseEntity.getCode());
						if (responseEntity.getCode().equals("1")) {
							// Both values are read before the write, so the stored and displayed
							// totals match. For example, a stored 20 with a stored award of 5
							// saves and shows 25.
							String pointsInfo = PrefsHelper.getString(fragment.context, "0个", "0个");
							String scoreNum = PrefsHelper.getString(fragment.context, "QianDaoscore", "QianDaoscore");
							PrefsHelper.putValue(fragment.context, "0个", ""
									+ (CommonUtils.parseIntSafe(pointsInfo) + CommonUtils.parseIntSafe(scoreNum)));
							fragment.pointsView.setText(CommonUtils.parseIntSafe(pointsInfo)+ CommonUtils.parseIntSafe(scoreNum)+"");
							fragment.showPointsToast(fragment.context,scoreNum);
							fragment.updateSignButton("1");
						} else if (responseEntity.getCode().equals("3")) {
							// Code 3 puts the button into the same state "1" as success but adds
							// no points and shows no toast.
							fragment.updateSignButton("1");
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
				break;
			case 1038:
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					CommonUtils.logDebug("MineFragment",msg.obj.toString());
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						// On success the view shows the stored total, and the value stored under
						// QianDaoState both replaces signInState and sets the button.
						BaseEntity responseEntity = BaseParser.parseBase(fragment.context, msg.obj.toString());
						if (responseEntity.getCode().equals("1")) {
							fragment.pointsView.setText(PrefsHelper.getString(fragment.context, "0个", "0个"));
							String code = PrefsHelper.getString(fragment.context, "QianDaoState", "QianDaoState");
							AppData.signInState = CommonUtils.parseIntSafe(code);
							fragment.updateSignButton(code);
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
				break;
			case 1009:
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						BaseEntity baseEntity = SmsCodeParser.parseSmsCode(fragment.context, msg.obj.toString());
						// Replies to the type-1 invite request sent by MineShareClickListener.
						// Success needs both the message "success" and code 1, and the text sent
						// is the stored DXContent, or empty when none is stored.
						if (baseEntity.getMsg().equals("success") && baseEntity.getCode().equals("1")) {
							String smsContent = PrefsHelper.getString(fragment.context, "DXContent", "");
							fragment.sendSms(smsContent);
						} else if (baseEntity.getCode().equals("4")) {
							CommonUtils.showToast(fragment.context, baseEntity.getMsg());
							CommonUtils.logout(fragment.context, fragment.getActivity());
						} else {
							CommonUtils.showToast(fragment.context, baseEntity.getMsg());
						}
					} else {
						CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
				}
				break;
			case 1029:
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					CommonUtils.logDebug("MineFragment","上传头像成功返回数据：" + msg.obj.toString());
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						BaseEntity baseEntity1 = InitAppParser.parseInitApp(fragment.context,msg.obj.toString());
						if (baseEntity1.getCode().equals("1")) {
							CommonUtils.showToast(fragment.context, "上传成功");
							// Displays the URL stored under UserFace as a circle, falling back to
							// the key text itself when nothing is stored.
							String url = PrefsHelper.getString(fragment.context, "UserFace", "UserFace");
							ImageLoader.getInstance().displayImage(
									url, fragment.avatarView, DisplayOptions.buildCircleOptions());
						} else if (baseEntity1.getCode().equals("4")) {
							CommonUtils.showToast(fragment.context, baseEntity1.getMsg());
							CommonUtils.logout(fragment.context, fragment.getActivity());
						} else {
							CommonUtils.showToast(fragment.context, baseEntity1.getMsg());
						}
					} else {
						CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
				}
				break;
			case 1010:
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						// Replies to the type-0 invite request from MineShareNetworkClickListener.
						// The share data is kept on the fragment before shareContent uses it.
						ShareParentEntity shareEntity = ShareResponseParser.parse(fragment.context, msg.obj.toString());
						if (shareEntity.getCode().equals("1")) {
							fragment.shareData = shareEntity.getShare();
							fragment.shareContent(fragment.shareData);
						} else if (shareEntity.getCode().equals("4")) {
							CommonUtils.showToast(fragment.context, shareEntity.getMsg());
							CommonUtils.logout(fragment.context, fragment.getActivity());
						} else {
							CommonUtils.showToast(fragment.context, shareEntity.getMsg());
						}
					} else {
						CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
				}
				break;
			case 101:
				// Among this handler's codes, only 101 closes the progress dialog. Success is
				// silent, failures only show the message, and code 4 does not log out here.
				fragment.dismissDialog(fragment.progressDialog);
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					if (CommonUtils.isJsonObject(msg.obj.toString())) {
						BaseEntity baseEntity = TokenResponseParser.parse(fragment.context, msg.obj.toString());
						if (!baseEntity.getCode().equals("1")) {
							CommonUtils.showToast(fragment.context, baseEntity.getMsg());
						}
					} else {
						CommonUtils.showToast(fragment.context, fragment.getString(R.string.json_error));
					}
				} else {
					CommonUtils.showToast(fragment.context, fragment.getString(R.string.network_error));
				}
				break;
		}
	}
}
