/*
 * Result type of the user-info parser, carrying only the shared status fields.
 */
package com.zenteza.sesame.entity;

public class UserParent extends BaseEntity{

}
