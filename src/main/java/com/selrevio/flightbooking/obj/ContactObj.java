/*
 * Mutable Serializable bean for one contact: name, phone number, ID card number, ticket model, and
 * a checked flag. Each string starts as the empty string, so a getter returns null only after a
 * setter has stored null.
 */
package com.selrevio.flightbooking.obj;

import java.io.Serializable;

/**
 * 说明：
 * 联系人实体类
 *
 */
public class ContactObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ContactName = "";
	private String phoneNum = "";
	private String IDCardNum = "";
	private String TicketModel = "";
	/**
	 * Boxed Boolean: setIscheck(null) makes getIscheck return null, and unboxing that value throws
	 * a NullPointerException.
	 */
	private Boolean Ischeck = false;
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String contactName) {
		ContactName = contactName;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public String getIDCardNum() {
		return IDCardNum;
	}
	public void setIDCardNum(String iDCardNum) {
		IDCardNum = iDCardNum;
	}
	public String getTicketModel() {
		return TicketModel;
	}
	public void setTicketModel(String ticketModel) {
		TicketModel = ticketModel;
	}
	public Boolean getIscheck() {
		return Ischeck;
	}
	public void setIscheck(Boolean ischeck) {
		Ischeck = ischeck;
	}

}
