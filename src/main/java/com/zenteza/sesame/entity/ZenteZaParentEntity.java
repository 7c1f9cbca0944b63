/*
 * Response wrapper adding a raw list of items to the shared status fields.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class ZenteZaParentEntity extends BaseEntity{

	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
	
	
}
