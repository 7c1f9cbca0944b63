/*
 * Wraps each server call as a static method that packs its arguments into form parameters and
 * posts them asynchronously through HttpClient.post2. No method returns a result. On success the
 * response body reaches the caller's Handler as a Message whose what equals the handlerWhat passed
 * in. On failure a Message with what 1000 and an error string arrives instead, so callers tell
 * replies apart by that what value. The methods share no state and need no particular call order.
 */
package com.zenteza.sesame.http;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ApiClient {
	/**
	 * The three paging values are added as integers rather than strings; what they mean is decided
	 * by the server.
	 */
	public static void getMsgList(Context context,String uid,String token,int pageno,int pagenum,int maxmsgid,Handler handler,int handlerWhat){
		RequestParams myMsgListParams= new RequestParams();
		myMsgListParams.put("uid", uid);
		myMsgListParams.put("token",token);
		myMsgListParams.put("pageno",pageno);
		myMsgListParams.put("pagenum", pagenum);
		myMsgListParams.put("maxmsgid", maxmsgid);
		HttpClient.post2("http://app.example/sesame/1.0/mymsglist?",myMsgListParams , context, handler, handlerWhat);
	}
	/**
	 * Posts only the mobile number and ukey; any result arrives later on the handler.
	 */
	public static void sendCode(Context context,String usermobile,String ukey,Handler handler,int handlerWhat){
		RequestParams sendCodeParams = new RequestParams();
		sendCodeParams.put("usermobile", usermobile);
		sendCodeParams.put("ukey", ukey);
		HttpClient.post2("http://app.example/sesame/1.0/sendcode?",sendCodeParams , context, handler, handlerWhat);
	}
	public static void uploadUserFace(Context context,String uid,String token,File userface,Handler handler,int handlerWhat){
		RequestParams uploadUserFaceParams = new RequestParams();
		uploadUserFaceParams.put("uid", uid);
        uploadUserFaceParams.put("token", token);
		try {
			// If the file does not exist, the exception is printed and the request is still
			// posted, carrying only uid and token.
			uploadUserFaceParams.put("userface", userface);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpClient.post2("http://app.example/sesame/1.0/uploadpic?",uploadUserFaceParams , context, handler, handlerWhat);
	}
	public static void login(Context context,String usermobile,String userpass,String ukey,Handler handler,int handlerWhat){
		RequestParams loginParams = new RequestParams();
		// The mobile number is sent under the key userid, not usermobile as in sendCode.
		loginParams.put("userid",usermobile);
		loginParams.put("userpass",userpass);
		loginParams.put("ukey",ukey);
		HttpClient.post2("http://app.example/sesame/1.0/login?",loginParams , context, handler, handlerWhat);
	}
	public static void resetPassword(Context context,String usermobile,String userpass,String ukey,String validcode,Handler handler,int handlerWhat){
	    RequestParams resetPasswdParams = new RequestParams();
	    // Uses the same userid mapping as login, and adds the validcode the user received.
	    resetPasswdParams.put("userid",usermobile);  
	    resetPasswdParams.put("userpass",userpass);
	    resetPasswdParams.put("ukey",ukey);
	    resetPasswdParams.put("validcode",validcode);
		HttpClient.post2("http://app.example/sesame/1.0/fsetpwd?",resetPasswdParams , context, handler, handlerWhat);
	}
	/**
	 * Sends the new phone, its code and a password together with uid and token in one request.
	 */
	public static void bindUserPhone(Context context,String uid,String token,String phone,String code,String password,Handler handler,int handlerWhat){
	    RequestParams bindUserPhoneParams = new RequestParams();
	    bindUserPhoneParams.put("uid",uid);  
        bindUserPhoneParams.put("token",token);
        bindUserPhoneParams.put("phone",phone);
        bindUserPhoneParams.put("code",code);
        bindUserPhoneParams.put("password",password);
        HttpClient.post2("http://app.example/sesame/1.0/user/bindUserPhone?",bindUserPhoneParams , context, handler, handlerWhat);
	}
	public static void setPassword(Context context,String usermobile,String userpass,String code,String ukey,String stage,String country,Handler handler,int handlerWhat){
		RequestParams setPasswordParams = new RequestParams();
		setPasswordParams.put("usermobile",usermobile);
		setPasswordParams.put("userpass",userpass);
		setPasswordParams.put("ukey",ukey);
		// The code argument is sent under the key validcode, and stage and country travel in the
		// same request as the password.
		setPasswordParams.put("validcode", code);
		setPasswordParams.put("stage", stage);
		setPasswordParams.put("country", country);
		HttpClient.post2("http://app.example/sesame/1.0/setpwd?",setPasswordParams , context, handler, handlerWhat);
	}
	
	/**
	 * Parameters are added in a different order from the signature, with device before udid; order
	 * does not matter because they are sent as named form fields.
	 */
	public static void initApp(Context context,String udid,String device,String net,String pf,String ver,String uid,String userSign,Handler handler,int handlerWhat){
		RequestParams initParams = new RequestParams();
		initParams.put("device",device);
		initParams.put("net",net);
		initParams.put("udid",udid);
		initParams.put("pf",pf);
		initParams.put("ver",ver);
		initParams.put("uid",uid);
		initParams.put("userSign",userSign);
		HttpClient.post2("http://app.example/sesame/1.0/init?",initParams , context, handler, handlerWhat);
	}
	/**
	 * Passes all ten filter strings as given, with no validation or default values applied here.
	 */
	public static void getScreeningConditions(Context context,String uid,String token,String level,String stage_now,String stage_target,String language,String cost_low,String semester,String immigrant,String work_visa,Handler handler,int handlerWhat){
		RequestParams getScreeningConditionsParams = new RequestParams();
		getScreeningConditionsParams.put("uid",uid);
		getScreeningConditionsParams.put("token",token);
		getScreeningConditionsParams.put("level",level);
		getScreeningConditionsParams.put("stage_now",stage_now);
		getScreeningConditionsParams.put("stage_target",stage_target);
		getScreeningConditionsParams.put("language",language);
		getScreeningConditionsParams.put("cost_low",cost_low);
		getScreeningConditionsParams.put("semester",semester);
		getScreeningConditionsParams.put("immigrant",immigrant);
		getScreeningConditionsParams.put("work_visa",work_visa);
		HttpClient.post2("http://app.example/sesame/1.0/assessment/getScreeningConditions",getScreeningConditionsParams , context, handler, handlerWhat);
	}
	/**
	 * Takes the same arguments as sendCode but posts them to a separate endpoint.
	 */
	public static void sendFindPwdCode(Context context,String usermobile,String ukey,Handler handler,int handlerWhat){
		RequestParams sendFindPwdCodeParams = new RequestParams();
		sendFindPwdCodeParams.put("usermobile",usermobile);
		sendFindPwdCodeParams.put("ukey",ukey);
		HttpClient.post2("http://app.example/sesame/1.0/fsendcode?",sendFindPwdCodeParams , context, handler, handlerWhat);
	}
	/**
	 * The type string is forwarded as given; which values are accepted is up to the server.
	 */
	public static void signIn(Context context,String uid,String token,String type,Handler handler,int handlerWhat){
		RequestParams sendSignInParams = new RequestParams();
		sendSignInParams.put("uid",uid);
		sendSignInParams.put("token",token);
		sendSignInParams.put("type",type);
		HttpClient.post2("http://app.example/sesame/1.0/signin?",sendSignInParams , context, handler, handlerWhat);
		
	}
	/**
	 * Sends old and new passwords with uid and token; nothing here checks that they differ or are
	 * non-empty.
	 */
	public static void changePassword(Context context,String uid,String oldpass,String newpass,String token,Handler handler,int handlerWhat){
		RequestParams sendChangePwdParams = new RequestParams();
		sendChangePwdParams.put("uid",uid);
		sendChangePwdParams.put("oldpass",oldpass);
		sendChangePwdParams.put("newpass",newpass);
		sendChangePwdParams.put("token",token);
		HttpClient.post2("http://app.example/sesame/1.0/changepwd?",sendChangePwdParams , context, handler, handlerWhat);
		
	}
	/**
	 * The five alert settings are strings, so the caller chooses their encoding; all are posted in
	 * one request.
	 */
	public static void updateMsgAlert(Context context,String uid,String token,String newnotice,String vibrate,String sound,String night,String smsflag,Handler handler,int handlerWhat){
		RequestParams msgAlertParams = new RequestParams();
		msgAlertParams.put("uid", uid);
		msgAlertParams.put("token", token);
		msgAlertParams.put("newnotice", newnotice);
		msgAlertParams.put("vibrate", vibrate);
		msgAlertParams.put("sound", sound);
		msgAlertParams.put("night", night);
		msgAlertParams.put("smsflag", smsflag);
		HttpClient.post2("http://app.example/sesame/1.0/msgalert?",msgAlertParams , context, handler, handlerWhat);
	}
	/**
	 * Needs only uid and token; unlike getPlanInfo, it takes no fid.
	 */
	public static void getPlanList(Context context,String uid,String token,Handler handler,int handlerWhat){
		RequestParams getPlanListParams = new RequestParams();
	    getPlanListParams.put("uid", uid);
	    getPlanListParams.put("token", token);
	    HttpClient.post2("http://app.example/sesame/1.0/getplanlist?",getPlanListParams , context, handler, handlerWhat);
	}
	/**
	 * Uses phone rather than usermobile as the key, and adds a type string alongside ukey.
	 */
	public static void sendLoginCode(Context context,String phone,String ukey,String type,Handler handler,int handlerWhat){
		RequestParams sendLoginCodeParams = new RequestParams();
	    sendLoginCodeParams.put("phone", phone);
	    sendLoginCodeParams.put("ukey", ukey);
	    sendLoginCodeParams.put("type", type);
	    HttpClient.post2("http://app.example/sesame/1.0/Login/sendCode?",sendLoginCodeParams , context, handler, handlerWhat);
	}
	/**
	 * Changes one field per call, named by infoname, with its new value in infocontent.
	 */
	public static void updateUserInfo(Context context,String uid,String infoname,String infocontent,String token,Handler handler,int handlerWhat){
		RequestParams updInfoParams = new RequestParams();
	    updInfoParams.put("uid", uid);
	    updInfoParams.put("infoname", infoname);
	    updInfoParams.put("infocontent", infocontent);
	    updInfoParams.put("token", token);
	    HttpClient.post2("http://app.example/sesame/1.0/upduserinfo?",updInfoParams , context, handler, handlerWhat);
	}
	/**
	 * The raw response body is handed to the handler as a String, unparsed.
	 */
	public static void getUserInfo(Context context,String uid,String token,Handler handler,int handlerWhat){
	    RequestParams getUserInfoParams = new RequestParams();
	    getUserInfoParams.put("uid", uid);
	    getUserInfoParams.put("token", token);
	    HttpClient.post2("http://app.example/sesame/1.0/user/getUserInfo?",getUserInfoParams , context, handler, handlerWhat);
	}
	/**
	 * Posts free text in content with no length or emptiness check.
	 */
	public static void sendFeedback(Context context,String uid,String token,String content,Handler handler,int handlerWhat){
	    RequestParams sendFeedbackParams = new RequestParams();
	    sendFeedbackParams.put("uid", uid);
	    sendFeedbackParams.put("token", token);
	    sendFeedbackParams.put("content", content);
	    HttpClient.post2("http://app.example/sesame/1.0/feedback?",sendFeedbackParams , context, handler, handlerWhat);
	}
	/**
	 * Sets the status of a single message, identified by umid.
	 */
	public static void updateMsgStatus(Context context,String uid,String token,String umid,String status,Handler handler,int handlerWhat){
	    RequestParams updateMyMsgStatusParams = new RequestParams();
	    updateMyMsgStatusParams.put("uid", uid);
	    updateMyMsgStatusParams.put("token", token);
	    updateMyMsgStatusParams.put("umid", umid);
	    updateMyMsgStatusParams.put("status", status);
	    HttpClient.post2("http://app.example/sesame/1.0/mymsgstatus?",updateMyMsgStatusParams , context, handler, handlerWhat);
	}
	/**
	 * Only uid and token are sent.
	 */
	public static void getNewsTagList(Context context,String uid,String token,Handler handler,int handlerWhat){
	    RequestParams getNewsTagListParams = new RequestParams();
	    getNewsTagListParams.put("uid", uid);
	    getNewsTagListParams.put("token", token);
	    HttpClient.post2("http://app.example/sesame/1.0/newstaglist?",getNewsTagListParams , context, handler, handlerWhat);
	}
	/**
	 * Subscribes to one tag, given by name, per request.
	 */
	public static void subscribeTag(Context context,String uid,String token,String tagname,Handler handler,int handlerWhat){
	    RequestParams subscribeTagParams = new RequestParams();
	    subscribeTagParams.put("uid", uid);
	    subscribeTagParams.put("token", token);
	    subscribeTagParams.put("tagname", tagname);
	    HttpClient.post2("http://app.example/sesame/1.0/usersubscribe?",subscribeTagParams , context, handler, handlerWhat);
	}
	/**
	 * Sends stage and country together, whereas updateUserInfo sets one named field per call.
	 */
	public static void setCountryAndStage(Context context,String uid,String stage,String country,String token,Handler handler,int handlerWhat){
		RequestParams setCountryStageParams = new RequestParams();
	    setCountryStageParams.put("uid", uid);
	    setCountryStageParams.put("stage", stage);
	    setCountryStageParams.put("country", country);
	    setCountryStageParams.put("token", token);
	    HttpClient.post2("http://app.example/sesame/1.0/upduserinfo/setCountryAndStage/?",setCountryStageParams , context, handler, handlerWhat);
	}
	
	//bindthird/geturl/
	public static void getThirdBindUrl(Context context,String ukey,String thirdtype,Handler handler,int handlerWhat){
		// Sends no uid or token, only ukey and thirdtype.
		RequestParams loginParams = new RequestParams();
		loginParams.put("ukey",ukey);
		loginParams.put("thirdtype",thirdtype);
		HttpClient.post2("http://app.example/sesame/1.0/bindthird/geturl/?",loginParams , context, handler, handlerWhat);
	}
	//getplaninfo
	public static void getPlanInfo(Context context,String uid,String token,String fid,Handler handler,int handlerWhat){
		// Selects a single plan by fid, alongside uid and token.
		RequestParams getPlanInfoParams = new RequestParams();
	    getPlanInfoParams.put("uid", uid);
	    getPlanInfoParams.put("token", token);
	    getPlanInfoParams.put("fid", fid);
		HttpClient.post2("http://app.example/sesame/1.0/getplaninfo?",getPlanInfoParams , context, handler, handlerWhat);
	}
	//获取已邀请列表
	public static void getInvite(Context context,String uid,String token,String invitetype,Handler handler,int handlerWhat){
		// invitetype is forwarded as given; the variable name matches getPlanInfo, but a new
		// parameter object is built here.
		RequestParams getPlanInfoParams = new RequestParams();
		getPlanInfoParams.put("uid", uid);
		getPlanInfoParams.put("token", token);
		getPlanInfoParams.put("invitetype", invitetype);
		HttpClient.post2("http://app.example/sesame/1.0/getinvite?",getPlanInfoParams , context, handler, handlerWhat);
	}
}
