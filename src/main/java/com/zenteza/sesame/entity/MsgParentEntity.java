/*
 * Response wrapper nesting one message data object under the shared status fields.
 */
package com.zenteza.sesame.entity;

public class MsgParentEntity extends BaseEntity{

	private MsgDataEntity data;

	public MsgDataEntity getData() {
		return data;
	}

	public void setData(MsgDataEntity data) {
		this.data = data;
	}
	
	
}
