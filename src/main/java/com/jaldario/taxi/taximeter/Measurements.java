package com.jaldario.taxi.taximeter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jaldario.data.Measurement;
import com.jaldario.data.MeasurementTrip;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.services.NetworkService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Running totals for one trip. Mileage fields accumulate segment distances, time fields are
 * milliseconds, and money values are kept in hundredths and divided by 100 when reported.
 */
public class Measurements {
	private static final String TAG="Measurments";
	public enum TaximeterCostState{
		FREESTAY,STAY,RUN,WAIT
	}
	/**
	 * Only processMovement and checkFreeStay change this state. It is not written by writeTo, so
	 * copy, equals and loadFrom ignore it.
	 */
	public TaximeterCostState costState=TaximeterCostState.WAIT;
	
	//Затраты по пробегу
	public double dayMileage=0; //пробег в платное время в пути
	public double nightMileage=0; //пробег в ночное время
    //Затраты по стоянке
	public long dayStay=0;//стоялось в платное время
	public long nightStay=0;//стоялось в ночное время
	public Fare fare;
	//Данные для расчета бесплатной стоянки
	public double freeMileage=0;//пробег при бесплатной стоянке
	public long freeStayDay=0;//бесплатное стояние в платное время
	public long freeStayNight=0;//бесплатное стояние в ночное время
	public long mileageTime=0; //время при скорости свыше порогового значения 
	int startCost=0;//денег на посадку
	//Данные для расчета начала бесплатной стоянки
	public long freeStayedTime=0;//простоял бесплатно
	public double freeStayedMileage=0;//проехал бесплатно

	public JSONObject toJson() throws JSONException{
         JSONObject json= new JSONObject();
         json.put("startCost",startCost);
         json.put("dayMileage",dayMileage);
         json.put("nightMileage",nightMileage);
         json.put("dayStay",dayStay);
         json.put("nightStay",nightStay);
         json.put("freeMileage",freeMileage);
         json.put("freeStayDay", freeStayDay);
         json.put("freeStayNight", freeStayNight);
         json.put("mileageTime", mileageTime);
         json.put("freeStayedTime", freeStayedTime);
         json.put("freeStayedMileage", freeStayedMileage);
         // "money" is derived from the fields above and the current fare, so it is not read back
         // anywhere here.
         json.put("money", calculateCost());
         json.put("costState", costState.toString());
         return json;
    }

	Measurements(Fare fare){
		this.fare=fare;
	}
	
    
	/**
	 * The distance always goes to freeMileage, whether the stay is free or paid. The segment time
	 * is split into the free part t and the paid remainder. For example, 60000 ms free out of
	 * 120000 ms leaves 60000 ms of paid stay.
	 */
	public void checkFreeStay(TrackSegment piece){
    	//определяем бесплатную стоянку
    	AppLogger.debug(TAG,"Проверяем бесплатную стоянку по параметрам "+
    	  "длина пути="+piece.getDistance()+ ","+
    			"скорость="+	piece.getSpeed()+","+
    	    "время="+	piece.getTimeDelta());
    	long t=calcFreeStayTime(piece);
    	AppLogger.debug(TAG,"Бесплатно стоять нужно = "+t);
    	if (t>0){
    		AppLogger.debug(TAG,"Результат:считаем стоянку бесплатную");
    		addFreeMileage(piece.getDistance());
    		addFreeStayTime(t);
    		addStayTime(piece.getTimeDelta()-t);
    		costState=TaximeterCostState.FREESTAY;
    	}else{
    		AppLogger.debug(TAG,"Результат:считаем стоянку платную");
    		addFreeMileage(piece.getDistance());
    		addStayTime(piece.getTimeDelta());
    		costState=TaximeterCostState.STAY;
    	}
    	
    }
	
	/**
	 * Two objects are equal when their writeTo bytes match. costState and fare are not compared. A
	 * null or non-Measurements argument throws, and that is caught here, so the result is false.
	 */
	@Override
	public boolean equals(Object o) {
		try {
		Measurements other = (Measurements) o;
		ByteArrayOutputStream oldByteOutputStream = new ByteArrayOutputStream();
		  DataOutputStream oldStream = new DataOutputStream(oldByteOutputStream);
		  this.writeTo(oldStream);
		byte[] oldB= oldByteOutputStream.toByteArray();

		ByteArrayOutputStream newByteOutputStream = new ByteArrayOutputStream();
		  DataOutputStream newStream = new DataOutputStream(newByteOutputStream);
		  other.writeTo(newStream);
		byte[] newB= newByteOutputStream.toByteArray();

		return Arrays.equals(oldB, newB);
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * The prefix lets both a current and an old snapshot sit in one bundle without key clashes.
	 */
	public void saveToBundle(Bundle bundle,boolean markOld){
		String prefix=markOld?"oldMeasurement":"measurement";
		
		bundle.putInt(prefix+"_startCost", startCost);
		bundle.putDouble(prefix+"_dayMileage", dayMileage);
		bundle.putDouble(prefix+"_nightMileage", nightMileage);
		bundle.putLong(prefix+"_dayStay", dayStay);
		bundle.putLong(prefix+"_nightStay", nightStay);
		bundle.putDouble(prefix+"_freeMileage", freeMileage);
		bundle.putLong(prefix+"_freeStayDay", freeStayDay);
		bundle.putLong(prefix+"_freeStayNight", freeStayNight);
		bundle.putLong(prefix+"_mileageTime", mileageTime);
		bundle.putLong(prefix+"_freeStayedTime", freeStayedTime);
		bundle.putDouble(prefix+"_freeStayedMileage", freeStayedMileage);
		
		bundle.putDouble(prefix+"_money", calculateCost());
		bundle.putString(prefix+"_costState",costState.toString());
	}
	
	
	/**
	 * At speed below 10, returns the free allowance still left, capped at the segment time. At
	 * speed above 20, it resets the allowance counter and returns 0. At 10 to 20 it returns 0 and
	 * keeps the counter. Example: required 300000, already used 240000, segment 120000 gives
	 * 60000.
	 */
	public long calcFreeStayTime(TrackSegment piece){
		//сколько должно стоять бесплатно
		long requiredFreeStayTime=NetworkService.getInstance().getFreeStayTime();
				
		
		if (piece.getSpeed()<10){
			//проверяем, можно ли простоять бесплатно
			if (freeStayedTime<requiredFreeStayTime){
				//просстаиваем бесплатно
				long t=requiredFreeStayTime-freeStayedTime;
				if (t>piece.getTimeDelta())
					t=piece.getTimeDelta();
				return t;
			}else{
				//платно
				return 0;
			}
		}else
			if (piece.getSpeed()>20){
				//активная поездка началась, сбрасываем счетчик
				freeStayedTime=0;
			}
		return 0;
	}
	
	private void addFreeStayTime(long time){
		freeStayedTime+=time;
		// Night counters are used only when it is not day and the night tariff is not the default
		// one.
		if (Fare.isDay() || fare.getNight().isDefault()){
			freeStayDay+=time;
		}else{
			freeStayNight+=time;
		}
	}
	
	private void addStayTime(long time){
		if (Fare.isDay() || fare.getNight().isDefault()){
			dayStay+=time;
		}else{
			nightStay+=time;
		}
	}
	
	public void addMileageTime(long time){
		mileageTime+=time;
			}

	/**
	 * A speed of exactly 10 goes to the stay path. There calcFreeStayTime returns 0, so the whole
	 * segment is paid stay.
	 */
	public void processMovement(TrackSegment piece){
		if (piece.getSpeed()>10){
			addMileage(piece.getDistance());
			addMileageTime(piece.getTimeDelta());
			costState=TaximeterCostState.RUN;
			AppLogger.debug(TAG,"Результат: считаем пробег");
		}else{
			checkFreeStay(piece);
		}
	}

	public void addMileage(double mileage) {
		if (Fare.isDay() || fare.getNight().isDefault()){
			dayMileage+=mileage;
		}else{
			nightMileage+=mileage;
		}
	}
	
	public void addFreeMileage(double mileage) {
		//пробег при бесплатной стоянке
		freeMileage+=mileage;
	}
	
	
	public double getTotalMileage(){
		return dayMileage+nightMileage+freeMileage;
	}
	

	public long getTotalTime(){
		return dayStay+nightStay+freeStayDay+freeStayNight+mileageTime;
	}
	
	public int getTotalSeconds(){
		// Truncates to whole seconds.
		return (int) (getTotalTime()/1000);
	}

	/**
	 * Deep copy made through writeTo and readFrom. The copy shares the same fare object, and its
	 * costState starts as WAIT.
	 */
	public Measurements copy() throws IOException{
		Measurements res=new Measurements(fare);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		  DataOutputStream d_out = new DataOutputStream(bo);
		  writeTo(d_out);
		byte[] b = bo.toByteArray();

		DataInputStream d_in = new DataInputStream(new ByteArrayInputStream(b));
		  res.readFrom(d_in);
		return res;
	}
	
	public void loadFrom(@Nullable Measurement measurement){
		// A null source leaves every field unchanged. costState is not loaded.
		if (measurement==null) return;
		startCost=measurement.getStartCost();
	    dayMileage=measurement.getDayMileage(); //пробег в платное время в пути
	    nightMileage=measurement.getNightMileage(); //пробег в ночное время
	    dayStay=measurement.getDayStay();//стоялось в платное время
	    nightStay=measurement.getNightStay();//стоялось в ночное время
	    freeMileage=measurement.getFreeMileage();//пробег при бесплатной стоянке
	    freeStayDay=measurement.getFreeStayDay();//бесплатное стояние в платное время
	    freeStayNight=measurement.getFreeStayNight();//бесплатное стояние в ночное время
	    mileageTime=measurement.getMileageTime(); //время при скорости свыше порогового значения 
	    freeStayedTime=measurement.getFreeStayedTime();//простоял бесплатно
	    freeStayedMileage=measurement.getFreeStayedMileage();//проехал бесплатно
	}
	
	/**
	 * The field order and types must match writeTo exactly. Adding a field means changing both
	 * methods, and that also changes equals and copy.
	 */
	public void readFrom(DataInputStream reader) throws IOException{
		startCost=reader.readInt();
		dayMileage=reader.readDouble(); //пробег в платное время в пути
		nightMileage=reader.readDouble(); //пробег в ночное время
		dayStay=reader.readLong();//стоялось в платное время
		nightStay=reader.readLong();//стоялось в ночное время
		freeMileage=reader.readDouble();//пробег при бесплатной стоянке
		freeStayDay=reader.readLong();//бесплатное стояние в платное время
		freeStayNight=reader.readLong();//бесплатное стояние в ночное время
		mileageTime=reader.readLong(); //время при скорости свыше порогового значения 
		freeStayedTime=reader.readLong();//простоял бесплатно
		freeStayedMileage=reader.readDouble();//проехал бесплатно

	}
	
	public void writeTo(DataOutputStream writer) throws IOException{
		writer.writeInt(startCost);
		writer.writeDouble(dayMileage); 
		writer.writeDouble(nightMileage); 
		writer.writeLong(dayStay);
		writer.writeLong(nightStay);
		writer.writeDouble(freeMileage);
		writer.writeLong(freeStayDay);//бесплатное стояние в платное время
		writer.writeLong(freeStayNight);//бесплатное стояние в ночное время
		writer.writeLong(mileageTime); //время при скорости свыше порогового значения 
		writer.writeLong(freeStayedTime);//простоял бесплатно
		writer.writeDouble(freeStayedMileage);//проехал бесплатно
	}
	
	

	/**
	 * minCost is in hundredths and applies only when positive. For example, 15000 raises any
	 * result below 150.0.
	 */
	public double applyMinCost(double res) {
		if (fare.getMinCost()>0){
			double minCost=fare.getMinCost()/100d;
			if (res<minCost)
				res=minCost;
		}
		return res;
	}
	
	/**
	 * Stay rates are per hour, so they are divided by 3600000 to get a per-millisecond rate.
	 * Example: 1800000 ms at 600 per hour gives 300, which is 3.0 after dividing by 100. Free
	 * mileage and free stay time are not charged.
	 */
	public double	calculateCost(){
    	return (startCost+
               dayMileage*fare.getDay().getKm()+
               nightMileage*fare.getNight().getKm()+
               dayStay*(fare.getDay().getStay()/3600000d)+
               nightStay*(fare.getNight().getStay()/3600000d))/100d;
    }
	
	
	void applyStartCost(){
    	startCost=fare.getStartCost();
    }
	
	MeasurementTrip toMeasurementTrip(){
		return new MeasurementTrip(startCost, dayMileage, nightMileage, dayStay,
				nightStay, freeMileage, freeStayDay, freeStayNight, mileageTime, freeStayedTime, freeStayedMileage, calculateCost(),costState.toString());
	}

}
