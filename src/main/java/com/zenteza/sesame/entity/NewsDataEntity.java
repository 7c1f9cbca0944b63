/*
 * Holds two independent raw lists, featured and latest; each stays null until its setter runs.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class NewsDataEntity {
	private List featured;
	private List latest;
	public List getFeatured() {
		return featured;
	}
	public void setFeatured(List featured) {
		this.featured = featured;
	}
	public List getLatest() {
		return latest;
	}
	public void setLatest(List latest) {
		this.latest = latest;
	}
	
	
}
