/*
 * Turns order data into display strings: distances with a km or m unit, and pickup, destination
 * and stop-point addresses. Address parts are joined with ", ", and empty parts and building
 * values equal to the text "null" are skipped. Distances are treated as kilometres.
 */
package com.jaldario.taxi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.data.DetailedOrder;
import com.taptaxi.terminal.R;

public class OrderAddressFormatter {

    /**
     * Returns an empty string if either point is null.
     */
    public static String formatDistanceBetween(Context context, GeoPoint point, GeoPoint point1) {
        double distance = 0.0;
        if(point != null && point1 != null){
            distance = point.getDistanceTo(point1);
            return formatDistance(context, distance);
        }
        return "";
    }
	
	/**
	 * Only a positive distance is formatted; zero or negative gives an empty string.
	 */
	public static String formatOrderDistance(Context context, DetailedOrder op){
		double distance = 0.0;
		if(op.getDistance() > distance){
			return formatDistance(context, op.getDistance());
		}else{
			return "";
		}
	}
	
	/**
	 * Values above 1.0 keep the km format; others are converted to whole metres. For example 2.4
	 * uses the km format, while 0.35 gives 350 and exactly 1.0 gives 1000 m.
	 */
	private static String formatDistance(Context context, double distance){
		boolean distanceKm = distance > 1.0;
		return 	distanceKm ? context.getString(R.string.distance_format_km, distance) : 
							 context.getString(R.string.distance_format_m, (int)(distance * 1000.0));
	}
	
	/**
	 * Joins city, place and street in that order, adding a separator only when a later part
	 * follows. For example city "A" with empty place and street "B" gives "A, B". The building is
	 * appended after a separator.
	 */
	public static String formatPickupAddress(DetailedOrder op){
		StringBuilder sb = new StringBuilder();
		
		if(!TextUtils.isEmpty(op.getAddress().getCity())){
			sb.append(op.getAddress().getCity());
			if(!TextUtils.isEmpty(op.getAddress().getPlace()) || !TextUtils.isEmpty(op.getAddress().getStreet())){
				sb.append(", ");
			}
		}
		
		if(!TextUtils.isEmpty(op.getAddress().getPlace())){
			sb.append(op.getAddress().getPlace());
			if(!TextUtils.isEmpty(op.getAddress().getStreet())){
				sb.append(", ");
			}	
		}

		if(!TextUtils.isEmpty(op.getAddress().getStreet())){
			sb.append(op.getAddress().getStreet());	
		}	
		
		if(!TextUtils.isEmpty(op.getAddress().getBuilding()) && !op.getAddress().getBuilding().equalsIgnoreCase("null")){
			sb.append(", ");	
			sb.append(op.getAddress().getBuilding());	
		}	
		return sb.toString();
	}

	
	public static String formatDestinationAddress(DetailedOrder op){
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(op.getEndPlace())){
			String finalPlace = op.getEndPlace();
			// Keeps only the text before the first "::", so "Airport::12" becomes "Airport".
			finalPlace = finalPlace.contains("::") ? finalPlace.split("::")[0] : finalPlace;
			sb.append(finalPlace);	
		}
		
		if(op.getAddressTo() != null){
			if(!TextUtils.isEmpty(op.getAddressTo().getCity())){
				if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(op.getAddressTo().getCity());					
			}
			
			if(!TextUtils.isEmpty(op.getAddressTo().getPlace())){
				if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(op.getAddressTo().getPlace());		
			}
	
			if(!TextUtils.isEmpty(op.getAddressTo().getStreet())){
				if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(op.getAddressTo().getStreet());			
				// The destination building is shown only when a street is present.
				if(!TextUtils.isEmpty(op.getAddressTo().getBuilding()) && 
						!op.getAddressTo().getBuilding().equalsIgnoreCase("null")){
					sb.append(", ");
					sb.append(op.getAddressTo().getBuilding());	
				}
			}
		}
		return sb.toString();
	}

	/**
	 * A non-empty free-form place replaces all structured fields. Otherwise city, place and street
	 * are joined, and the building is added only after a street.
	 */
	public static String formatStopPointAddress(DetailedOrder.StopPoint point) {
		StringBuilder sb = new StringBuilder();
		if(!TextUtils.isEmpty(point.getFreePlace())){
			sb.append(point.getFreePlace());
		}else{
			if(!TextUtils.isEmpty(point.getCity())){
				if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(point.getCity());
			}
			if(!TextUtils.isEmpty(point.getPlace())){
					if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(point.getPlace());
			}
			if(!TextUtils.isEmpty(point.getStreet())){
					if(sb.length() > 0){
					sb.append(", ");
				}
				sb.append(point.getStreet());
				if(!TextUtils.isEmpty(point.getBuilding()) && 
						!point.getBuilding().equalsIgnoreCase("null")){
					sb.append(", ");
					sb.append(point.getBuilding());
				}
			}
		}
		return sb.toString();
	}
}
