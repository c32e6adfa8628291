/*
 * Callbacks that a day-price bar fires for its back, current-day and forward controls.
 */
package com.selrevio.flightbooking.ui.widget;

public interface DayListener {
	public void AfterDayListener();

	public void YesterDayListener();

	public void TodayListener();
}
