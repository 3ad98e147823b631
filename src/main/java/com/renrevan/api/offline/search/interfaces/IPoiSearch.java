/*
 * Declares a synchronous searchPOI that throws SGGISException and an asynchronous searchPOIAsyn
 * that reports through the listener, plus the query both use. PoiSearchImpl implements it over the
 * offline engine.
 */
package com.renrevan.api.offline.search.interfaces;

import com.renrevan.api.offline.search.core.SGGISException;
import com.renrevan.api.offline.search.poisearch.PoiResult;
import com.renrevan.api.offline.search.poisearch.PoiSearch;

/** What PoiSearch hands its work to. */
public interface IPoiSearch {
    void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener);

    PoiResult searchPOI() throws SGGISException;

    void searchPOIAsyn();

    void setQuery(PoiSearch.Query query);

    PoiSearch.Query getQuery();
}
