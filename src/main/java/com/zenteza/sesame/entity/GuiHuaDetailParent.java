/*
 * Response wrapper adding one untyped list of details to the shared status fields.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class GuiHuaDetailParent extends BaseEntity{

	private List details;

	public List getDetails() {
		return details;
	}

	public void setDetails(List details) {
		this.details = details;
	}
	
	
}
