/*
 * Public POI search facade that forwards each call to a PoiSearchImpl built in the constructor,
 * together with the query classes that describe a search. If building the delegate throws, the
 * exception is printed and swallowed and the delegate stays null. After that, every call does
 * nothing and the getters return null. The query subclasses differ by the searchType code they
 * set: 6 for a plain query, 2 for around, 1 for keyword. Around queries also carry a location and
 * radius. Equality and hashing look at the keyword, adcode, result cap and search type, but not at
 * location or radius.
 */
package com.renrevan.api.offline.search.poisearch;

import android.content.Context;

import com.renrevan.api.col.os.ExceptionLogger;
import com.renrevan.api.col.os.PoiSearchImpl;
import com.renrevan.api.offline.search.core.LatLonPoint;
import com.renrevan.api.offline.search.core.SGGISException;
import com.renrevan.api.offline.search.core.BaseQuery;
import com.renrevan.api.offline.search.interfaces.IPoiSearch;

/**
 * POI搜索类，内部委托给{@link IPoiSearch}实现。本类用于查询{@link Query}查询对象描述的信息。
 */

public class PoiSearch {
	/**
	 * POI搜索接口
	 */
	private IPoiSearch searchDelegate = null;

	/**
	 * POI查询监听器。
	 * 
	 */
	public interface OnPoiSearchListener {
		/** 点检索的回调方法。
		 * @param result {@link PoiResult}
		 * @param rCode 结果码
		 */
		void onPoiSearched(PoiResult result, int rCode);
	}

	/**
	 * 通过POI查询对象来构造查询条件。
	 * 
	 * @param context 上下文
	 * @param query   {@link PoiSearch} {@link Query}对象
	 */
	public PoiSearch(Context context, Query query) {
		try {
			if (0 == 0) {
				searchDelegate = new PoiSearchImpl(context, query);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置POI查询的监听器。
	 * 
	 * @param listener {@link OnPoiSearchListener}
	 */
	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		if (searchDelegate != null) {
			searchDelegate.setOnPoiSearchListener(listener);
		}
	}

	/**
	 * 同步搜索，返回搜索结果。
	 * 
	 * @return 搜索结果。{@link PoiResult}。
	 * @throws SGGISException SGGIS异常
	 */
	public PoiResult searchPOI() throws SGGISException {
		if (searchDelegate != null) {
			return searchDelegate.searchPOI();
		}
		// Returns null rather than throwing when the delegate could not be built, so callers must
		// check for null as well as catching SGGISException.
		return null;
	}

	/**
	 * 异步搜索。
	 */
	public void searchPOIAsyn() {
		if (searchDelegate != null) {
			searchDelegate.searchPOIAsyn();
		}
	}

	/**
	 * 设置查询的参数
	 * 
	 * @param query 查询参数
	 */
	public void setQuery(Query query) {
		if (searchDelegate != null) {
			searchDelegate.setQuery(query);
		}
	}

	/**
	 * 返回查询参数
	 * 
	 * @return 查询参数
	 */
	public Query getQuery() {
		if (searchDelegate != null) {
			return searchDelegate.getQuery();
		}
		return null;
	}

	/**
	 * 比较两个字符串是否相等，两者都为null时视为相等。
	 */
	private static boolean stringEquals(String first, String second) {
		if (first == null && second == null) {
			return true;
		}
		if (first != null && second != null) {
			return first.equals(second);
		}
		return false;
	}

	/**
	 * POI查询条件类。
	 */
	public static class Query extends BaseQuery implements Cloneable {
		String queryString;
		String adcode;
		LatLonPoint location;
		/**
		 * Only PoiAroundQuery assigns a radius; every other query keeps this default, and there is
		 * no setter.
		 */
		int radius = -1000;

		public String getQueryString() {
			return queryString;
		}

		public String getAdcode() {
			return adcode;
		}

		/**
		 * 构造一个query对象
		 * 
		 * @param queryString 搜索关键字
		 * @param adcode      城市 adcode
		 */
		public Query(String queryString, String adcode) {
			this.queryString = queryString;
			this.adcode = adcode;
			// Subclass constructors run this first and then overwrite searchType with their own
			// code.
			searchType = 6;
		}

		public LatLonPoint getLocation() {
			return location;
		}

		/**
		 * 设置一个中心点的坐标
		 * 
		 */
		public void setLocation(LatLonPoint location) {
			this.location = location;
		}

		public int getRadius() {
			return radius;
		}

		/**
		 * Compares the same four fields as equals but skips the runtime-class check, so a subclass
		 * instance matches whenever keyword, adcode, result cap and searchType agree.
		 */
		public boolean queryEquals(Query obj) {
			if (obj == null) {
				return false;
			}
			if (obj == this) {
				return true;
			}
			return stringEquals(obj.queryString, queryString)
					&& stringEquals(obj.adcode, adcode)
					&& obj.mResMaxCount == mResMaxCount && obj.searchType == searchType;

		}

		/**
		 * Built from exactly the fields equals compares, which keeps equal queries hashing
		 * equally; two around queries that differ only in centre or radius therefore collide and
		 * compare equal.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((adcode == null) ? 0 : adcode.hashCode());
			result = prime * result + mResMaxCount;
			result = prime * result + searchType;
			result = prime * result + ((queryString == null) ? 0 : queryString.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// Exact class match, so a Query never equals an FtsQuery or PoiAroundQuery, even with
			// identical fields.
			if (getClass() != obj.getClass()) {
				return false;
			}
			Query other = (Query) obj;
			if (adcode == null) {
				if (other.adcode != null)
					return false;
			} else if (!adcode.equals(other.adcode))
				return false;

			if (mResMaxCount != other.mResMaxCount)
				return false;
			if (searchType != other.searchType)
				return false;
			if (queryString == null) {
				if (other.queryString != null)
					return false;
			} else if (!queryString.equals(other.queryString))
				return false;
			return true;
		}

		@Override
		public Query clone() {
			try {
				// The result of super.clone is discarded and any failure is only logged; the copy
				// returned is built through the constructor below.
				super.clone();
			} catch (CloneNotSupportedException e) {
				ExceptionLogger.log(e);
			}
			// The copy shares the same LatLonPoint reference and does not carry over radius, which
			// is only set by PoiAroundQuery.
			Query clone = new Query(queryString, adcode);
			clone.setLocation(location);
			clone.setResMaxCount(mResMaxCount);
			clone.searchType = searchType;
			return clone;
		}
	}

	/**
	 * 附近搜索查询条件
	 *
	 */
	public static class PoiAroundQuery extends PoiSearch.Query {

		/**
		 * 构造一个PoiAroundQuery附近检索条件，需传入中心点和半径。
		 *
		 */
		public PoiAroundQuery(String queryString, String adcode,
							  LatLonPoint latLonPoint, int radius) {
			super(queryString, adcode);
			setLocation(latLonPoint);
			this.radius = radius;
			searchType = 2;
		}

		@Override
		public PoiAroundQuery clone() {
			// Calls Query.clone only for its side effects and drops the Query it builds; radius is
			// carried over through the PoiAroundQuery constructor.
			super.clone();
			PoiAroundQuery clone = new PoiAroundQuery(queryString, adcode,
					location, radius);

			clone.setResMaxCount(mResMaxCount);

			clone.searchType = searchType;
			return clone;
		}
	}

	/**
	 * 关键词检索查询条件
	 *
	 */
	public static class FtsQuery extends PoiSearch.Query {

		/**
		 * 构造一个FtsQuery关键词检索条件
		 */
		public FtsQuery(String queryString, String adcode) {
			super(queryString, adcode);
			searchType = 1;
		}

		@Override
		public FtsQuery clone() {
			// As in PoiAroundQuery, the parent's copy is dropped and the location reference is
			// shared with the new query.
			super.clone();
			FtsQuery clone = new FtsQuery(queryString, adcode);
			clone.setLocation(location);

			clone.setResMaxCount(mResMaxCount);

			clone.searchType = searchType;
			return clone;
		}
	}

}
