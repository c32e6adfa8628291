/*
 * Plain holder of public string fields for a person entry on an order: person and certificate
 * details, name, trip, PNR, back flag and statuses, and insureNum.
 */
package com.selrevio.flightbooking.Model;

public class OrderDetailModel {
    public String personNo;
    public String certNo;
    public String cstmName;
    public String tripNo;
    public String pnr;
    public String certDesc;
    public String certType;
    public String backFlag;
    public String backStatus;
    public String backStatus2;
    public String insureNum;
}
