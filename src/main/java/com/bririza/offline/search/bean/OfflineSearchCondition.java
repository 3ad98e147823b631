/*
 * Search input filled in by the caller and passed to JniSearchHandle.makeRequest. The admin code,
 * radius and reference coordinates start at -1000, and the result limit starts at 30.
 */
package com.bririza.offline.search.bean;

import java.util.Arrays;

/**
 * 离线搜索条件
 */
public class OfflineSearchCondition {
	/** 语言类型 */
	public int languageType;
	/** 搜索类型 */
	public int searchType;
	/** 搜索形式 */
	public int searchForm;
	/** 最大结果数 default:30 */
	public int resultMaxCount = 30;
	/** 行政区划代码 default:-1000 */
	public int locatedAdminCode = -1000;
	/** 搜索半径 default:-1000 */
	public int aroundRadius = -1000;
	/** 参考坐标（中心点） default:-1000 */
	public int referenceCoord_lon = -1000;
	public int referenceCoord_lat = -1000;
	/** 关键字 default:"" */
	public String keyword = "";

	/** 线路数目 */
	public int guideRoadSize = 0;

	/** 线路集合 */
	public long[] guideRoads;

	/**
	 * Arrays.toString prints "null" while guideRoads is unset; nothing keeps guideRoadSize equal
	 * to its length.
	 */
	@Override
	public String toString() {
		return "OfflineSearchCondition{" +
				"languageType=" + languageType +
				", searchType=" + searchType +
				", searchForm=" + searchForm +
				", resultMaxCount=" + resultMaxCount +
				", locatedAdminCode=" + locatedAdminCode +
				", aroundRadius=" + aroundRadius +
				", referenceCoord_lon=" + referenceCoord_lon +
				", referenceCoord_lat=" + referenceCoord_lat +
				", keyword='" + keyword + '\'' +
				", guideRoadSize=" + guideRoadSize +
				", guideRoads=" + Arrays.toString(guideRoads) +
				'}';
	}
}
