// Stand-in for the social share SDK: the share target "WechatMoments" (WeChat moments); only its name is used.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
