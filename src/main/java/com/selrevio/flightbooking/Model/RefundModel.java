/*
 * Holder of public fields: person, certificate, name, trip, type and status strings, plus two
 * check flags and an index.
 */
package com.selrevio.flightbooking.Model;

public class RefundModel {
    public String backStatus;
    public String certNo;
    public String cstmName;
    public String personNo;
    public String tripNo;
    public String type;
    public boolean isChecked;
    public boolean isReturnCheck;
    public int index;
}
