/*
 * Common response fields, an integer status and a message, inherited by both menu entities.
 */
package com.zenverex.gtouch.sdk.entity;

public class BaseEntity {
    public int status;
    public String msg;
}
