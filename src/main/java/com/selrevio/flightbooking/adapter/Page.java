/*
 * Holds paging state for a list: page size, current page, page count and the 1-based first record
 * to fetch next, all moved forward or back from a total reported by the caller.
 */
package com.selrevio.flightbooking.adapter;

import android.util.Log;

/*
 * 列表的分页信息对象
 */
public class Page {
    public int pageSize = DEFAULT_PAGE_SIZE;

    public int total = 0;

    public int pageIndex = 1;

    public int totalPageIndexs;

    public int beginRecord = 1;

    public int prenum = 1;

    public static final int DEFAULT_PAGE_SIZE = 20;

    public Page() {
        this.pageSize = DEFAULT_PAGE_SIZE;
    };

    public Page(int page_size) {
        this.pageSize = page_size;
    }

    /**
     * Counts pages by rounding up, then steps forward if there is a next page. Example: total 45
     * with page size 20 gives 3 pages, so page 2 moves to 3 and returns true.
     */
    public boolean increase(int _total) {
        Log.e("===========", "total = " + this.total);
        this.total = _total;
        this.totalPageIndexs = _total / pageSize;
        if (_total % pageSize > 0)
            this.totalPageIndexs++;
        boolean retval = false;
        if (this.pageIndex < this.totalPageIndexs) {
            this.pageIndex++;
            retval = true;
        }
        return retval;
    }

    /**
     * Example: begin 1, size 20, total 45 leaves 45 − 20 = 25 records, so begin becomes 21 and the
     * method returns true. If a single page holds everything, begin moves past the total and it
     * returns false.
     */
    public boolean computeBeginRecord(int total) {
        boolean retVal = false;
        this.total = total;
        if (pageSize >= total) {
            this.beginRecord = this.beginRecord + total;
        } else {
            int remainVal = total - (this.beginRecord - 1 + this.pageSize);
            if (remainVal > 0) {
                retVal = true;
                this.beginRecord = this.beginRecord + this.pageSize;
            }
        }

        return retVal;
    }

    /**
     * Steps back one page; returns false when already on page 1.
     */
    public boolean decrease() {
        boolean retval = true;
        if (this.pageIndex > 1) {
            this.pageIndex--;
        } else {
            retval = false;
        }
        return retval;
    }
}
