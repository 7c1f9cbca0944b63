/*
 * Describes a school by name, city and country, each an independent string with no validation, so
 * any of them may be null or empty.
 */
package com.zenteza.sesame.entity;

public class SchoolEntity {
	private String name;
	private String city;
	private String country;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

}
