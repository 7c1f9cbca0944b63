/*
 * Response wrapper that adds a raw, untyped list of assessments to the shared code and message
 * fields.
 */
package com.zenteza.sesame.entity;

import java.util.List;

public class AssessParentEntity extends BaseEntity{

	private List assessments;

	public List getAssessments() {
		return assessments;
	}

	public void setAssessments(List assessments) {
		this.assessments = assessments;
	}
	
	
}
