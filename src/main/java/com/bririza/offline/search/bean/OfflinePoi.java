/*
 * Plain data holder for one place from an offline search. Coordinates are stored as int pairs, and
 * text fields start as empty strings rather than null.
 */
package com.bririza.offline.search.bean;

public class OfflinePoi {

	/** 唯一标识  **/
	public String pid = "";
	/**行政区划代码*/
	public int adminCode;
	/**类别码*/
	public int categoryCode;
	/**经纬度*/
	public int locatedCoord_lon;
	public int locatedCoord_lat;
	/**引导经纬度*/
	public int navigationalCoord_lon;
	public int navigationalCoord_lat;
	/** POI名称 */
	public String name = "";
	/** POI别名 */
	public String alias = "";
	/** POI地址 */
	public String address = "";
	/** POI电话 */
	public String telephone = "";
	/** 类别名称 */
	public String categoryName = "";

	/**
	 * String fields are shown in quotes, so an empty value prints as '' and stays visible in logs.
	 */
	@Override
	public String toString() {
		return "OfflinePoi{" +
				"pid='" + pid + '\'' +
				", adminCode=" + adminCode +
				", categoryCode=" + categoryCode +
				", locatedCoord_lon=" + locatedCoord_lon +
				", locatedCoord_lat=" + locatedCoord_lat +
				", navigationalCoord_lon=" + navigationalCoord_lon +
				", navigationalCoord_lat=" + navigationalCoord_lat +
				", name='" + name + '\'' +
				", alias='" + alias + '\'' +
				", address='" + address + '\'' +
				", telephone='" + telephone + '\'' +
				", categoryName='" + categoryName + '\'' +
				'}';
	}
}
