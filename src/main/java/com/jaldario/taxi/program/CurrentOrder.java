/*
 * Keeps the single in-progress taxi order as a process-wide singleton: it is created or updated
 * from a server order packet, persisted encrypted after each state or payment change, and rebuilt
 * from storage when the app reconnects. Countdowns are computed from a local base time, startTime,
 * derived from SystemClock.elapsedRealtime minus the order time elapsed on the server, so timers
 * survive process restarts and are re-anchored whenever the network service has a time sync. The
 * order moves through CurrentOrderState via confirm methods, dial failures, expiring waits found
 * inside getOrderStatus, and finishTrip. A location listener is registered until the driver comes
 * within zoneRadius of the pickup point.
 */
package com.jaldario.taxi.program;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.repository.DataRepository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.activities.CurrentOrderActivity;
import com.jaldario.taxi.activities.TaximeterResultsActivity;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.jaldario.taxi.datasavers.DataSaver;
import com.jaldario.taxi.net.packets.CurrentOrderPacket;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.utils.ActivityTaskUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.List;

import gps.LocationListener;

public class CurrentOrder implements LocationListener {
	
	/**
	 * Snapshot returned by getOrderStatus: the state after any timeout transition, and
	 * milliseconds left in the current wait, which can be negative for GoToOrder and IsOnPlace.
	 */
	public static class OrderStatus {
		public CurrentOrderState state;
		public long timeLeft;
		public OrderStatus(CurrentOrderState s, long tl)
		{
			state=s;
			timeLeft=tl;
		}
	}
	
	public enum CurrentOrderState {WaitForOrder, GoToOrder, IsOnPlace,
		OnPlaceConfirmed, NotComing, NotComingConfirmed,
		NotComingAgain,NotComingAgainConfirm, WaitFor3MinutesDialFailed, CallOffOrder, EndOfTrip};
	
	public enum RestoreIfNeededResult {DO_NOTHING, DO_OPEN, DO_REQUEST, DO_OPEN_WITH_RESTORE};
	
	/**
	 * A restored order whose server-side age exceeds this is dropped by isOverdue.
	 */
	private static final long ORDER_TIMEOUT_MS = 60*60*1000; // 1 час
	
	private DetailedOrder order;
	private Fare[] tariffs;
	private static CurrentOrder instance=null;
	/**
	 * Milliseconds from order start until the client is due; the packet value is in seconds and is
	 * multiplied by 1000.
	 */
	private long timeToOrder;
	/**
	 * Server time captured when the order started; isOverdue and updateStartTime measure order age
	 * against it.
	 */
	private long serverTime;
	/**
	 * Milliseconds the order had already run on the server at the last anchoring.
	 */
	private long serverElapsed;
	/**
	 * Local elapsedRealtime at which the order is considered to have started; every countdown
	 * subtracts it from the current elapsedRealtime.
	 */
	private long startTime;
	public static final String SAVE_KEY="currentOrder";
	private DataSaver dataSaver;
	/**
	 * Only written and read back with the saved state; no logic here uses it.
	 */
	private double payWaitTime = 0.; 
	private CurrentOrderState orderState=null;
	/**
	 * Each of these confirm and dial-failed times is an offset in ms from startTime, set by
	 * setState when entering the matching state.
	 */
	private long onPlaceConfirmTime=0;
	private long notComingConfirmTime=0;
	private long notComingAgainConfirmTime = 0;
	private long dialFailedTime=0;
	/**
	 * Set once the driver is within zoneRadius of the order point; after that the position is not
	 * checked again.
	 */
	private boolean inZone=false;
	/**
	 * Radius in meters; replaced in setOrderData and possibly by the saved value in readState.
	 */
	private double zoneRadius=200.;
	private PaymentState paymentState=PaymentState.INIT;
	/**
	 * tripCost, tripTime, distance and fare are filled from the taximeter by finishTrip and saved
	 * for the results screen after restore.
	 */
	public int tripCost;
	public int tripTime;
	public int distance;
	public Fare fare;
	
//-----------------------------------------------------------------------------------------
	private CurrentOrder(CurrentOrderPacket packet, long serverTime, long serverElapsed, DataRepository dr)
	{
		// Zone radius 0 makes setOrderData take the repository value.
		setOrderData(packet.getCurrentOrder().getOrder(), packet.getCurrentOrder().getTimeToOrder()*1000,
				packet.getCurrentOrder().getTariffs(), 0., dr);
		// Only the packet path starts the order; the restore constructor leaves state, times and
		// listener to readState and the restore methods.
		startOrder(serverTime, serverElapsed);
	}
//-----------------------------------------------------------------------------------------
	private CurrentOrder(DetailedOrder order, long timeToOrder, Fare[] tariffs, double zoneRadius, DataRepository dr)
	{
		setOrderData(order,timeToOrder,tariffs, zoneRadius, dr);
	}

//-----------------------------------------------------------------------------------------
	private void setOrderData(DetailedOrder order, long timeToOrder, Fare[] tariffs, double zoneRadius, DataRepository dr) {
		this.order=order;
		this.timeToOrder=timeToOrder;
		this.tariffs=tariffs;
		// A radius of 0 or less means no saved value, so the repository default is used.
		if (zoneRadius>0) {
			this.zoneRadius=zoneRadius;
		} else {
			this.zoneRadius=dr.getZoneRadius();
		}
		// Without an auth token the saver is keyed by city, call id and password; the same choice
		// is repeated in both restore methods and stopOrderMode so they open the same storage.
		if (TextUtils.isEmpty(dr.getAuthToken()))
		{
			dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getCityId(), dr.getCallId(), dr.getPassword());
		} else {
			dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getAuthToken());
		}
	}
//-----------------------------------------------------------------------------------------
	private void startOrder(long serverTime, long serverElapsed) {
		this.serverTime=serverTime;
		this.serverElapsed=serverElapsed;
		// Example: elapsedRealtime 500000 and serverElapsed 20000 give startTime 480000, so the
		// local countdowns begin 20 s into the order.
		startTime=SystemClock.elapsedRealtime()-serverElapsed;
		orderState=CurrentOrderState.GoToOrder;
		// Registration here is what later lets onGpsLost run the zone check.
		NetworkService.getInstance().addLocationListener(this);
		// Saves right away so a process restart can rebuild the order.
		save();
	}
//-----------------------------------------------------------------------------------------
	private void unregisterListener()
	{
		AppLogger.info("CurrentOrder removeListener");
		NetworkService.getInstance().removeLocationListener(this);		
	}
//-----------------------------------------------------------------------------------------
	private void closeSaver() {
		// After this save only logs a warning, so the instance must not be used to change state
		// afterwards.
		dataSaver.close();
		dataSaver=null;
	}
//-----------------------------------------------------------------------------------------
	public synchronized static boolean updateOrCreate(CurrentOrderPacket order, long serverTime, long serverElapsed, DataRepository dr)
	{
		if (instance!=null)
		{
			int oldId=instance.order.getId();
			int newId=order.getCurrentOrder().getOrder().getId();
			AppLogger.debug("Запрос начать новый текущий заказ, когда есть старый oldId = "+oldId+" newId = "+newId);
			if (oldId!=newId) // завершаем старый заказ, начинаем новый
			{
				AppLogger.debug("Новый заказ не совпадает со старым! Завершаем старый и начинаем новый!");
				// The old instance is detached from location updates and storage before being
				// replaced so it receives no more updates and does not write state.
				instance.unregisterListener();
				instance.closeSaver();
				instance=new CurrentOrder(order,serverTime, serverElapsed, dr);
				return true;
			}
			else  // обновление информации по текущему заказу
			{
				AppLogger.info("Пришли обновленные данные для текущего заказа");
				instance.order=order.getCurrentOrder().getOrder(); // инфа о заказе могла обновиться 
				// корректируем время появления клиента
				long newTimeToOrder=order.getCurrentOrder().getTimeToOrder()*1000;
				// Change in the due time; updateStartTime shifts startTime by it. Example: old
				// 600000, new 660000 gives diff 60000.
				Long diff=newTimeToOrder-instance.timeToOrder;
				instance.timeToOrder=newTimeToOrder;
				// обновляем тарифы
				instance.tariffs = order.getCurrentOrder().getTariffs();
				// так как время на заказе отличается от текущего, корректируем время начала
				instance.updateStartTime(diff);
				// и сохраняем изменения
				instance.save();
				return false;
			}
		}
		else  // просто создаем новый заказ
		{
			instance=new CurrentOrder(order,serverTime,serverElapsed, dr);
			return true;
		}
	}
//-----------------------------------------------------------------------------------------
	private boolean updateStartTime(Long timeDiff)
	{
		if (NetworkService.getInstance().getLastTimeSync()>0)
		{
			long currElapsed = NetworkService.getInstance().getServerTime();
			long elapsedDiff=currElapsed-serverTime; // вносим корректировку в время серверного запуска
			AppLogger.info("debug: elapsed "+currElapsed+" - "+serverTime+" = "+elapsedDiff);
			this.serverElapsed=elapsedDiff;
			long curElapsed=SystemClock.elapsedRealtime();
			if (timeDiff!=null) {
				// Example: now 1000000, elapsedDiff 100000, timeDiff 60000 give startTime 840000;
				// with timeToOrder 660000 GoToOrder then shows 660000 - 160000 = 500000 left.
				startTime=curElapsed-elapsedDiff-timeDiff;
			} else {
				startTime=curElapsed-elapsedDiff;
			}
			AppLogger.info("debug: startTime "+curElapsed+" - "+elapsedDiff+" - "+timeDiff+" = "+startTime);
			return true;
		}
		else
			return false;
	}
//-----------------------------------------------------------------------------------------
	public static synchronized void refreshAndSave() {
		// Saves only when a time sync made re-anchoring possible.
		if (instance!=null && instance.updateStartTime(null)) {
			instance.save();
		}
	}
//-----------------------------------------------------------------------------------------
	public static int getOrderId() {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order.getId();
		else
			return 0;
	}
//-----------------------------------------------------------------------------------------
	public static synchronized CurrentOrder getInstance()
	{
		return instance;
	}
//-----------------------------------------------------------------------------------------
	public static synchronized RestoreIfNeededResult restoreForOrderId(DataRepository dr, int orderId) {
		// Id 0 means the server has no current order for the driver.
		if (orderId==0)
		{
			if (instance!=null) {
				AppLogger.debug("С сервера при подключении пришёл 0 ->");
				// getOrderStatus may also advance an expired wait state here as a side effect.
				if (instance.getOrderStatus(dr).state==CurrentOrderState.EndOfTrip) {
					AppLogger.debug("НЕ снимаемся с заказа, ждем закрытия таксометра");
				} else {
					AppLogger.debug("снимаемся с заказа");
					instance.unregisterListener();
					instance.closeSaver();
					instance=null;
				}
			}
			return RestoreIfNeededResult.DO_NOTHING;
		}
		if (instance!=null)
		{
			// A mismatch also drops the current instance inside isSameOrderId.
			if (!isSameOrderId(orderId)) {
				return RestoreIfNeededResult.DO_REQUEST;
			}
			return decideRestoreAction(dr);
		}
		// пытаемся восстановить сохранённый заказ
		DataSaver dataSaver=null;
		try {
			if (TextUtils.isEmpty(dr.getAuthToken()))
			{
				dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getCityId(), dr.getCallId(), dr.getPassword());
			} else {
				dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getAuthToken());
			}
			if (dataSaver.exists())
			{
				AppLogger.info("Найдены данные текущего заказа - пытаемся восстановить");
				byte[] data=dataSaver.load();
				ByteArrayInputStream inputStream=new ByteArrayInputStream(data);
				PacketReader reader=new PacketReader(inputStream);
				// readState builds a new CurrentOrder with its own saver; instance stays null if
				// reading throws.
				instance=readState(reader, dr);
			}
		} catch (Exception e) {
			AppLogger.error("Ошибка при восстановлении текущего заказа", e);
			if (dataSaver!=null) dataSaver.close();
		}
		// No saved order or a failed read means the order must be fetched from the server.
		if (instance==null)
		{
			return RestoreIfNeededResult.DO_REQUEST;
		}
		// Checked before the id so an expired saved order is discarded regardless of id.
		if (isOverdue()) {
			return RestoreIfNeededResult.DO_REQUEST;
		}
		if (!isSameOrderId(orderId)) return RestoreIfNeededResult.DO_REQUEST ;
		// The restored startTime came from the saved serverElapsed; this re-anchors it to current
		// server time when possible and saves.
		refreshAndSave();
		// The listener is re-added only while the pickup zone has not been reached, since after
		// that the position is not checked.
		if (!instance.inZone) {
			NetworkService.getInstance().addLocationListener(instance);
		}
		return RestoreIfNeededResult.DO_OPEN;
	}

	/**
	 * Same restore flow as restoreForOrderId but with no server id to compare: missing, unreadable
	 * or overdue data give DO_NOTHING instead of DO_REQUEST.
	 */
	public static synchronized RestoreIfNeededResult restoreIfNeeded(DataRepository dr) {
		if (instance!=null) {
			return decideRestoreAction(dr);
		}
		DataSaver dataSaver=null;
		try {
			if (TextUtils.isEmpty(dr.getAuthToken()))
			{
				dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getCityId(), dr.getCallId(), dr.getPassword());
			} else {
				dataSaver=new CryptoDataSaver(SAVE_KEY, dr.getContext(), dr.getAuthToken());
			}
			if (dataSaver.exists())
			{
				AppLogger.info("Найдены данные текущего заказа - пытаемся восстановить");
				byte[] data=dataSaver.load();
				ByteArrayInputStream inputStream=new ByteArrayInputStream(data);
				PacketReader reader=new PacketReader(inputStream);
				instance=readState(reader, dr);
			}
		} catch (Exception e) {
			AppLogger.error("Ошибка при восстановлении текущего заказа", e);
			if (dataSaver!=null) dataSaver.close();
		}
		if (instance==null)
		{
			return RestoreIfNeededResult.DO_NOTHING;
		}
		if (isOverdue()) {
			return RestoreIfNeededResult.DO_NOTHING;
		}
		refreshAndSave();
		if (!instance.inZone) {
			NetworkService.getInstance().addLocationListener(instance);
		}
		return RestoreIfNeededResult.DO_OPEN;
	}

//--------------------------------------------------------------------------------------------
	private static boolean isSameOrderId(int orderId) {
		int id=instance.order.getId();
		if (id!=orderId) // сохранённый заказ не совпадает с пришедшим - сбрасываем его
		{
			AppLogger.warn("При подключении пришёл заказ с id = "+orderId+" отличным от того, который сохранен "+id+"!");
			instance.unregisterListener();
			instance.closeSaver();
			instance=null;
			return false;
		}
		return true;
	}

	/**
	 * Without a time sync the age cannot be measured, so the order is treated as not overdue.
	 * Example: restTime 3700000 exceeds 3600000 and the order is discarded.
	 */
	private static boolean isOverdue() {
		if (NetworkService.getInstance().getLastTimeSync()>0)
		{
			long currElapsed = NetworkService.getInstance().getServerTime();
			long restTime=currElapsed-instance.serverTime;
			if (restTime>ORDER_TIMEOUT_MS)
			{
				AppLogger.warn("Сохраненный текущий заказ просрочен, с начала заказа прошло милисекунд - "+restTime);
				instance.unregisterListener();
				instance.closeSaver();
				instance=null;
				return true;
			}
		}
		return false;
	}

	/**
	 * For a live order, opens the screen only if the matching activity is not already on top and
	 * the taximeter is not running: the results activity after EndOfTrip, the current-order
	 * activity otherwise.
	 */
	private static RestoreIfNeededResult decideRestoreAction(DataRepository dr) {
		boolean mode = TaximeterService.getInstance().isRunning();
		String activity = ActivityTaskUtils.findTerminalProcessPackage(dr.getContext());
		AppLogger.debug("Предложено восстановить текущий заказ, когда уже на заказе");
		if (instance.getOrderStatus(dr).state==CurrentOrderState.EndOfTrip) {
			if (activity.equals(TaximeterResultsActivity.class.getName()) || mode) {
				return RestoreIfNeededResult.DO_NOTHING;
			} else {
				return RestoreIfNeededResult.DO_OPEN;
			}
		} else {
			if (activity.equals(CurrentOrderActivity.class.getName()) || mode) {
				return RestoreIfNeededResult.DO_NOTHING;
			} else {
				return RestoreIfNeededResult.DO_OPEN;
			}
		}

	}

//-----------------------------------------------------------------------------------------
	private static CurrentOrder readState(PacketReader reader, DataRepository dr) throws Exception {
		long serverTime=reader.readLong();
		long serverElapsed=reader.readLong();
		String orderString=reader.readMappedString();
		DetailedOrder order=new Gson().fromJson(orderString, DetailedOrder.class);
		long timeToOrder=reader.readLong();
		String fareString=reader.readMappedString();
		Type type = new TypeToken<List<Fare>>(){}.getType();
		List<Fare> list=new Gson().fromJson(fareString, type);
		Fare[] fares=list.toArray(new Fare[list.size()]);
		CurrentOrder order2 = new CurrentOrder(order, timeToOrder, fares, 0., dr);
		order2.serverTime=serverTime;
		order2.serverElapsed=serverElapsed;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// Provisional anchor from the saved serverElapsed; the restore methods then call
		// refreshAndSave to correct it against server time.
		order2.startTime=elapsedRealtime-serverElapsed;
		AppLogger.info("debug: startTime "+elapsedRealtime+" - "+serverElapsed+" = "+order2.startTime);
		order2.onPlaceConfirmTime=reader.readLong();
		order2.notComingConfirmTime=reader.readLong();
		order2.dialFailedTime=reader.readLong();
		order2.inZone=reader.readBoolean();
		order2.payWaitTime=reader.readDouble();
		String state=reader.readUTF();
		AppLogger.info("Восстановлено состояние заказа - "+state);
		// valueOf throws on an unknown name, which the restore methods catch and log, leaving no
		// instance.
		order2.orderState= CurrentOrderState.valueOf(state);
		String payState=reader.readUTF();
		AppLogger.info("Восстановлено состояние оплаты - "+payState);
		order2.paymentState= PaymentState.valueOf(payState);
		order2.tripCost=reader.readInt();
		order2.tripTime=reader.readInt();
		order2.distance=reader.readInt();
		String fareString2=reader.readMappedString();
		order2.fare=new Gson().fromJson(fareString2,Fare.class);
		// zoneRadius is the last field and optional, so saved data without it still loads and
		// keeps the radius chosen in setOrderData.
		if (reader.available()>0) {
			order2.zoneRadius=reader.readDouble();
		}
		return order2;
	}
//-----------------------------------------------------------------------------------------
	private void save() {
		if (dataSaver!=null) {
			try {
				AppLogger.info("Сохраняем данные текущего заказа");
				ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
				CompressingDataOutput stream=new CompressingDataOutput(outputStream);
				writeState(stream);
				dataSaver.save(outputStream.toByteArray());
			} catch (Exception e) {
				AppLogger.error("Ошибка при сохранении данных текущего заказа", e);
			}
		} else {
			AppLogger.warn("data saver is already destroyed");
		}
	}
//-----------------------------------------------------------------------------------------
	private void writeState(CompressingDataOutput stream) throws Exception {
		stream.writeLong(serverTime);
		stream.writeLong(serverElapsed);
		stream.writeMappedString(new Gson().toJson(order));
		stream.writeLong(timeToOrder);
		stream.writeMappedString(new Gson().toJson(tariffs));
		stream.writeLong(onPlaceConfirmTime);
		stream.writeLong(notComingConfirmTime);
		stream.writeLong(dialFailedTime);
		stream.writeBoolean(inZone);
		stream.writeDouble(payWaitTime);
		stream.writeUTF(orderState.name());
		stream.writeUTF(paymentState.name());
		stream.writeInt(tripCost);
		stream.writeInt(tripTime);
		stream.writeInt(distance);
		// A Fare object is always written so readState has a JSON value to parse back.
		if (fare==null) {
			fare = new Fare();
		}
		stream.writeMappedString(new Gson().toJson(fare));
		stream.writeDouble(zoneRadius);
	}
//-----------------------------------------------------------------------------------------
	public static DetailedOrder getCurrentDetailedOrder() {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order;
		else
			return null;
	}
//-----------------------------------------------------------------------------------------
	public static int getSource() {
		// -1 signals no current order.
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order.getSource();
		else
			return -1;
	}
//-----------------------------------------------------------------------------------------

	public static synchronized boolean isActive() {
		return instance!=null;
	}
//-----------------------------------------------------------------------------------------
	public static byte getPaymentType() {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order.getPaymentType();
		else
			return 0;
	}
//-----------------------------------------------------------------------------------------
	public DetailedOrder getDetailedOrder() {
		return order;
	}
	
	public Fare[] getTariffs() {
		return tariffs;
	}
//-----------------------------------------------------------------------------------------
	@Override
	public void onLocationUpdated(GpsPosition position) {
	}
//-----------------------------------------------------------------------------------------
	@Override
	public void onStateChanged() {
	}
//-----------------------------------------------------------------------------------------
	@SuppressLint("DefaultLocale")
	private void checkCoord2(GpsPosition loc, long fixElapsed) {
		if (inZone)
		{
			AppLogger.debug("checkCoord() когда итак уже находимся в координатах.");
			Log.i("RnD-4751","checkCoord() когда итак уже находимся в координатах.");
			return;
		}
		if (loc!=null)
		{
			double kmRad=zoneRadius/1000.;
			if (order.hasCoord() && loc.getGeoPoint().getDistanceTo(order.getPoint())<kmRad)
			{
				NetworkService.getInstance().reportInZone(loc,fixElapsed);
				inZone=true;
				AppLogger.info(String.format("Оказались в радиусе %.3f км. от заказа!",kmRad));
				Log.i("RnD-4751",String.format("Оказались в радиусе %.3f км. от заказа!",kmRad));
			}
		}
		else
		{
			AppLogger.debug("checkCoord(null) должна быть проверка до вызова!!!");
			Log.i("RnD-4751","checkCoord(null) должна быть проверка до вызова!!!");
		}
	}
//-----------------------------------------------------------------------------------------
	public OrderStatus getOrderStatus(DataRepository dr)
	{
		if (orderState==null)
		{
			AppLogger.warn("Ошибка при запросе статуса текущего заказа:state == null!");
			// A restored or partly built order without a state is reported as waiting rather than
			// throwing in the switch.
			return new OrderStatus(CurrentOrderState.WaitForOrder, 0);
		}
		long elapsedTime;
		switch (orderState)
		{
			case GoToOrder:
			case IsOnPlace:
				elapsedTime=SystemClock.elapsedRealtime()-startTime;
				// Not clamped, so a late driver gets a negative value. Example: timeToOrder 600000
				// and 700000 elapsed give -100000.
				return new OrderStatus(orderState, timeToOrder-elapsedTime);
			case OnPlaceConfirmed:
				// Counts only the time since confirmation, because onPlaceConfirmTime is itself an
				// offset from startTime.
				elapsedTime=SystemClock.elapsedRealtime()-startTime-onPlaceConfirmTime;
				long timeLeft=dr.getOnPlaceWaitTime()-elapsedTime;
				if (timeLeft<0)
				{
					// setState saves, so expiry found by polling is persisted.
					setState(CurrentOrderState.NotComing);
					timeLeft=0;
				}
				return new OrderStatus(orderState, timeLeft);
			case NotComingConfirmed:
				elapsedTime=SystemClock.elapsedRealtime()-startTime-notComingConfirmTime;
				timeLeft=dr.getNotComingWaitTime()-elapsedTime;
				if (timeLeft<0)
				{
					setState(CurrentOrderState.NotComingAgain);
					timeLeft=0;
				}
				return new OrderStatus(orderState, timeLeft);
			case NotComingAgainConfirm:
				elapsedTime=SystemClock.elapsedRealtime()-startTime-notComingAgainConfirmTime;
				timeLeft=dr.getNotComingAgainWaitTime()-elapsedTime;
				if (timeLeft<0)
				{
					setState(CurrentOrderState.CallOffOrder);
					timeLeft=0;
				}
				return new OrderStatus(orderState, timeLeft);
			case WaitFor3MinutesDialFailed:
				elapsedTime=SystemClock.elapsedRealtime()-startTime-dialFailedTime;
				timeLeft=dr.getDialFailedWaitTime()-elapsedTime;
				if (timeLeft<0)
				{
					setState(CurrentOrderState.CallOffOrder);
					timeLeft=0;
				}
				return new OrderStatus(orderState, timeLeft);
		}
		// States with no timer, such as NotComing, CallOffOrder or EndOfTrip, report 0 left.
		return new OrderStatus(orderState,0);
	}
//-----------------------------------------------------------------------------------------
	public void setPaymentState(PaymentState paymentState) {
		AppLogger.info("taximeter: "+this.paymentState+" -> "+paymentState);
		this.paymentState=paymentState;
		save();
	}

	public static synchronized void stopOrderMode(DataRepository repository, boolean success) {
		AppLogger.info("Остановка режима текущего заказа success = "+success);
		if (instance!=null)
		{
			instance.unregisterListener();
			instance.closeSaver();
			instance = null;
		} else {
			// With no live instance a saver is still built from the same credentials and closed,
			// so the stored order data gets the same close call as through closeSaver.
			DataSaver dataSaver;
			if (TextUtils.isEmpty(repository.getAuthToken()))
			{
				dataSaver=new CryptoDataSaver(SAVE_KEY, repository.getContext(),
						repository.getCityId(), repository.getCallId(), repository.getPassword());
			} else {
				dataSaver=new CryptoDataSaver(SAVE_KEY, repository.getContext(), repository.getAuthToken());
			}
			dataSaver.close();
		}
	}

	public static int getFixPrice() {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order.getFixPrice();
		else
			return 0;
	}

	public static void setFixPrice(int fixPrice) {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			instance.order.setFixPrice(fixPrice);
	}

	/**
	 * Records the entry time of timed states only on a real change, so setting the same state
	 * again keeps its countdown; it saves in every case.
	 */
	public void setState(CurrentOrderState state) {
		if (orderState!=state)
		{
			AppLogger.info("Статус сменился с "+this.orderState+" на "+state);
			switch (state)
			{
				case OnPlaceConfirmed:
					onPlaceConfirmTime= SystemClock.elapsedRealtime()-startTime;
					break;
				case NotComingConfirmed:
					notComingConfirmTime= SystemClock.elapsedRealtime()-startTime;
					break;
				case NotComingAgainConfirm:
					notComingAgainConfirmTime= SystemClock.elapsedRealtime()-startTime;
					break;
				case WaitFor3MinutesDialFailed:
					// A dial failure while the second not-coming wait is running skips the
					// three-minute wait and cancels the order.
					if (this.orderState== CurrentOrderState.NotComingAgainConfirm) {
						AppLogger.info("TODO: проверить заходит сюда или нет (Борис)");
						state= CurrentOrderState.CallOffOrder;
					} else {
						dialFailedTime= SystemClock.elapsedRealtime() - startTime;
					}
					break;
			}
		}
		this.orderState=state;
		save();
	}
//-----------------------------------------------------------------------------------------
	public void confirmOnPlace() {
		// The confirm methods change state only from their expected predecessor and otherwise just
		// log.
		if (orderState==CurrentOrderState.IsOnPlace)
		{
			setState(CurrentOrderState.OnPlaceConfirmed);
		} else {
			AppLogger.debug("CurrentOrder.onPlaceConfirmed() когда неверное состояние "+orderState.toString());
		}
	}
//-----------------------------------------------------------------------------------------
	public void confirmNotComing() {
		if (orderState==CurrentOrderState.NotComing)
		{
			setState(CurrentOrderState.NotComingConfirmed);
		} else {
			AppLogger.debug("CurrentOrder.notComingConfirmed() когда неверное состояние "+orderState.toString());
		}
	}
//-----------------------------------------------------------------------------------------
	public void confirmNotComingAgain() {
		if (orderState==CurrentOrderState.NotComingAgain)
		{
			setState(CurrentOrderState.NotComingAgainConfirm);
		} else {
			AppLogger.debug("CurrentOrder.notComingAgainConfirmed() когда неверное состояние "+orderState.toString());
		}
	}
//-----------------------------------------------------------------------------------------
	@Override
	public void onGpsLost(GpsPosition last) {
		checkCoord2(last, SystemClock.elapsedRealtime());
		if (inZone) 
		{			
			NetworkService.getInstance().removeLocationListener(this);
			AppLogger.info("Мы в зоне заказа - отключаемся от обработчика");
		}
	}

	public boolean isInZone() {
		return inZone;
	}

	public static String getClient() {
		CurrentOrder instance=getInstance();
		if (instance!=null)
			return instance.order.getClient();
		else
			return "";
	}

	/**
	 * Both not-coming stages lead to CallOffOrder; in other states only a log entry is written.
	 */
	public void onDialFailed() {
		AppLogger.info("CurrentOrder.dialFailed() state = "+orderState.toString());
		switch (orderState)
		{
			case NotComingAgain:
			case NotComingAgainConfirm:
				setState(CurrentOrderState.CallOffOrder);
				break;
			case NotComing:
			case NotComingConfirmed:
				setState(CurrentOrderState.CallOffOrder);
				break;
			default:
				AppLogger.debug("Вызвано dialFailed() в неверном состоянии "+orderState.toString());
				break;
		}
	}

	public PaymentState getPaymentState() {
		return paymentState;
	}

	/**
	 * Copies the taximeter's results, resets payment to INIT and moves to EndOfTrip, which makes
	 * restore keep the order until the taximeter results are closed.
	 */
	public void finishTrip(TaximeterService t) {
		AppLogger.info("taximeter: "+this.paymentState+" -> "+PaymentState.INIT);
		paymentState=PaymentState.INIT;
		tripCost=t.getTotalCost();
		// tripTime holds the taximeter's waiting seconds, not the full trip duration.
		tripTime=t.getWaitingSeconds();
		distance=t.getDistanceMeters();
		fare=t.getTariff();
		setState(CurrentOrderState.EndOfTrip);
	}

	public enum PaymentState {INIT, PAYMENT, CASH, CASH_ACCEPTED, CLOSE,
		CLOSE_PAYMENT_BY_CASH_SUCCESSFUL, CLOSE_PAYMENT_BY_CARD_SUCCESSFUL};
}
