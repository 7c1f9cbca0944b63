/*
 * Response wrapper carrying two untyped lists, grades and subjects, on top of the shared code and
 * message; either stays null unless set.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class CounGradeParent extends BaseEntity{

	private List grades;
	private List subjects;
	public List getGrades() {
		return grades;
	}
	public void setGrades(List grades) {
		this.grades = grades;
	}
	
	public void setSubjects(List subjects) {
		this.subjects = subjects;
	}
	public List getSubjects() {
		return subjects;
	}
	
	
}
