/*
 * One page of MainEntity rows: pageIndex, a nextPage flag and the list, which stays null until
 * set. ReimbursementData has the same three fields for Reimbursement rows, so paging code written
 * for one fits the other.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class MainData implements Serializable {
    private int pageIndex;
    private boolean nextPage;
    private List<MainEntity> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public List<MainEntity> getList() {
        return list;
    }

    public void setList(List<MainEntity> list) {
        this.list = list;
    }
}
