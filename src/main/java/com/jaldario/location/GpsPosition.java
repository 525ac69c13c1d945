/*
 * One GPS fix: a GeoPoint plus accuracy, time, course, speed and HDOP. The public constructors
 * take longitude before latitude and pass them in swapped order to the private constructor, which
 * builds the GeoPoint; fields not given stay 0. load and save write the point nested under pos and
 * the other fields flat beside it, and getSteppedCourse snaps the course to a 5-degree grid.
 */
package com.jaldario.location;

import android.os.Bundle;

import com.jaldario.data.Soft373Object;
import com.jaldario.readwrite.DataStore;
import com.jaldario.utils.EqualityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * gps position info
 */
public class GpsPosition implements Soft373Object {
  private static final long serialVersionUID = 687014086454843322L;
  public static final float FAKE_HDOP = -1.0f;

//Position

  private GeoPoint geoPoint;
  private double accuracy;

  //Info
  public int time;

  private short course;
  private double speed;
  private double HDOP;

  public GpsPosition(DataStore input) throws Exception {
    load(input);
  }

  /**
   * Longitude comes before latitude here; accuracy and HDOP stay 0.
   */
  public GpsPosition(final short course, double longitude, double latitude, double speed, final int serverTime) {
    this(latitude, longitude, 0D, serverTime);
    this.course = course;
    this.speed = speed;
  }

  public GpsPosition(
          final short course,
          double longitude,
          double latitude,
          double speed,
          final int serverTime,
          double accuracy) {
    this(latitude, longitude, accuracy, serverTime);
    this.course = course;
    this.speed = speed;
  }

  public GpsPosition(
          final short course,
          double longitude,
          double latitude,
          double speed,
          final int serverTime,
          double accuracy,
          double hdop) {
    this(latitude, longitude, accuracy, serverTime);
    this.course = course;
    this.speed = speed;
    this.HDOP = hdop;
  }

  /**
   * Takes latitude first, the reverse of the public constructors' order.
   */
  private GpsPosition(double latitude, double longitude, double accuracy, final int serverTime) {
    this.geoPoint = new GeoPoint(latitude, longitude);
    this.accuracy = accuracy;
    this.time = serverTime;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj == null || obj.getClass() != this.getClass()) {
      return false;
    }
    GpsPosition o = (GpsPosition) obj;
    // Doubles are compared with Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
    return EqualityUtils.areEqual(o.geoPoint, this.geoPoint)
            && Double.compare(o.accuracy, this.accuracy) == 0
            && o.time == this.time
            && o.course == this.course
            && Double.compare(o.speed, this.speed) == 0
            && Double.compare(o.HDOP, this.HDOP) == 0;
  }

  @Override
  public int hashCode() {
    // The hash leaves out geoPoint, which keeps it consistent with equals but makes fixes that
    // differ only in location collide.
    int result = Double.valueOf(accuracy).hashCode();
    result = 31 * result + time;
    result = 31 * result + course;
    result = 31 * result + Double.valueOf(speed).hashCode();
    result = 31 * result + Double.valueOf(HDOP).hashCode();
    return result;
  }

  public double getAccuracy() {
    return accuracy;
  }

  public short getCourse() {
    return course;
  }

  /**
   * Great-circle distance in kilometres between the two points.
   */
  public double getDistanceTo(GpsPosition to) {
    return geoPoint.getDistanceTo(to.geoPoint);
  }

  public GeoPoint getGeoPoint() {
    return geoPoint;
  }

  public double getHDOP() {
    return HDOP;
  }


  public void getSerializableObject(Bundle bundle, boolean lastHighSpeed) {
    // Only accuracy and speed are written. Example: lastHighSpeed true writes
    // lastHighSpeedJsonPos_accuracy and lastHighSpeedJsonPos_speed.
    String prefix = lastHighSpeed ? "lastHighSpeedJsonPos" : "position";
    bundle.putDouble(prefix + "_accuracy", accuracy);
    bundle.putDouble(prefix + "_speed", speed);
  }

  public double getSpeed() {
    return speed;
  }

  // Rounds the course to the nearest multiple of the step; out-of-range values fall back to the raw course
  public short getSteppedCourse() {
    try {
      // The table holds 72 entries, 0 to 355. Example: course 47 gives index round(9.4) = 9, so
      // 45. Courses from 358 to 362 wrap to 0. Courses from 363 up, and from -3 down, give an
      // index outside the table and return the raw course.
      short step = 5;

      List<Short> items = new ArrayList<>();

      for (int i = 0; i < 360; i = i + step) {
        items.add((short) i);
      }

      // Integer courses divided by 5 never end in .5, so no tie arises: 12 gives 2.4 and so 10, 13
      // gives 2.6 and so 15.
      int index = Math.round((float) course / step);
      return items.get(index == items.size() ? 0 : index);
    } catch (Exception e) {
    }

    return course;
  }

  @Override
  public void load(DataStore input) throws Exception {
    // Mirrors save, which nests the point under pos.
    geoPoint = new GeoPoint(input.getIfNotEnd("pos"));
    // accuracy, time and course are read without a default, while speed and HDOP fall back to 0
    // when absent.
    accuracy = input.getDouble("accuracy");
    time = input.getInt("time");
    // Course is stored as an int and narrowed back to short.
    course = (short)input.getInt("course");
    speed = input.getDoubleOrDefault("speed", 0D);
    HDOP = input.getDoubleOrDefault("HDOP", 0D);
  }

  @Override
  public void save(DataStore output) throws Exception {
    // Keys must match those read in load for a saved position to read back.
    geoPoint.save(output.asNested("pos"));
    output.putDouble("accuracy", accuracy);
    output.putInt("time", time);
    output.putInt("course", course);
    output.putDouble("speed", speed);
    output.putDouble("HDOP", HDOP);
  }

  @Override
  public String toString() {
    return "("
            + "geoPoint = " + geoPoint.toString()
            + " accuracy = " + accuracy
            + " time = " + time
            + " course = " + course
            + " speed = " + speed
            + " HDOP = " + HDOP + ")";
  }
}
