/*
 * Prices a taxi trip from GPS fixes and elapsed time, and records its progress. The state machine
 * runs INIT to RUN, then between RUN and PAUSE, then to STOPED; start, pause, resume and stop each
 * throw TaximeterException when called from any other state. Each fix passed to onPosition becomes
 * a TrackSegment that is billed into the shared Measurements, or that starts or extends a stay
 * estimate while fixes are not valid. Every change is written as a LogTripData on one background
 * executor thread, and createRecord and restore let a trip survive a restart of the app.
 */
package com.jaldario.taxi.taximeter;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jaldario.data.LogTaximeterData;
import com.jaldario.data.LogTripData;
import com.jaldario.data.Measurement;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.utils.RVSUtilsKt;
import com.spark.roadvibe.lib.TelemetryRecorder;

import app.repository.DataRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Таксометр: расчёт стоимости поездки по координатам и времени
 */

public class Taximeter {

  /**
   * Upper bound on the summed segment distance inside the five-minute window, below which
   * updateStayState reports standing.
   */
  private static final double stopDistanceThreshold = 2.0 / 10;

  /**
   * Checked by every public transition method and by onPosition, which ignores fixes unless the
   * state is RUN.
   */
  private TaximeterState state = TaximeterState.INIT;
  /**
   * Replaced as a whole in onPosition when the movement estimate wins, so callers must not keep a
   * reference to an old instance.
   */
  public Measurements measurements;
  /**
   * Non-null only while fixes are invalid: it holds a copy of measurements taken at the first
   * invalid fix, so billing can later choose between stay and movement for the gap.
   */
  private Measurements stayMeasurements = null;
  private FirebaseAnalytics analytics;
  /**
   * Started with the trip, paused and restarted with it, and completed then stopped in stop; its
   * exceptions are only logged so they never block fare calculation.
   */
  private final TelemetryRecorder roadVibe;


  public static final boolean trackingEnabled = true;

  /**
   * Конструктор с тарифом поездки
   */
  protected Taximeter(Fare fare, Context context) {
    // Cost accumulates in Measurements, built from the fare; subclasses chosen in createTaximeter
    // receive the same fare.
    this.measurements = new Measurements(fare);
    this.analytics = FirebaseAnalytics.getInstance(context);
    roadVibe = RVSUtilsKt.createRoadVibeService(context);
  }

  public static final String LOG_FILE_SUFFIX = ".log.gz";
  private String logFileName = null;

  /**
   * Speed of the last valid segment; the crossings of 10 in onPosition and stop use it to detect
   * moving and standing.
   */
  private double lastSpeed = 0;

  /**
   * Сохранить маркер восстановления таксометра в базе данных
   */
  private void saveRestoredMark(DataRepository dataRepository) {
    // Runs on the executor from restoreState; if the database write fails, an error trip tagged
    // with the log file name is saved instead.
    try {
      LogTripData ldt = new LogTripData();
      ldt.setTimestamp(System.currentTimeMillis());
      ldt.setTaxState(RESTORED_STATE);
      dataRepository.saveTrip(ldt);
    } catch (Exception e) {
      AppLogger.error("Ошибка при записи отметки о восстановлении в БД", e);
      LogTripData ltd = new LogTripData();
      ltd.setLogFileName(getLogFileName());
      ltd.setError("Ошибка при записи отметки о восстановлении в БД: " + e);
      dataRepository.saveErrorTrip(ltd);
    }
  }

  /**
   * Время начала поездки - от старта до остановки или паузы
   */
  private long startTime = 0;
  /**
   * Время остановки таксометра
   */
  private long stopTime = 0;

  /**
   * Время обновления трека
   */
  private long lastUpdateTime = 0;

  /**
   * Время постановки таксометра на паузу
   */
  private long pauseTime = 0;

  /**
   * Время старта поездки, переданное при запуске таксометра
   */
  private long startOrderTime = 0;

  /**
   * Время окончания поездки, переданное при остановке таксометра
   */
  private long stopRequestTime = 0;

  /**
   * Счётчик достоверных переходов, нужен для расчёта TCQ
   */
  private int validCount = 0;


  public static final String RESTORED_STATE = "RESTORED";

  /**
   * Время последнего достоверного перехода - сдвиг которого используется для компенсации паузы
   */
  public long lastValidCoordTime;

  private ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Время последнего сохранения записи таксометра
   */
  private long createdAt;

  /**
   * Обновляет признак стоянки по участкам пути за последние 5 минут
   */
  private void updateStayState(TrackSegment currentPiece) {

    // Zero-length segments, such as the first fix, add nothing to the window and are skipped.
    if (currentPiece.getTimeDelta() == 0)
      return;

    // windowStartTime is set only once, from the first timed segment, and is never reset, so
    // interval measures the time since stay tracking began.
    if (windowStartTime == 0) // Стартовое время накапливания участков
      windowStartTime = currentPiece.getPreviousTime();
    windowDuration += currentPiece.getTimeDelta(); // Инкрементируем время

    pieces.add(currentPiece); // Добавляем текущий сегмент

    // Удаляем устаревшие сегменты перед началом окна
    while (windowDuration > stayWindowMillis) {
      TrackSegment oldest = pieces.get(0);
      windowDuration -= oldest.getTimeDelta();
      pieces.remove(0);
    }

    double totalDistance = 0.0;
    for (TrackSegment s : pieces)
      totalDistance += s.getDistance();

    // Стоянка: суммарный путь в окне меньше порога и с начала накопления прошло больше 5 минут
    long interval = currentPiece.getCurrentTime() - windowStartTime;
    // Both conditions are needed so that the first five minutes of a trip are never reported as
    // standing, even when the car has barely moved.
    standing = totalDistance < stopDistanceThreshold && interval > stayWindowMillis;
  }

  /**
   * Отношение числа достоверных координат к прошедшим секундам поездки
   */
  public double getTcq(DataRepository dataRepository) {
    // getElapsedSeconds may itself call onPosition(null) when fixes are late, so computing the
    // quality can add a segment.
    double n = getElapsedSeconds(dataRepository);
    AppLogger.info("TCQ time = " + measurements.getTotalSeconds() + " shownTime = " + getElapsedSeconds(dataRepository)
            + " validCount = " + validCount + " TCQ = " + validCount / n);
    // For example, 120 valid fixes over 150 seconds give 0.8; zero elapsed seconds give 0 rather
    // than a division by zero.
    return ((n) == 0 ? 0 : (validCount / n));
  }

  /**
   * Callback для получения результатов после завершения таксометра
   */
  public interface StopCallback {
    void onStopped(String jsonResult);
  }

  /**
   * Функция подсчёта скорости в Км/час
   */
  static double calcSpeedKmh(double distanceMeters, long timeDeltaMs) {
    return (distanceMeters/timeDeltaMs*3600)*1000;
  }

  /**
   * Последняя достоверная позиция
   */
  public GpsPosition lastPosition;
  private long windowStartTime;
  private long windowDuration;
  private static final long stayWindowMillis = 5 * 60 * 1000;
  private List<TrackSegment> pieces = new ArrayList<>(); // Участки пути
  private static final int minValidCount = 5;
  private boolean standing;
  private GpsPosition lastMovePosition; // Последняя координата в движении (скорость > 10км/ч)

  /**
   * Rebuilds a taximeter from a persisted record: it restores the fields, forces PAUSE, and then
   * resumes so that every stored elapsed-realtime mark is rebased on the current clock.
   */
  public static Taximeter restore(LogTaximeterData logTaximeterData, DataRepository dataRepository) throws Exception {
    Fare fd = logTaximeterData.getTariffData();
    if (fd == null)
      throw new Exception("No fare data in logs");
    // A failure to load the fare aborts the restore before any state or executor work happens.
    Taximeter t = createTaximeter(fd, dataRepository.getContext());

    t.restoreState(logTaximeterData, dataRepository);

    // Ставим таксометр на паузу
    t.state = TaximeterState.PAUSE;

    // Сохраняем первоначальное значение времени
    long origValidCoordTime = t.lastValidCoordTime;
    GpsPosition origPos = t.lastPosition;

    // Рассчёт выполняет изменения, но сами мы их отменим
    t.resume(dataRepository);

    // Изменяем значение времени сдвигом
    t.lastValidCoordTime = SystemClock.elapsedRealtime() - (t.pauseTime - origValidCoordTime);
    t.lastPosition = origPos; // Также требуется восстановить значение последней позиции

    return t;
  }

  /**
   * Восстановление таксометра по значениям из логов БД
   */
  private void restoreState(LogTaximeterData ltd, DataRepository dataRepository) {

    // The inner times are elapsed-realtime values from the earlier process; they stay meaningless
    // until resume shifts them by the pause gap.
    this.startTime = ltd.getInnerStartTime();
    this.stopTime = ltd.getInnerStopTime();
    this.lastUpdateTime = ltd.getPrevTime();
    // Holds the clock at the moment createRecord ran, because createRecord stores elapsedRealtime
    // as the pause time.
    this.pauseTime = ltd.getPauseTime();
    this.lastValidCoordTime = ltd.getLastValidCoordTime();
    this.lastPosition = ltd.getLastPosition();
    this.startOrderTime = ltd.getStartTime();
    this.stopRequestTime = ltd.getStopTime();
    this.validCount = ltd.getValidCoordCount();
    this.logFileName = ltd.getLogFileName();
    this.measurements.loadFrom(ltd.getLastMeasurement());

    this.createdAt = ltd.getLastAccessTime();
    // Queued on the executor, so the RESTORED marker is written before the RESUME entry that
    // restore triggers next.
    executor.execute(() -> saveRestoredMark(dataRepository));
  }

  static double distanceBetween(GpsPosition p1, GpsPosition p2) {
    return p1.getDistanceTo(p2);
  }

  /**
   * Асинхронное сохранение информации по треку
   */
  private void saveTrackAsync(DataRepository dataRepository, GpsPosition gpsPosition, double eventMileage, long eventTime, long mayBePrevTime, String state) {
    // A single-thread executor keeps the log entries in the order they were submitted and keeps
    // database and analytics work off the caller's thread.
    executor.execute(() -> {
      saveTrackLog(gpsPosition, mayBePrevTime, eventMileage, eventTime, state, dataRepository);
    });
  }

  public static Taximeter createTaximeter(Fare fare, Context context) {
    AppLogger.info("Создаём таксометр с типом " + fare.getType());
    // Types 3 and 4 both build a TimeTaximeter and differ only in the extra duration argument, two
    // and three hours; unknown types fall back to this base class.
    switch (fare.getType()) {
      case 1:
        return new TimeTaximeter(fare, context);
      case 2:
        return new DistanceTaximeter(fare, context);
      case 3:
        return new TimeTaximeter(fare, 2L* DateUtils.HOUR_IN_MILLIS, context);
      case 4:
        return new TimeTaximeter(fare, 3L*DateUtils.HOUR_IN_MILLIS, context);
      default:
        return new Taximeter(fare, context);
    }

  }

  /**
   * Получаем имя файла с логами, если имя уже было задано,
   * то будет использовано оригинальное имя
   */
  public String getLogFileName() {
    // Once computed, the name is fixed for the whole trip, even if start later sets
    // startOrderTime, so every entry goes to one file.
    if (logFileName != null)
      return logFileName;

    long time = startOrderTime == 0 ? System.currentTimeMillis() : startOrderTime;
    // For example, startOrderTime 5000 with order id 42 gives "5000_42.log.gz"; with no order id
    // the name ends in "_FREE.log.gz".
    logFileName = time + "_" + (CurrentOrder.getOrderId() != 0 ? String.valueOf(CurrentOrder.getOrderId()) : "FREE") + LOG_FILE_SUFFIX;
    return logFileName;
  }

  public int getElapsedSeconds(DataRepository dataRepository) {
    // With no fix for more than 1.5 s while running, a null position is pushed through onPosition,
    // so elapsed time also advances the stay billing.
    if (isRunning() && SystemClock.elapsedRealtime() - lastUpdateTime > 1500) {
      AppLogger.debug(LOG_TAG, "От приёмника не поступала никаких координат уже больше 1 секунды, считаем сами");
      onPosition(null, dataRepository);
    }
    long time;
    if (isPaused()) {
      // While paused, the clock stops at pauseTime. Otherwise it runs to stopTime, or to now
      // before stop. For example, startTime 10000 with now 75500 gives 65 seconds.
      time = pauseTime - startTime;
    } else {
      time = (stopTime == 0 ? SystemClock.elapsedRealtime() : stopTime) - startTime;
    }
    return (int) (time/1000);
  }

  public void stop(long timestamp, DataRepository dataRepository, StopCallback callback) throws TaximeterException {
    if (state != TaximeterState.RUN && state != TaximeterState.PAUSE) {
      throw new TaximeterException("Can't stop Taximeter state is " + state.toString());
    }

    // When stopped from PAUSE, startTime is moved forward by the pause length, so the pause is not
    // counted in the elapsed time.
    boolean wasPaused = state == TaximeterState.PAUSE;
    state = TaximeterState.STOPED;

    stopRequestTime = timestamp;

    stopTime = SystemClock.elapsedRealtime();
    if (wasPaused)
      startTime += stopTime - pauseTime;

    // Проверяем, находимся ли мы ещё в движении или уже при остановке
    double distance = 0;
    // When stopping while slow, the straight-line distance from the last fast position to the last
    // valid fix is booked as free mileage, the same rule onPosition applies when movement resumes.
    if (lastSpeed <= 10.0 && lastMovePosition != null && lastPosition != null) {
        distance = distanceBetween(lastPosition, lastMovePosition);
        measurements.addFreeMileage(distance);
    }

    try {
      // The recording is completed first (its last samples stored and uploaded), then the recorder stops.
      roadVibe.complete();
      roadVibe.stop();
    } catch (Exception e) {
      Timber.e("RoadVibeService exception: %s", e.toString());
    }
    // Queued before shutdown, so the STOPPED entry and any earlier queued saves still run. After
    // shutdown the executor rejects new tasks, and only the state check in onPosition keeps
    // further saves from being queued.
    saveTrackAsync(dataRepository, null, distance, 0, stopTime, "STOPPED");
    executor.shutdown();

    // The callback receives the fare serialized by Gson, not the measurements.
    callback.onStopped(new Gson().toJson(measurements.fare));
  }

  private static final String LOG_TAG = "Taximeter";

  public void resume(DataRepository dataRepository) throws TaximeterException {
    if (state == TaximeterState.PAUSE) {
      // Clearing the position means the first fix after a pause has no previous point, so no
      // distance is billed across the paused stretch.
      lastPosition = null; // Очищаем последнюю позицию
      /*
       * Сдвигаем отметки времени на величину паузы.
       */
      state = TaximeterState.RUN;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      // Both marks keep their distance to the pause. For example, pauseTime 50000 and startTime
      // 20000 with now 80000 give startTime 50000, so elapsed time is still 30 seconds.
      lastUpdateTime = elapsedRealtime - (pauseTime - lastUpdateTime);
      startTime = elapsedRealtime - (pauseTime - startTime);
      // Counts the gap for the next valid segment from the shifted update time and not from before
      // the pause.
      lastValidCoordTime = lastUpdateTime;

      saveTrackAsync(dataRepository, null, 0, 0, elapsedRealtime, "RESUME");

      try {
        roadVibe.start();
      } catch (Exception e) {
        Timber.e("RoadVibeService exception: %s", e.toString());
      }
    } else {
      throw new TaximeterException("Can't resume Taximeter state is " + state.toString());
    }
  }

  /**
   * Флаг, заполняемый в функции onPosition и указывающий на состояние стоянки
   */
  public boolean isStanding() {
    return standing;
  }


  public void pause(DataRepository dataRepository) throws TaximeterException {
    if (state == TaximeterState.RUN) {
      state = TaximeterState.PAUSE;
      // Recorded so that getElapsedSeconds freezes at this point and resume and stop can subtract
      // the paused span.
      pauseTime = SystemClock.elapsedRealtime();
      saveTrackAsync(dataRepository, null, 0, 0, pauseTime, "PAUSE");

      try {
        roadVibe.pause();
      } catch (Exception e) {
        Timber.e("RoadVibeService exception: %s", e.toString());
      }
    } else {
      throw new TaximeterException("Can't pause Taximeter state is " + state.toString());
    }
  }

  public final double getTotalCost() {
    // The total is the calculated cost with the fare's minimum applied by Measurements.
    return measurements.applyMinCost(getStayCost());
  }

  public static class TaximeterException extends Exception {
    private static final long serialVersionUID = 4l;

    /**
     * The constructor is private, so only Taximeter can create this exception.
     */
    private TaximeterException(String message) {
      super(message);
    }
  }

  public Fare getFare() {
    return measurements.fare;
  }
  public LogTaximeterData createRecord(String phone, int driverCallId, int cityID) {

    // The arguments are positional and must stay in the order the Measurement constructor expects.
    Measurement measurement = new Measurement(
            measurements.startCost,
            measurements.dayMileage,
            measurements.nightMileage,
            measurements.dayStay,
            measurements.nightStay,
            measurements.freeMileage,
            measurements.freeStayDay,
            measurements.freeStayNight,
            measurements.mileageTime,
            measurements.freeStayedTime,
            measurements.freeStayedMileage
    );
    LogTaximeterData logTaximeterData = new LogTaximeterData();

    logTaximeterData.setOrderId(CurrentOrder.getOrderId());
    logTaximeterData.setCallId(driverCallId);
    logTaximeterData.setCityId(cityID);
    logTaximeterData.setPhone(phone);
    logTaximeterData.setInnerStartTime(startTime);
    logTaximeterData.setInnerStopTime(stopTime);
    logTaximeterData.setPrevTime(lastUpdateTime);
    // Stores the current clock as the pause time, since restore treats the moment of saving as the
    // moment the trip was paused.
    logTaximeterData.setPauseTime(SystemClock.elapsedRealtime());
    logTaximeterData.setLastValidCoordTime(lastValidCoordTime);
    logTaximeterData.setLastPosition(lastPosition);
    logTaximeterData.setStartTime(startOrderTime);
    logTaximeterData.setStopTime(stopRequestTime);
    logTaximeterData.setValidCoordCount(validCount);
    logTaximeterData.setLogFileName(getLogFileName());
    // The wall-clock save time, exposed through getCreatedAt and brought back by restoreState.
    createdAt = System.currentTimeMillis();
    logTaximeterData.setLastAccessTime(createdAt);
    logTaximeterData.setTariffData(measurements.fare);
    logTaximeterData.setLastMeasurement(measurement);

    return logTaximeterData;
  }

  public double getDistanceCost() {
    return this.measurements.getTotalMileage();
  }

  /**
   * Метод вызывается извне, когда поступает GPS сигнал.
   */
  public synchronized void onPosition(GpsPosition gpsPosition, DataRepository dataRepository) {

    AppLogger.debug(LOG_TAG, "Получили координату " + gpsPosition);

    // Fixes outside RUN are logged as error trips, and standing is cleared so a stopped or paused
    // meter never reports a stay.
    if (state != TaximeterState.RUN) {
      AppLogger.debug(LOG_TAG, "Статус не Run - ничего не делаем");
      LogTripData tripData = new LogTripData();
      tripData.setLogFileName(this.getLogFileName());
      tripData.setError("Ошибка статус не Run, position: " + gpsPosition);
      dataRepository.saveErrorTrip(tripData);
      standing = false; // Обнуляем состояние параметра стоянки
      return;
    }

    long currentTime = SystemClock.elapsedRealtime();

    // The segment runs from the last accepted position and update time to now; TrackSegment
    // decides validity, and the flag tells it whether this is a time-based tariff.
    TrackSegment currentPiece = new TrackSegment(lastPosition, gpsPosition, lastUpdateTime, currentTime, lastValidCoordTime, true, this instanceof TimeTaximeter);

    if (currentPiece.isValid()) {

      // After a run of invalid fixes, the gap is priced both ways and the dearer one is kept. For
      // example, a stay cost of 120 against a movement cost of 135 swaps in the snapshot.
      if (stayMeasurements != null) {

        AppLogger.debug(LOG_TAG, "Появилась достоверная координата, а до этого считали стоянку, проверяем что дороже");

        // Калькулируем стоимость стоянки и движения при полученных данных

        TrackSegment stayCalcSegment = new TrackSegment(currentPiece);
        measurements.processMovement(stayCalcSegment);
        double costStay = measurements.calculateCost();

        // The movement alternative spans from the last valid fix to now and is applied to the
        // snapshot taken before the stay began.
        TrackSegment moveCalcSegment = new TrackSegment(lastPosition, gpsPosition, lastValidCoordTime, currentTime, lastValidCoordTime, false, this instanceof TimeTaximeter);
        stayMeasurements.processMovement(moveCalcSegment);
        double costMove = stayMeasurements.calculateCost();

        boolean moveFromStay = costMove > costStay;

        AppLogger.debug(LOG_TAG, "Движение дороже стоянки - " + moveFromStay + " stayCost = " + costStay
                + " kmCost = " + costMove);

        if (moveFromStay) { // Движение дороже
          measurements = stayMeasurements;
          currentPiece = moveCalcSegment;
        } else { // Стоянка дороже
          // When the stay wins, the distance covered is not charged and is booked as free mileage.
          measurements.addFreeMileage(currentPiece.getDistance()); // Пробег на бесплатной стоянке
        }

        AppLogger.debug(LOG_TAG, "Забываем старые данные суммы");

        stayMeasurements = null;
      } else {
        measurements.processMovement(currentPiece);
      }

      // Проверяем при каких условиях считаем последнюю найденную позицию последней позицией движения
      if (currentPiece.getSpeed() > 10) {
        // On the crossing from slow to fast, free mileage is the straight-line distance from the
        // last fast position minus the billed segment, floored at zero. For example, 300 minus 50
        // gives 250.
        if (lastSpeed <= 10) { // При переходе от стояния к движению считаем бесплатный пробег
          if (lastMovePosition != null) {
            double distance = distanceBetween(gpsPosition, lastMovePosition);
            double freeDistance = distance - currentPiece.getDistance();
            if (freeDistance < 0)
              freeDistance = 0;
            measurements.addFreeMileage(freeDistance);
          }
        }
        lastMovePosition = gpsPosition; // Сохраняем эту позицию как последнюю позицию движения
      } else if (lastMovePosition == null) {
        lastMovePosition = gpsPosition;
      }

      lastSpeed = currentPiece.getSpeed();

      // Проверка на бесплатную стоянку, базируемся на параметрах текущего сегмента:
      // - Длина пути
      // - Скорость
      // - Текущее время
      AppLogger.debug(LOG_TAG, "Проверяем бесплатную стоянку по параметрам длина пути=" + currentPiece.getDistance()
              + ",скорость=" + currentPiece.getSpeed() + ",время=" + currentPiece.getTimeDelta());
      AppLogger.debug(LOG_TAG, "Бесплатно стоять нужно=" + measurements.calcFreeStayTime(currentPiece));

      lastPosition = gpsPosition;
      this.lastValidCoordTime = currentTime;
      AppLogger.debug(LOG_TAG, "lastValidCoordTime = " + lastValidCoordTime);

      ++validCount; // Надёжные события для расчёта TCQ

    } else {

      // Force setup
      if (currentPiece.getTimeDelta() == 0) { // Значит первая координата пришла
        this.lastValidCoordTime = currentTime;
        AppLogger.debug(LOG_TAG, "force setup lastValidCoordTime = " + lastValidCoordTime);
      }

      AppLogger.debug(LOG_TAG, "Ждём координаты");

      try {
        // The snapshot is taken only at the first invalid fix of a run, so it keeps the totals
        // from before the stay; if the copy fails, stay and movement are not compared later.
        if (stayMeasurements == null) {
          AppLogger.debug(LOG_TAG, "Результат:Запоминаем все данные и начинаем расчёт новых");
          stayMeasurements = measurements.copy();
        }
      } catch (Exception e) {
        AppLogger.error(LOG_TAG, "Ошибка при клонировании объекта Measurments", e);
      }

      measurements.checkFreeStay(currentPiece);
    }

    // Updated for valid and invalid fixes alike, while lastValidCoordTime moves only on valid
    // ones.
    lastUpdateTime = currentTime; // Апдейтим время апдейта

    /// - Записываем все параметры таксометра и его состояние
    saveTrackAsync(dataRepository, gpsPosition, currentPiece.getDistance(), currentPiece.getTimeDelta(), currentTime, "RUN");

    /// - Обновляем состояние накопленной стоянки и её размер при необходимости
    updateStayState(currentPiece);
  }

  public boolean isRunning() {
    return state == TaximeterState.RUN;
  }

  public boolean isActive() {
    return state == TaximeterState.RUN || state == TaximeterState.PAUSE;
  }

  public boolean isPaused() {
    return state == TaximeterState.PAUSE;
  }

  /**
   * Статус таксометра
   */
  private enum TaximeterState {
    INIT, RUN, PAUSE, STOPED
  }

  /**
   * Старт таксометра с указанием времени старта поездки
   */
  public void start(long timestamp) throws TaximeterException {
    if (state == TaximeterState.INIT) {
      state = TaximeterState.RUN;
      // All three clocks start at the same elapsed-realtime instant; startOrderTime separately
      // keeps the caller's trip timestamp.
      lastUpdateTime = lastValidCoordTime = startTime = SystemClock.elapsedRealtime();

      startOrderTime = timestamp;
      // The starting cost is applied once, here, and not again on resume or restore.
      measurements.applyStartCost();
      try {
        roadVibe.start();
      } catch (Exception e) {
        Timber.e("RoadVibeService exception: %s", e.toString());
      }
    } else {
      throw new TaximeterException("Can't start Taximeter state is " + state.toString());
    }
  }

  public long getCreatedAt() {
    return createdAt;
  }

  /**
   * Сохранение информации о треке поездки в БД
   */
  private void saveTrackLog(
          GpsPosition position,
          long eventElapsedTime,
          double eventMileage,
          long eventTime,
          String taxState,
          DataRepository dataRepository) {

    try {
      LogTripData ltd = new LogTripData();
      // Only the field reads are locked; the database write and analytics calls run outside the
      // lock so onPosition is not held up.
      synchronized (this) {
      ltd.setTimestamp(System.currentTimeMillis());
      ltd.setOrderId(CurrentOrder.getOrderId());
      String fileName = getLogFileName();
      ltd.setLogFileName(fileName);
      ltd.setPosition(position);
      ltd.setLastHighSpeedJsonPos(lastMovePosition);
      ltd.setInnerStartTime(startTime);
      ltd.setInnerStopTime(stopTime);
      ltd.setPrevTime(lastUpdateTime);
      // For RUN entries this is the fix time, length is the segment distance and time is its
      // duration; for state-change entries the length is zero except in stop.
      ltd.setElapsedRealtime(eventElapsedTime);
      ltd.setLastValidCoordTime(lastValidCoordTime);
      ltd.setUptimeMillis(SystemClock.uptimeMillis());
      ltd.setLength(eventMileage);
      ltd.setTime(eventTime);
      ltd.setMeasurement(measurements.toMeasurementTrip());
      if (stayMeasurements != null) {
        ltd.setOldMeasurement(stayMeasurements.toMeasurementTrip());
      }
      ltd.setTaxState(taxState);
      }

      dataRepository.saveTrip(ltd);

      // Отправка событий в Firebase Analytics
      if (analytics != null) {
        analytics.setUserProperty("order_id", String.valueOf(CurrentOrder.getOrderId()));
        analytics.setUserProperty("call_id", String.valueOf(dataRepository.getCallId()));
        analytics.setUserProperty("city_id", String.valueOf(dataRepository.getCityId()));
        analytics.setUserProperty("track_time", String.valueOf(System.currentTimeMillis()));

        Bundle b = new Bundle();
        b.putDouble("length", eventMileage);
        if (measurements != null) {
          measurements.saveToBundle(b, false);
        }
        // "NO" marks entries written while a stay snapshot is pending, meaning fixes are currently
        // invalid.
        b.putString("isValid", stayMeasurements == null ? "YES" : "NO");
        b.putString("taxState", taxState);

        analytics.logEvent("track_log_1", b);
      }
    } catch (Exception e) {

      // Any failure in building, saving or reporting is logged as an error trip instead of
      // escaping the executor task.
      LogTripData ltd = new LogTripData();
      ltd.setLogFileName(this.getLogFileName());
      ltd.setError("Ошибка при записи лога поездки в БД: " + e);
      dataRepository.saveErrorTrip(ltd);
      AppLogger.error("Ошибка при записи лога поездки в БД", e);
    }
  }

  public String getCaption(Context context) {
    return measurements.fare.getCaption(context);
  }

  /**
   * Returns the full calculated cost of the current measurements, without the minimum that
   * getTotalCost applies.
   */
  public double getStayCost() {
    return measurements.calculateCost();
  }
}
