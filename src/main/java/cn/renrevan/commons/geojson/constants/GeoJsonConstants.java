package cn.renrevan.commons.geojson.constants;

/**
 * Constants for GeoJson Implementation.
 *
 */
public final class GeoJsonConstants {

  /**
   * Maximum Longitude (180.0)
   */
  public static final double MAX_LONGITUDE = 180.0D;
  /**
   * Maximum Latitude (90.0)
   */
  public static final double MAX_LATITUDE = 90.0D;
  /**
   * Minimum Longitude (-180.0)
   */
  public static final double MIN_LONGITUDE = -180.0D;
  /**
   * Minimum Latitude (-90.0)
   */
  public static final double MIN_LATITUDE = -90.0D;
}
