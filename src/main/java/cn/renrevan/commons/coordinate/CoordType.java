package cn.renrevan.commons.coordinate;

/** Coordinate systems a point can be given in. */
public enum CoordType {
    WGS84, CGCS2000, GCJ02, SG
}
