/*
 * Serializable card with a title, link, description and image string. Because it implements
 * Serializable it can be written with standard Java serialization; all four fields are plain
 * strings and nothing checks them.
 */
package com.zenteza.sesame.entity;

import java.io.Serializable;

public class ZenteZaEntity implements Serializable{

	private String title;
	private String url;
	private String desc;
	private String image;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
	
}
