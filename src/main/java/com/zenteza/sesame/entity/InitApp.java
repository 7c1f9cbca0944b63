/*
 * Empty subclass that carries only the shared code, message and protocol fields.
 */
package com.zenteza.sesame.entity;

public class InitApp extends BaseEntity {

}
