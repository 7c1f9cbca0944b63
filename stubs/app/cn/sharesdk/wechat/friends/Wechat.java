// Stand-in for the social share SDK: the share target "Wechat" (WeChat friends); only its name is used.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
