/*
 * One page of Reimbursement rows: pageIndex, a nextPage flag and the list, which stays null until
 * set. MainData has the same three fields for MainEntity rows, so paging code for one carries over
 * to the other.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class ReimbursementData implements Serializable {
    private int pageIndex;
    private boolean nextPage;
    private List<Reimbursement> list;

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

    public List<Reimbursement> getList() {
        return list;
    }

    public void setList(List<Reimbursement> list) {
        this.list = list;
    }
}
