/*
 * Pairs the shared status fields with the share payload built by the share parser.
 */
package com.zenteza.sesame.entity;

public class ShareParentEntity extends BaseEntity{
	
	private ShareEntity share;

	public ShareEntity getShare() {
		return share;
	}

	public void setShare(ShareEntity share) {
		this.share = share;
	}
	
}
