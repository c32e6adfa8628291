/*
 * Callback that receives the Page object when the next page is requested.
 */
package com.selrevio.flightbooking.adapter;

public interface OnNextPagerListener {
    public void onNextPage(Page pageObj);
}
