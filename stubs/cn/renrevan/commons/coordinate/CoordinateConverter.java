package cn.renrevan.commons.coordinate;

/**
 * Stand-in for the map service's coordinate converter (the maker's library, not served). The SG
 * offset is the maker's own and is not known here, so the point comes back unshifted, marked SG.
 */
public class CoordinateConverter {

    private static final CoordinateConverter INSTANCE = new CoordinateConverter();

    public static CoordinateConverter getInstance() {
        return INSTANCE;
    }

    public GeoPoint cgcs2000ToSG(GeoPoint point) {
        if (point == null) {
            return null;
        }
        return new GeoPoint(point.getLongitude(), point.getLatitude(), CoordType.SG);
    }
}
