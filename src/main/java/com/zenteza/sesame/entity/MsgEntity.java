/*
 * Serializable record for one message: title, content, time, sender and type, all kept as plain
 * strings. The time stays text, so any ordering or formatting is left to the code that reads it.
 */
package com.zenteza.sesame.entity;

import java.io.Serializable;

public class MsgEntity implements Serializable{

	private String title;
	private String content;
	private String time;
	private String sender;
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	
	
}
