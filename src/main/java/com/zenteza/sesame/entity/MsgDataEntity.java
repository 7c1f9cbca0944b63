/*
 * Groups a tag string with a raw list of messages; the list's element type is not checked.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class MsgDataEntity {

	private String tag;
	private List messages;
	public List getMessages() {
		return messages;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setMessages(List messages) {
		this.messages = messages;
	}
	
	
}
