/*
 * Serializable holder of public fields for a hotel entry: rate and review strings, coordinates,
 * star, id and name.
 */
package com.selrevio.flightbooking.Model;

import java.io.Serializable;

public class HotelModel implements Serializable{

	public String lowRates;
	public String scoreReview;
	public double longitude;
	public double latitude;
	
	public String star;
	public String hotelId;
	public String hotelName;
	
	
}
