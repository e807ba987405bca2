/*
 * Checks the page arithmetic of BCore and FBeans for 25 rows at 10 a page, including the empty and
 * negative cases.
 */
package com.bo;

import static org.junit.Assert.*;

import com.galvotec.FBeans;

import org.junit.Test;

/** Paging of BCore and of FRows, through FBeans: 25 rows at 10 a page. */
public class PagingTest {

    @Test
    public void bcorePages() {
        BCore rows = new BCore();
        rows.setRowsView(0);
        // A page size of 0 is replaced by the default of 20.
        assertEquals(20, rows.getRowsView());
        rows.setRowsView(10);
        rows.setTotalRows(25);
        // 25 rows at 10 a page gives pages of 10, 10 and 5, so 3 pages.
        assertEquals(3, rows.getPagesCount());
        assertEquals(1, rows.getPageCurrent());
        assertEquals(10, rows.getLastRecord());
        assertEquals(2, rows.nextPage());
        assertEquals(11, rows.getFirstRecord());
        assertEquals(20, rows.getLastRecord());
        assertEquals(3, rows.nextPage());
        // nextPage stays on the last page, and prevPage likewise stops at 1.
        assertEquals(3, rows.nextPage());
        assertEquals(21, rows.getFirstRecord());
        assertEquals(25, rows.getLastRecord());
        // A page past the end clamps to the last one, which is 3.
        rows.setPageIndex(4);
        assertEquals(3, rows.getPageCurrent());
        assertEquals(2, rows.prevPage());
        assertEquals(1, rows.prevPage());
        assertEquals(1, rows.prevPage());
    }

    @Test
    public void frowsPages() {
        FBeans rows = new FBeans();
        rows.setRowsView(10);
        rows.setTotalRows(25);
        assertEquals(3, rows.getPagesCount());
        rows.setPageIndex(3);
        assertEquals(21, rows.getFirstRecord());
        assertEquals(25, rows.getLastRecord());
        assertFalse(rows.haveNextPage());
        assertEquals(2, rows.prevPage());
        assertEquals(20, rows.getLastRecord());
        assertEquals(3, rows.nextPage());
        // Unlike BCore, FBeans does not move on an index of 0 and keeps page 3.
        rows.setPageIndex(0);
        assertEquals(3, rows.getPageCurrent());
    }

    @Test
    public void emptyResult() {
        BCore rows = new BCore();
        rows.setTotalRows(25);
        // Dropping to 0 rows leaves no pages and page 0, but the first record stays 1 until
        // resetOffset, which gives -1 for both bounds.
        rows.setTotalRows(0);
        assertEquals(0, rows.getPagesCount());
        assertEquals(0, rows.getPageCurrent());
        assertEquals(1, rows.getFirstRecord());
        assertEquals(0, rows.nextPage());
        rows.resetOffset();
        assertEquals(-1, rows.getFirstRecord());
        assertEquals(-1, rows.getLastRecord());

        FBeans beans = new FBeans();
        // A negative total is stored as 0.
        beans.setTotalRows(-3);
        assertEquals(0, beans.getTotalRows());
        assertFalse(beans.havePageIndex(1));
        beans.resetOffset();
        assertEquals(-1, beans.getFirstRecord());
        assertEquals(0, beans.prevPage());
    }
}
