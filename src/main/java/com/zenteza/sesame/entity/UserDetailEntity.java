/*
 * Collects a user's real name, nickname, avatar path, stage and country as strings while the
 * user-info parser reads a reply. Nothing here converts or checks the values.
 */
package com.zenteza.sesame.entity;

public class UserDetailEntity {

	private String realName;
	private String nickname;
	
	private String avatar; 
    private String stage;
	private String country;
	
	public void setCountry(String country) {
		this.country = country;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	public void setStage(String stage) {
		this.stage = stage;
	}
	
	
}
