/*
 * Bean for a labelled course with a code and a raw item list; it does not extend the shared
 * response envelope, so it carries no status fields.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class CourseEntity {


	private String label;
	private String code;
	private List items;
	
	public String getLabel() {
		return label;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public List getItems() {
		return items;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
}
