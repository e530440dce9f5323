package si.Cynerio.IQube.Util;

/**
 * A point on the Earth given in degrees; distanceTo gives the great-circle distance in km.
 */
public class GeoLocation {

    private static final double EARTH_RADIUS_KM = 6371.01;
    private final double radLat;
    private final double radLon;

    private GeoLocation(double radLat, double radLon) {
        this.radLat = radLat;
        this.radLon = radLon;
    }

    public static GeoLocation fromDegrees(double latitude, double longitude) {
        // Stored in radians, as the trigonometry in distanceTo needs.
        return new GeoLocation(Math.toRadians(latitude), Math.toRadians(longitude));
    }

    /** Kilometres along the surface, by the haversine formula. */
    public double distanceTo(GeoLocation location) {
        double dLat = location.radLat - radLat;
        double dLon = location.radLon - radLon;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat) * Math.cos(location.radLat) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, ...) stops rounding error from pushing asin past 1 (NaN) for nearly opposite
        // points. One degree of latitude gives about 111.2 km.
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
