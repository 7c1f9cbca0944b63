// Stand-in for the social share SDK: the share target "QQ" (QQ friends); only its name is used.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
