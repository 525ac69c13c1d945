/*
 * Turns two consecutive GPS fixes into one track step with its time delta, distance, speed and
 * validity. Measurements.processMovement then uses the speed to choose between counting mileage
 * and counting stay time. The constructor works in a set order. It first rejects time jumps, then
 * checks the fix, then derives distance and speed, and finally drops implausible or slow movement.
 */
package com.jaldario.taxi.taximeter;

import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.utils.GpsLocator;

import java.util.Locale;

class TrackSegment {

  private long previousTime;
  private long currentTime;//получаем время измерения
  private double distance;//вычисляем пробег
  private double speed;
  private long timeDelta;
  private boolean valid;

  boolean isValid(){
    return valid;
  }

  long getCurrentTime() {
    return currentTime;
  }



  double getSpeed() {
    return speed;
  }

  long getPreviousTime() {
    return previousTime;
  }

  public double getDistance() {
    return distance;
  }

  public long getTimeDelta() {
    return timeDelta;
  }


  TrackSegment(GpsPosition previous, GpsPosition current,
               long previousTimeL, long currentTimeL,
               long prevMeasuredTime,
               boolean checkJump, boolean timeTaximeter){

    currentTime=currentTimeL;//получаем время измерения
    previousTime = previousTimeL;
    timeDelta=currentTime-previousTime;
    distance=0;
    speed=0;
    valid=false;
    if (!timeTaximeter) {
      // This check runs only when checkJump is set and the taximeter is not time-based. A gap
      // longer than four update intervals zeroes timeDelta and returns, leaving the step invalid
      // with no distance. The logged breakdown of 3725 s, for example, reads "1 h 2 min 5 s".
      if (checkJump && timeDelta > TaximeterService.DEFAULT_UPDATE_INTERVAL_MS * 4) {
        int saveSecs = (int) Math.abs(timeDelta / 1000);
        int h = saveSecs / 3600;
        saveSecs = saveSecs % 3600;
        int m = saveSecs / 60;
        saveSecs = saveSecs % 60;
        int s = saveSecs;
        AppLogger.warn("Произошел скачок времени, time = " +
                timeDelta + " millis (" + String.format(Locale.getDefault(), "%d h %d min %d sec", h, m, s) + ")");
        timeDelta = 0;
        return;
      }
    }
    valid = GpsLocator.isValid(current);


    if (previous != null && valid) {

      distance = previous.getDistanceTo(current);
      // Speed is measured against prevMeasuredTime, which can differ from previousTime, so it need
      // not equal distance divided by timeDelta.
      speed = Taximeter.calcSpeedKmh(distance, currentTime - prevMeasuredTime);
      // A speed above 140 km/h is taken as a bad fix, so the step is marked invalid and carries no
      // distance.
      if (speed>140){
        distance=0;
        valid=false;
        return;
      }
      //если прошло мало времени, исползуем скорость из GPS-приемника
      if (timeDelta<3000 && timeDelta>0){
        speed=current.getSpeed();
      }
      //при малой скорости пробег не учитываем
      if (speed<10){
        distance=0;
      }
    }

  }

  /**
   * The copy keeps the times and validity but zeroes the distance and speed.
   */
  TrackSegment(TrackSegment src){
    this.currentTime =src.currentTime;//получаем время измерения
    this.previousTime = src.previousTime;
    this.timeDelta=src.timeDelta;
    this.distance=0;
    this.speed=0;
    this.valid=src.valid;
  }
}
