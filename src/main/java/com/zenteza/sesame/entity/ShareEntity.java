/*
 * Share payload of title, content, picture and url strings, filled field by field by the share
 * parser; a key missing from the reply leaves its field null.
 */
package com.zenteza.sesame.entity;

public class ShareEntity {
	
	private String title;
	
	private String content;
	
	/**
	 * Filled from the reply's "pic" key, not from a key named picture.
	 */
	private String picture;
	
	private String url;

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

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
