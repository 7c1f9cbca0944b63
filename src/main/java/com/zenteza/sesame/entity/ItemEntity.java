/*
 * Plain pair of display text and an icon string; neither value is checked or converted.
 */
package com.zenteza.sesame.entity;

public class ItemEntity {

	private String text;
	private String icon;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
