/*
 * Prices a trip by total elapsed time: time up to a threshold costs only the start fee, and each
 * started 10-minute block after it is charged at the hourly stay rate.
 */
package com.jaldario.taxi.taximeter;

import android.content.Context;

import com.jaldario.taxi.data.Fare;

class TimeTaximeter extends Taximeter {

  private static final long STAY_INTERVAL=10*60*1000L; //10 мин
  private long stayThreshold;

  TimeTaximeter(Fare fare, Context context) {
    super(fare, context);
    stayThreshold=60*60*1000L; //по умолчанию - один час стояния бесплатный
  }

  TimeTaximeter(Fare fare,long stayThresholdMillis, Context context) {
    super(fare, context);
    stayThreshold=stayThresholdMillis;
  }

  @Override
  public double getStayCost() {
    long total=measurements.getTotalTime();
    double res=0d;

    if (total<stayThreshold){
      res=0d;
    }
    else{
      int iterations=0;
      long remain=total-stayThreshold;
      // The long division already truncates. Example with the one-hour default: a 75-minute total
      // leaves 15 minutes, which gives 1 full block and is charged as 2 blocks.
      iterations=(int)Math.floor(remain/STAY_INTERVAL);
       res=iterations+1;
    }
    // Scales the hourly stay rate to one 10-minute block.
    res*=(measurements.fare.getStayCost()/3600000d)*STAY_INTERVAL;
    return (measurements.startCost+res)/100d;
  }
}
