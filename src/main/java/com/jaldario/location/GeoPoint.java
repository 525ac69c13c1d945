/*
 * Latitude and longitude pair in decimal degrees, with static formulas for great-circle distance
 * in kilometres and initial bearing in whole degrees; the instance methods pass their own
 * coordinates to those. A point reads and writes itself through a DataStore under the keys lat and
 * lon, and getBytesArray and the byte-array constructor wrap that same save and load in stream
 * serializers.
 */
package com.jaldario.location;

import com.jaldario.data.Soft373Object;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.DataStore;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.readwrite.StreamSerializer;
import com.jaldario.utils.EqualityUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * geo point
 */
public class GeoPoint implements Soft373Object, java.io.Serializable {
  private static final long serialVersionUID = 2532118997130806929L;
  /**
   * Six decimal places; String.format uses the default locale, so the decimal separator can differ
   * between devices.
   */
  public static final String GEO_FORMAT = "%.6f";
  protected double latitude;
  protected double longitude;

  public GeoPoint() {
    this.latitude = 0;
    this.longitude = 0;
  }

  public static int getBearingBetween(final GeoPoint p1, final GeoPoint p2) {
    return getBearingBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
  }

  public static double getDistanceBetween(final GeoPoint p1, final GeoPoint p2) {
    return getDistanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
  }

  public static int getBearingBetween(
        final double lat1, final double lon1, final double lat2, final double lon2) {

    double lat1Rad = Math.toRadians(lat1);
    double lat2Rad = Math.toRadians(lat2);
    double deltaLonRad = Math.toRadians(lon2 - lon1);

    double y = Math.sin(deltaLonRad) * Math.cos(lat2Rad);
    double x = Math.cos(lat1Rad) * Math.sin(lat2Rad) - Math.sin(lat1Rad) * Math.cos(lat2Rad)
            * Math.cos(deltaLonRad);
    // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps it to 0 to 359.
    // Example: a point due west yields about -90, then 270. Identical points give atan2(0, 0) = 0,
    // so bearing 0.
    return (int) ((Math.round(Math.toDegrees(Math.atan2(y, x))) + 360) % 360);
  }

  /**
   * @param latitude1
   *            first point latitude in decimal degrees
   * @param longitude1
   *            first point longitude in decimal degrees
   * @param latitude2
   *            second point latitude in decimal degrees
   * @param longitude2
   *            second point longitude in decimal degrees
   * @return distance in KM (thousands meters)
   *
   */
  public static double getDistanceBetween(
        final double latitude1,
        final double longitude1,
        final double latitude2,
        final double longitude2) {

    // Haversine formula; the order of subtraction does not matter because each difference is used
    // only inside a squared sine. Example: one degree of latitude apart on one meridian gives dLat
    // 0.017453 rad, a = 0.0000762, c = 0.017453, about 111.19 km.
    double dLat = latitude1 * (Math.PI / 180) - latitude2 * (Math.PI / 180);
    double dLon = longitude1 * (Math.PI / 180) - longitude2 * (Math.PI / 180);

    double a = Math.pow(Math.sin(dLat / 2), 2)
            + Math.cos(latitude1 * (Math.PI / 180))
            * Math.cos(latitude2 * (Math.PI / 180))
            * Math.pow(Math.sin(dLon / 2), 2);
    double c = 2 * Math.asin(Math.sqrt(a));

    // 6371 is the mean Earth radius in kilometres, which sets the result's unit.
    return c * 6371;
  }

  public GeoPoint(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public GeoPoint(DataStore input) {
    load(input);
  }

  /**
   * Reads a point from a byte array through PacketReader and StreamSerializer, then loads it as
   * from any DataStore.
   */
  GeoPoint(byte[] barr) throws Exception {
    this(new StreamSerializer(new PacketReader(new ByteArrayInputStream(barr))));
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Requires the exact same class, so a subclass instance never equals a plain GeoPoint.
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }
    GeoPoint p = (GeoPoint) obj;
    return EqualityUtils.areEqual(this, p);
  }

  @Override
  public int hashCode() {
    // Adding 0.0 turns -0.0 into 0.0, so both zeros hash alike.
    return 31 * Double.hashCode(latitude + 0.0) + Double.hashCode(longitude + 0.0);
  }

  public int getBearingTo(GeoPoint to) {
    return getBearingBetween(this, to);
  }

  byte[] getBytesArray() throws Exception {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    CompressingDataOutput dout = new CompressingDataOutput(bout);
    // All fields are saved and the stream flushed and closed before the bytes are taken, so
    // buffered output is included.
    this.save(new StreamSerializer(dout));
    dout.flush();
    dout.close();
    return bout.toByteArray();
  }

  public double getDistanceTo(GeoPoint to) {
    return getDistanceBetween(this, to);
  }


  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public boolean isValidEarthCoordinates() {
    // Bounds are strict: a latitude of exactly 90 or a longitude of exactly 180 counts as invalid.
    return latitude > -90 && latitude < 90 && longitude > -180 && longitude < 180;
  }

  public boolean isZero() {
    return this.latitude == 0 && this.longitude == 0;
  }

  @Override
  public void load(DataStore input) {
    // Missing keys load as 0, so an empty store yields the point (0, 0).
    latitude = input.getDoubleOrDefault("lat", 0);
    longitude = input.getDoubleOrDefault("lon", 0);
  }

  @Override
  public void save(DataStore output) throws Exception {
    output.putDouble("lat", latitude);
    output.putDouble("lon", longitude);
  }

  @Override
  public String toString() {
    return "(" + String.format(GEO_FORMAT, latitude) + "; " + String.format(GEO_FORMAT, longitude) + ")";
  }
}
