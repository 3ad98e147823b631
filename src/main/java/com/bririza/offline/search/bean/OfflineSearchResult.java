/*
 * Search output with status, message, count, and parallel POI and match-info lists.
 */
package com.bririza.offline.search.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线检索结果
 */
public class OfflineSearchResult {

	/** 状态 */
	public int status;
	/** 状态信息 */
	public String statusMsg = "";
	/** 结果数 */
	public int count;
	/** 结果信息 集合*/
	public List<OfflinePoi> pois;
	/** 匹配信息 集合*/
	public List<OfflineSearchMatchInfo> searchMatchInfos;

	/**
	 * Both lists start empty, so callers can iterate them without null checks; nothing keeps count
	 * equal to their sizes.
	 */
	public OfflineSearchResult() {
		pois = new ArrayList<OfflinePoi>();
		searchMatchInfos = new ArrayList<OfflineSearchMatchInfo>();
	}

	@Override
	public String toString() {
		return "OfflineSearchResult{" +
				"status=" + status +
				", statusMsg='" + statusMsg + '\'' +
				", count=" + count +
				", pois=" + pois +
				", searchMatchInfos=" + searchMatchInfos +
				'}';
	}
}
