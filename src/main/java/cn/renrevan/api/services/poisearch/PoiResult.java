/*
 * Holds one page of POI search output: the query and bound that produced it, suggested keywords
 * and cities, and page sizes. createPagedResult only forwards to the constructor, so pageCount is
 * stored exactly as the caller gives it.
 */
package cn.renrevan.api.services.poisearch;

import cn.renrevan.api.services.core.PoiItem;
import cn.renrevan.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
  public PoiSearch.Query query;
  public PoiSearch.SearchBound bound;
  public List<String> sugestionkeywords;
  public List<SuggestionCity> suggestionCities;

  public int pageSize;
  public int pageCount;
  /**
   * The constructor replaces this initial list with its argument, so poiItems is whatever list the
   * caller passed, including null.
   */
  public ArrayList<PoiItem> poiItems = new ArrayList<>();

  public PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, List<String> suggestionKeywords,
                   List<SuggestionCity> suggestionCities, int pageSize, int pageCount, ArrayList<PoiItem> poiItems) {
    this.query = query;
    this.bound = bound;
    this.sugestionkeywords = suggestionKeywords;
    this.suggestionCities = suggestionCities;
    this.pageSize = pageSize;
    this.pageCount = pageCount;
    this.poiItems = poiItems;
  }

  private int calculatePageCount(int totalitem) {

    // Ceiling division capped at 30: 95 items with pageSize 20 gives (95 + 19) / 20 = 5, while
    // 1000 items gives 50, which is cut to 30.
    int pageCount = (totalitem + this.pageSize - 1) / this.pageSize;
    if (pageCount > 30) {
      pageCount = 30;
    }
    return pageCount;
  }


  public static PoiResult createPagedResult(PoiSearch.Query query, PoiSearch.SearchBound bound,
                                            List<String> sugestionkeywords,
                                            List<SuggestionCity> suggestionCities, int pageSize, int pageCount, ArrayList<PoiItem> poiItems) {

    return new PoiResult(query, bound, sugestionkeywords, suggestionCities, pageSize, pageCount, poiItems);
  }

  public int getPageCount() {
    return this.pageCount;
  }

  public ArrayList<PoiItem> getPois() {
    return poiItems;
  }

  public List<SuggestionCity> getSearchSuggestionCitys() {
    return suggestionCities;
  }

  public List<String> getSearchSuggestionKeywords() {
    return sugestionkeywords;
  }

}
