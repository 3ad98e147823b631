package com.renrevan.api.offline.search.core;

/** What every offline search query carries: the search type and the most results wanted. */
public class BaseQuery {

    protected int searchType;
    protected int mResMaxCount = 30;

    public int getSearchType() {
        return searchType;
    }

    public int getResMaxCount() {
        return mResMaxCount;
    }

    public void setResMaxCount(int resMaxCount) {
        this.mResMaxCount = resMaxCount;
    }
}
