/*
 * Bean holding a title and subtitle string for display; values are stored exactly as passed in.
 */
package com.zenteza.sesame.entity;

public class ProfileEntity {

	private String title;
	private String subtitle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

}
