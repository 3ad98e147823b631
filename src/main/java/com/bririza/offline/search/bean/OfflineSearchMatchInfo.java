package com.bririza.offline.search.bean;

/**
 * matchValue is a bit set. Test bits, for example matchValue & 1 for alias and matchValue & 2 for
 * address, rather than comparing the whole value.
 */
public class OfflineSearchMatchInfo {
	/** 智能（离线）搜索的匹配信息结构体属性
	 * 		Search匹配距离 **/
	public int distance;
	/** 匹配值
	 * 		bit：0- 匹配别名
	 * 		bit：1- 匹配详细地址 */
	public int matchValue;
	/** 离线搜索 匹配位置
	 * 		0-none
	 * 		1-目标位置
	 * 		2-路线点
	 * 		3-终点
	 * 		4-起点 */
	public int matchPosition;
	/** 离线搜索 是否为推荐词条 1-是 */
	public int isSuggestedCategory;
	/** 离线搜索 优先级 */
	public int priority;
	/** 离线搜索 匹配类型
	 * 		eOnlyPinyinMatch = 0型匹配
	 * 		eOnlyLocalMatch = 1模糊匹配
	 * 		eOnlyCodeMatch = 2编码匹配 */
	public int matchType;
	/** 离线搜索 预留 */
	public int reserved;

	@Override
	public String toString() {
		return "OfflineSearchMatchInfo{" +
				"distance=" + distance +
				", matchValue=" + matchValue +
				", matchPosition=" + matchPosition +
				", isSuggestedCategory=" + isSuggestedCategory +
				", priority=" + priority +
				", matchType=" + matchType +
				", reserved=" + reserved +
				'}';
	}
}
