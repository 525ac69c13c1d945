/*
 * Prices a trip by distance: it computes the stay cost from the shared measurements, charging
 * driven kilometres and stationary time at the day or night rates.
 */
package com.jaldario.taxi.taximeter;

import android.content.Context;

import com.jaldario.taxi.data.Fare;

class DistanceTaximeter extends Taximeter {


  DistanceTaximeter(Fare fare, Context context) {
    super(fare, context);
  }

  @Override
  public double getStayCost() {
    // Times are in milliseconds, so rate/3600000 is the cost per millisecond. Free stay time is
    // added in at the paid stay rate. The sum is divided by 100.
    double res=measurements.startCost+
            measurements.dayMileage*measurements.fare.getDay().getKm()+
            measurements.nightMileage*measurements.fare.getNight().getKm()+
            (measurements.dayStay+measurements.freeStayDay)*(measurements.fare.getDay().getStay()/3600000d)+
            (measurements.nightStay+measurements.freeStayNight)*(measurements.fare.getNight().getStay()/3600000d);
    return res/100d;
  }
}
