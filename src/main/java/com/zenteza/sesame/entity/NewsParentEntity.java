/*
 * Response wrapper nesting a news data object beside the shared status fields.
 */
package com.zenteza.sesame.entity;

public class NewsParentEntity extends BaseEntity{

	private NewsDataEntity news;
	public NewsDataEntity getNews() {
		return news;
	}
	public void setNews(NewsDataEntity news) {
		this.news = news;
	}
	
	
}
