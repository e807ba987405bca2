/*
 * Extends ArrayList with paging state for a result set. The caller stores the total row count, and
 * the page count and the 1-based first and last record numbers of the current page are derived
 * from it. setTotalRows uses the page size in force at that moment, so setRowsView must come first
 * for a new size to apply. Page moves go through setPageIndex, which keeps the record range in
 * step.
 */
package com.galvotec;

import com.lib.AppConfigs;

import java.io.Serializable;
import java.util.ArrayList;

public class FRows
extends ArrayList
implements Serializable {
	private int rowsView;
	private int totalRows;
	private int pagesCount;
	private String sort;
	public final static String NONE = "NONE";
	public final static String ASC = "ASC";
	public final static String DESC = "DESC";
	private int pageCurrent;
	private int firstRecord;
	public int lastRecord;
	private void initFields() {
		this.rowsView = AppConfigs.APP_ROWS_VIEW;
		this.sort = DESC;
	}
	public FRows() {
		super();
		initFields();
	}
	public void BCore() {
	}
	public int getRowsView() {
		return this.rowsView;
	}
	public void setRowsView(int rowsView) {
		// Zero or negative sizes are ignored and the previous size is kept.
		if (rowsView > 0) this.rowsView = rowsView;
	}
	public int getTotalRows() {
		return totalRows;
	}
	/**
	 * With rows present this moves to page 1. Otherwise the first and last record become -1 and
	 * the current page 0, which marks an empty range.
	 */
	public void resetOffset() {
		if (totalRows > 0)
			setPageIndex(1);
		else {
			this.lastRecord		= -1;
			this.firstRecord	= -1;
			this.pageCurrent	= 0;
		}
	}
	public void setTotalRows(int totalRows) {
		this.totalRows = (totalRows < 0? 0: totalRows);
		if (totalRows < 1) this.pagesCount = 0;
		else {
			// This is ceiling division: 25 rows at 10 per page gives 24/10 + 1 = 3 pages, and 20
			// rows gives 19/10 + 1 = 2.
			this.pagesCount = (totalRows - 1) / this.rowsView;//truong hop du phan le -> (int)
			this.pagesCount++;
			this.pageCurrent = 1;//default view first page
		}
		// With no rows the page count is 0, so the current page drops to 0 and the following
		// setPageIndex call changes nothing.
		if (this.pageCurrent > this.pagesCount) this.pageCurrent = this.pagesCount;
		setPageIndex(this.pageCurrent);
	}
	public void setPageIndex(int pageIndex) {
		if (havePageIndex(pageIndex)) {
			this.pageCurrent = pageIndex;
			// With 10 per page and 25 rows, page 2 gives 11 and 20, page 3 gives 21 and 25.
			this.firstRecord = (this.pageCurrent-1)* this.rowsView + 1;
			this.lastRecord = this.firstRecord + this.rowsView - 1;
			if (this.lastRecord > totalRows) this.lastRecord = totalRows;
		}
	}
	/**
	 * A page is reachable only while 1 <= pageIndex <= pagesCount and a current page has been set,
	 * so with no rows every index fails.
	 */
	public boolean havePageIndex(int pageIndex) {
		return pageIndex <= this.pagesCount &&
				pageIndex > 0 && this.pageCurrent > 0;
	}
	/**
	 * Both moves return the current page, which stays unchanged at the first or last page.
	 */
	public int nextPage() {
		if (haveNextPage()) setPageIndex(this.pageCurrent + 1);
		return this.pageCurrent;
	}
	public int prevPage() {
		if (havePrevPage()) setPageIndex(this.pageCurrent - 1);
		return this.pageCurrent;
	}
	public boolean haveNextPage() {
		return this.pageCurrent < this.pagesCount;
	}
	public boolean havePrevPage() {
		return this.pageCurrent > 1;
	}
	public int getPagesCount() {
		return pagesCount;
	}
	public void setPagesCount(int pagesCount) {
		this.pagesCount = pagesCount;
	}
	public String getSort() {
		return this.sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public int getPageCurrent() {
		return this.pageCurrent;
	}
	public void setPageCurrent(int pageCurrent) {
		this.pageCurrent = pageCurrent;
	}
	public int getFirstRecord() {
		return this.firstRecord;
	}
	public void setFirstRecord(int firstRecord) {
		this.firstRecord = firstRecord;
	}
	public int getLastRecord() {
		return this.lastRecord;
	}
	public void setLastRecord(int lastRecord) {
		this.lastRecord = lastRecord;
	}
}
