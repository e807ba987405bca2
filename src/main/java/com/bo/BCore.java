/*
 * A list of rows that also carries paging state: total rows, rows per page, page count, current
 * page, and the 1-based first and last record numbers of that page. setTotalRows derives the page
 * count and moves to a valid page. setPageIndex, nextPage and prevPage recompute the record bounds
 * from the chosen page.
 */
package com.bo;

import com.lib.AppConfigs;

import java.io.Serializable;
import java.util.ArrayList;

public class BCore extends ArrayList implements Serializable {

    public static final String ASC = "ASC";
    public static final String DESC = "DESC";
    public static final String NONE = "NONE";
    /**
     * Starts from the configured default; setRowsView ignores values below 1.
     */
    private int rowsView = AppConfigs.APP_ROWS_VIEW;
    private int totalRows;
    private int pagesCount;
    private int pageCurrent;
    private String sort = DESC;
    private int firstRecord;
    public int lastRecord;


    public BCore() {
    }

    public void BCore() {
    }

    public int getRowsView() {
        return rowsView;
    }

    public void setRowsView(int rowsView) {
        if (rowsView > 0) {
            this.rowsView = rowsView;
        }
    }

    public int getTotalRows() {
        return totalRows;
    }

    /**
     * With no rows the bounds become -1 and the page 0; otherwise it goes to page 1.
     */
    public void resetOffset() {
        if (totalRows > 0) {
            setPageIndex(1);
        } else {
            lastRecord = -1;
            firstRecord = -1;
            pageCurrent = 0;
        }
    }

    /**
     * Example: 45 rows at 20 per page gives (45-1)/20 = 2, plus 1, so 3 pages, and the page is set
     * to 1 with records 1 to 20. With fewer than 1 row the count is 0, the page is clamped to 0,
     * and the bounds are left unchanged.
     */
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows < 0 ? 0 : totalRows;
        if (totalRows < 1) {
            pagesCount = 0;
        } else {
            pagesCount = (totalRows - 1) / rowsView;
            pagesCount++;
            pageCurrent = 1;
        }
        if (pageCurrent > pagesCount) {
            pageCurrent = pagesCount;
        }
        setPageIndex(pageCurrent);
    }

    public void setPageIndex(int pageIndex) {
        if (havePageIndex(pageIndex)) {
            pageCurrent = pageIndex;
            // Example: page 3 of 45 rows at 20 per page gives first 41 and last 60, capped to 45.
            firstRecord = (pageCurrent - 1) * rowsView + 1;
            lastRecord = firstRecord + rowsView - 1;
            if (lastRecord > totalRows) {
                lastRecord = totalRows;
            }
        }
    }

    public boolean havePageIndex(int pageIndex) {
        // A page is valid only within 1..pagesCount and while the current page is above 0, which
        // setTotalRows ensures once there are rows.
        return pageIndex <= pagesCount && pageIndex > 0 && pageCurrent > 0;
    }

    public int nextPage() {
        if (haveNextPage()) {
            setPageIndex(pageCurrent + 1);
        }
        return pageCurrent;
    }

    public int prevPage() {
        if (havePrevPage()) {
            setPageIndex(pageCurrent - 1);
        }
        return pageCurrent;
    }

    public boolean haveNextPage() {
        return pageCurrent < pagesCount;
    }

    public boolean havePrevPage() {
        return pageCurrent > 1;
    }

    public int getPagesCount() {
        return pagesCount;
    }

    public void setPagesCount(int pagesCount) {
        this.pagesCount = pagesCount;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPageCurrent() {
        return pageCurrent;
    }

    public void setPageCurrent(int pageCurrent) {
        this.pageCurrent = pageCurrent;
    }

    public int getFirstRecord() {
        return firstRecord;
    }

    public void setFirstRecord(int firstRecord) {
        this.firstRecord = firstRecord;
    }

    public int getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(int lastRecord) {
        this.lastRecord = lastRecord;
    }
}
