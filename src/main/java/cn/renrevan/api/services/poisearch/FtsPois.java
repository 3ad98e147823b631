/*
 * Holds one full-text search result, with region, city, province and type codes and names kept as
 * strings. getLocation is the only accessor that converts anything: it turns the stored "lon,lat"
 * text into a Point.
 */
package cn.renrevan.api.services.poisearch;

import cn.renrevan.commons.geojson.Point;

public class FtsPois {

  public String adcode; // 区域编码
  public String address;// 地址
  public String adname; // 区域名称
  public String citycode; // 城市编码
  public String cityname; // 城市名称
  public String id; // id
  public String location; // 坐标
  public String name; // 名称
  public String pcode; // 省编码
  public String pname; // 省名称
  public String type; // 类型
  public String typecode; // 类型编码

  public String getAdcode() {
    return adcode;
  }

  public String getAddress() {
    return address;
  }

  public String getAdname() {
    return adname;
  }

  public String getCitycode() {
    return citycode;
  }

  public String getCityname() {
    return cityname;
  }

  public String getId() {
    return id;
  }

  /**
   * Splits location on the comma and reads longitude first, then latitude, so "120.1,30.2" gives
   * Point.fromLatLng(30.2, 120.1). If either part is not a number, the NumberFormatException is
   * caught and the point stays at 0,0. A null location or text with no comma throws instead,
   * because only NumberFormatException is caught.
   */
  public Point getLocation() {

    Point point = Point.fromLatLng(0D, 0D);
    try {
      String[] split = location.split(",");
      double lon = Double.parseDouble(split[0]);
      double lat = Double.parseDouble(split[1]);
      point = Point.fromLatLng(lat, lon);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }

    return point;
  }

  public String getName() {
    return name;
  }

  public String getPcode() {
    return pcode;
  }

  public String getPname() {
    return pname;
  }

  public String getType() {
    return type;
  }

  public String getTypecode() {
    return typecode;
  }

  public void setAdcode(String adcode) {
    this.adcode = adcode;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAdname(String adname) {
    this.adname = adname;
  }

  public void setCitycode(String citycode) {
    this.citycode = citycode;
  }

  public void setCityname(String cityname) {
    this.cityname = cityname;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPcode(String pcode) {
    this.pcode = pcode;
  }

  public void setPname(String pname) {
    this.pname = pname;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setTypecode(String typecode) {
    this.typecode = typecode;
  }
}
