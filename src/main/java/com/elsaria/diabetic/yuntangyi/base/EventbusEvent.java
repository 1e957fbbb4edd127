/*
 * Carries one string message, fixed at construction and read through getMsg.
 */
package com.elsaria.diabetic.yuntangyi.base;

public class EventbusEvent {
	private String mMsg;
	
	public EventbusEvent(String msg){
		this.mMsg = msg;
	} 
	public String getMsg(){
		return mMsg;
	}
}
