/*
 * Stand-in for umeng social share, which can't be had here.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
