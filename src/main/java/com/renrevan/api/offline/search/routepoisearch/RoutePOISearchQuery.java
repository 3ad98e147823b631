/*
 * Query for searches along roads: it holds a search type and a list of road IDs, and the
 * constructor fixes searchType at 3. clone builds a new query through the constructor and then
 * copies searchType and the result cap. The road ID list is shared by reference, so changing it
 * through one copy also changes the other.
 */
package com.renrevan.api.offline.search.routepoisearch;

import com.renrevan.api.col.os.ExceptionLogger;
import com.renrevan.api.offline.search.core.BaseQuery;

import java.util.List;

/**
 * 沿途搜索查询条件
 */
public class RoutePOISearchQuery extends BaseQuery implements Cloneable {

	private RoutePOISearch.RoutePOISearchType type;
	private List<Long> roadIds;

	/**
	 *
	 * @param type 搜索类型
	 * @param roadIds 道路的ID列表
	 */
	public RoutePOISearchQuery(RoutePOISearch.RoutePOISearchType type,
			List<Long> roadIds) {
		this.type = type;
		this.roadIds = roadIds;
		searchType = 3;
	}

	/**
	 * 获取搜索类型
	 */
	public RoutePOISearch.RoutePOISearchType getType() {
		return type;
	}

	/**
	 * 设定搜索类型
	 */
	public void setType(RoutePOISearch.RoutePOISearchType type) {
		this.type = type;
	}

	/**
	 * 获取道路id
	 * @return 道路ID列表
	 */
	public List<Long> getRoadIds() {
		return roadIds;
	}

	/**
	 * 设置道路id
	 * @param roadIds 道路ID列表
	 */
	public void setRoadIds(List<Long> roadIds) {
		this.roadIds = roadIds;
	}

	/**
	 * 沿途搜索查询条件复制
	 */
	@Override
	public RoutePOISearchQuery clone() {
		try {
			// Result ignored and any failure only logged; the returned copy comes from the
			// constructor call that follows.
			super.clone();
		} catch (CloneNotSupportedException e) {
			ExceptionLogger.log(e);
		}
		RoutePOISearchQuery clone = new RoutePOISearchQuery(type,roadIds);
		clone.searchType = searchType;
		clone.mResMaxCount=mResMaxCount;
		return clone;
	}
}
