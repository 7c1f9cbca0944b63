/*
 * Plain notice with a category label and message text, both stored as the given strings.
 */
package com.zenteza.sesame.entity;

public class NoticeEntity {

	private String category;
	private String message;

	public String getMessage() {
		return message;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
