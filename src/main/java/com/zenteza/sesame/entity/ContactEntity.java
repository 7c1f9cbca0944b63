/*
 * Plain holder for a contact's name and address strings, with no validation; unset fields stay
 * null.
 */
package com.zenteza.sesame.entity;

public class ContactEntity {

	private String name;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
