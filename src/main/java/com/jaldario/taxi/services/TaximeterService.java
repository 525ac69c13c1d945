/*
 * Runs a trip meter as a started Android service. On start it looks up the last saved meter record
 * and either restores it (only if it is under an hour old and belongs to the current order) or
 * builds a new meter from the "tariff" extra. It then requests GPS coordinates and feeds each fix
 * into the meter. A daemon Timer posts work to the main thread every second, to refresh the
 * foreground notification and the overlay price and to bring the meter screen back when the driver
 * has been away too long, and every ten seconds, to persist the meter on a single-thread executor.
 * stopTaximeter cancels the timer and asks the meter to stop; the meter's callback reports the
 * trip end, speaks the cost, opens the results screen, queues the track log and stops the service.
 */
package com.jaldario.taxi.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.room.EmptyResultSetException;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaldario.data.LogTaximeterData;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.log.TrackLoggingUtils;
import com.jaldario.taxi.activities.TaximeterActivity;
import com.jaldario.taxi.activities.TaximeterResultsActivity;
import com.jaldario.taxi.AppConfig;
import com.jaldario.taxi.BuildFlags;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.sounds.NumberSounds;
import com.jaldario.taxi.sounds.VolumeController;
import com.jaldario.taxi.sounds.SoundPlayer;
import com.jaldario.taxi.taximeter.Taximeter;
import com.jaldario.taxi.utils.AppStorageUtils;
import com.jaldario.taxi.utils.ActivityTaskUtils;
import com.jaldario.taxi.utils.NotificationHelper;
import com.jaldario.taxi.utils.WakeLockUtils;
import com.taptaxi.terminal.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.repository.DataRepository;

import gps.LocationListener;

public class TaximeterService extends DiService2 implements LocationListener, SoundPlayer.PlayListener {
    /**
     * Trip end codes. onStopComplete picks END_STATE_FULL for very short trips (at most 300 m and
     * at most 60 s) and END_STATE_PARTIAL otherwise. The code is sent to the server and passed to
     * the results screen.
     */
    public static final byte END_STATE_NONE = 0;
    public static final byte END_STATE_PARTIAL = 1;
    public static final byte END_STATE_FULL = 2;

    /**
     * Set from elapsedRealtime when the stop callback runs, so callers can measure time since the
     * trip ended on the same monotonic clock.
     */
    public long stopElapsedTime;
    /**
     * Set true by the first onStartCommand and false by stopTaximeter and onDestroy. It blocks a
     * second start, and it makes the notification show the current cost while true and the total
     * cost afterwards.
     */
    private static boolean running = false;
    /**
     * Replaced by the live service in onStartCommand. Until then getInstance returns this object
     * rather than the one the system started.
     */
    private static TaximeterService instance = new TaximeterService();
    /**
     * One daemon Timer carries both the one-second tick and the ten-second save task. It is nulled
     * on stop so already-posted save ticks do nothing.
     */
    private Timer showTimer;
    private Taximeter taximeter = null;
    /**
     * Service-level flag, separate from the meter's own pause state. While it is true, ticks keep
     * resetting the update timer and onScreenOff does not reopen the meter screen.
     */
    public boolean paused = false;
    public TaximeterActivity taximeterActivity = null;
    public boolean stopInProgress = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * 50 s in production builds outside test mode, 5 s otherwise. A tick uses it only when the
     * meter is neither running nor paused, and resetUpdateTimer restores it.
     */
    public static final long DEFAULT_UPDATE_INTERVAL_MS = BuildFlags.isProduction() && !AppConfig.isTestMode() ? 50000 : 5000;
    private static final long ONE_SECOND_MS = 1000;
    /**
     * elapsedRealtime stamp of the last reset. Each tick measures how long the driver has been
     * away against it.
     */
    private long lastUpdateTime;
    /**
     * Overridden by setUpdateInterval until the next resetUpdateTimer puts the default back.
     */
    private long updateInterval = DEFAULT_UPDATE_INTERVAL_MS;
    /**
     * Runs a ClockDriftMonitor. It is interrupted and replaced on every onStartCommand and
     * interrupted in onDestroy.
     */
    private Thread controlThread;
    private VolumeController soundController;
    private static final long SAVE_INTERVAL_MS = 10000;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A single worker runs saves and deletes one after another, so database writes never overlap
     * and stay off the main thread. It is shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Last fix seen by this service, read only by getGpsStatusText. The status colours use the
     * meter's own lastPosition instead.
     */
    private GpsPosition lastPosition = null;

    /**
     * Static entry point that needs no running service. With no last log file name it looks the
     * record up by order id, otherwise by phone, both within the stored city. If a record arrives,
     * the service is started with "restore" set. The local CompositeDisposable is disposed in both
     * the success and error paths.
     */
    public static void loadAndRestore(Context context, DataRepository store) {
        CompositeDisposable disposables = new CompositeDisposable();
        Single<LogTaximeterData> getDataSource;
        if (TextUtils.isEmpty(store.getLastLogFileName())) {
            getDataSource = store.getLastByOrderId(store.getOrderId(), store.getCityId());
        } else {
            getDataSource = store.getLastByPhone(store.getPhone(), store.getCityId());
        }
        disposables.add(getDataSource
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> restartWithRestoredData(context, disposables, data)
                        , error -> handleRestoreLoadError(disposables, error)));
    }

    /**
     * An EmptyResultSetException from the Room Single means no earlier trip was stored. That case
     * is logged as info; any other failure is logged as an error.
     */
    private static void handleRestoreLoadError(CompositeDisposable disposables, Throwable error) throws Exception {
        if (error instanceof EmptyResultSetException) {
            AppLogger.info("KKK", "Не найдены данные предыдущей поездки - не восстанавливаем");
        } else {
            AppLogger.error("Ошибка при загрузке данных таксометра при восстановлении", error);
        }
        disposables.dispose();
    }

    /**
     * A record that arrives non-null only starts the service. onStartCommand then repeats the
     * lookup itself and decides whether to restore.
     */
    private static void restartWithRestoredData(Context context, CompositeDisposable disposables, LogTaximeterData data) throws Exception {
        if (data != null) {
            AppLogger.debug("Найдены данные предыдущей поездки - пытаемся восстановить, запускаем сервис таксометра");

            //служба перезапуск с флагом, распознавать ли ситуацию самостоятельно
            Intent intent = new Intent(context, TaximeterService.class);
            intent.putExtra("restore", true);
            context.startService(intent);
        }
        disposables.dispose();
    }

    /**
     * A missing stored record is the normal path for a new trip, so a fresh meter is started. Any
     * other load error stops this start id without a meter.
     */
    private void onRestoreError(Intent intent, int startId, Throwable error) throws Exception {
        if (error instanceof EmptyResultSetException) {
            startTaximeter(intent, startId, false);
        } else {
            AppLogger.error("Ошибка при загрузке данных восстановления таксометра", error);
            stopSelf(startId);
        }
    }

    /**
     * Rebuilds the meter from the stored record and discards it if the record is older than one
     * hour or was for another order. Example: a record created 90 minutes ago gives 5,400,000 ms,
     * which exceeds 3,600,000, so the meter is dropped and the stored logs are deleted on the
     * executor.
     */
    private void restoreTaximeter(Intent intent, int startId, LogTaximeterData data) throws Exception {
        try {
            AppLogger.debug("Восстанавливаем таксометр");

            taximeter = Taximeter.restore(data, getStore());
            long createdAt = taximeter.getCreatedAt();

            //проверяем, что подходит по дате
            if (System.currentTimeMillis() - createdAt > 3600 * 1000) {
                taximeter = null;
                throw new Exception("Слишком старый файл таксометра");
            }

            //проверяем, что идентификатор заказа тот же
            if (data.getOrderId() != CurrentOrder.getOrderId()) {
                taximeter = null;
                throw new Exception("Номера заказов не совпадают");
            }

        } catch (Exception e) {
            AppLogger.error("Ошибка при восстановлении таксометра", e);
            executor.execute(this::deleteTaximeterFromDb);
        } finally {
            // Runs even when restoring threw. With false, startTaximeter falls back to a new meter
            // built from the intent's tariff.
            startTaximeter(intent, startId, taximeter != null);
        }
    }

    /**
     * Posts the save to the executor so the timer's main-thread tick never waits on the database.
     */
    private void scheduleSave() {
        executor.execute(this::saveTaximeterData);
    }

    /**
     * Stores a snapshot keyed by the stored phone, order id and city. Errors are logged and
     * swallowed so later ten-second saves keep running.
     */
    private void saveTaximeterData() {
        try {
            AppLogger.debug("Сохраняем данные таксометра");
            getStore().saveCallInfo(taximeter.createRecord(getStore().getPhone()
                    , getStore().getOrderId()
                    , getStore().getCityId()));
        } catch (Exception e) {
            AppLogger.error("Ошибка при сохранении данных таксометра", e);
        }
    }

    /**
     * Clears stored meter logs after a rejected restore so the stale record is not offered again.
     * Errors are only logged.
     */
    private void deleteTaximeterFromDb() {
        try {
            getStore().deleteLogFiles();
        } catch (Exception e) {
            AppLogger.error("Ошибка при удалении таксометра из БД", e);
        }
    }

    /**
     * When not restored, builds a meter from the serialized Fare in "tariff" and starts it at
     * server time. It reports the start with the time in seconds, the fixed price, the fare and
     * the order id. If any step throws, taximeter stays null, and the check below shows a toast
     * and stops this start id. Otherwise it subscribes to coordinates, registers the screen-off
     * receiver, schedules both timer tasks, plays a greeting, mutes the system, goes foreground
     * and opens the meter screen.
     */
    private void startTaximeter(Intent intent, int startId, boolean restored) {
        if (!restored) {
            try {
                Fare fare = (Fare) intent.getSerializableExtra("tariff");
                taximeter = Taximeter.createTaximeter(fare, this);
                AppLogger.debug("Запускаем движок таксометра");
                long time = NetworkService.getInstance().getServerTime();
                taximeter.start(time);
                int orderId = CurrentOrder.getOrderId();
                // Server time is in milliseconds and the start message takes whole seconds, so
                // 12,345,678 ms becomes 12,345 s.
                NetworkService.getInstance().sendOrderStart((int) (time / 1000)
                        , CurrentOrder.getFixPrice()
                        , fare
                        , orderId);

                // Only a positive order id is attached, so trips without an order skip that call.
                if (orderId > 0)
                    NetworkService.getInstance().attachOrderId(orderId);

            } catch (Exception e) {
                AppLogger.error("Ошибка при запуске нового таксометра", e);
            }
        }
        // Reached with null both when a new meter failed to start and when a failed restore fell
        // through to a failed new meter.
        if (taximeter == null) {
            try {
                Toast.makeText(this, R.string.An_error_occurred_while_taximeter_start, Toast.LENGTH_LONG).show();
            } catch (Exception exc) {
                //ignore fails on toast
            }
            stopSelf(startId);
            return;
        }

        AppLogger.debug("Запрашиваем координаты");
        // Registers this service as the LocationListener. stopTaximeter and onDestroy remove it.
        NetworkService.getInstance().requestCoordinates(this);

        AppLogger.debug("Запускаем таймер вечного показа");

        // onDestroy always unregisters. That call is wrapped in a try because an early return
        // above leaves the receiver unregistered, and unregisterReceiver throws in that case.
        registerScreenReceiver();
        // Daemon thread, so the timer alone does not keep the process alive. Each task posts its
        // work to the main looper, so meter and UI state are touched on the main thread.
        showTimer = new Timer("showTaximeter", true);
        showTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(this::tick);
            }

            // When the foreground package is the terminal app, any overlay is stopped. Otherwise
            // an overlay is started if none runs and overlay permission is granted, showing the
            // fixed price on fixed rides and the current cost otherwise. When the driver is
            // outside both the app and the tracked activities, the time since the last reset is
            // compared with an interval chosen by meter state. Example: a running interval of 30 s
            // gives 30,000 ms, so after 31,000 ms away onScreenOff brings the meter screen back.
            private void tick() {
                String packageName = ActivityTaskUtils.findTerminalProcessPackage(getApplicationContext());
                boolean isTerminalProcess = packageName.contains("com.taptaxi.terminal");
                if (isTerminalProcess) {
                    if (FloatingPriceService.getInstance() != null)
                        FloatingPriceService.getInstance().stopSelf();
                }else{
                    if(FloatingPriceService.getInstance() == null && Settings.canDrawOverlays(TaximeterService.this)){
                        startForegroundService(new Intent(TaximeterService.this, FloatingPriceService.class)
                                .putExtra("value",CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().isFixRide() ? CurrentOrder.getCurrentDetailedOrder().getFixPrice() : getCurrentCost()));
                    }
                }
                if (!isTerminalProcess && !AppStorageUtils.isTrackedActivity(packageName)) {
                    long updateDelta = SystemClock.elapsedRealtime() - lastUpdateTime;
                    long neededDelta;
                    if (taximeter.isRunning()) {
                        // The stored interval settings are in seconds and are scaled to
                        // milliseconds to compare with elapsedRealtime deltas.
                        neededDelta = getStore().getRunningIntervalSec() * ONE_SECOND_MS;
                    } else if (taximeter.isPaused()) {
                        neededDelta = getStore().getPausedIntervalSec() * ONE_SECOND_MS;
                    } else {
                        neededDelta = updateInterval;
                    }
                    // The delta above was taken before this reset. Because every paused tick
                    // resets, the next tick's delta stays near one second and rarely reaches the
                    // needed interval.
                    if (paused) {
                        resetUpdateTimer();
                    }
                    try {
                        updateNotification();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // elapsedRealtime should only grow, so a zero or negative delta is logged as a
                    // warning and treated as overdue rather than ignored.
                    if (updateDelta > neededDelta || updateDelta <= 0) {
                        if (updateDelta <= 0) {
                            AppLogger.warn("delta is " + updateDelta);
                        }
                        onScreenOff();
                    }
                }
            }
        }, 1000, ONE_SECOND_MS);

        // Second task on the same Timer. It fires at once and then every 10 s, and posts to the
        // main thread, which hands the write to the executor.
        showTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(this::saveTick);
            }

            private void saveTick() {
                // After stopTaximeter nulls showTimer, any tick already posted skips the save.
                if (showTimer != null) scheduleSave();
            }
        }, 0, SAVE_INTERVAL_MS);

        // A source value of 4 selects the city-specific recording; other sources get the second
        // recording for that city.
        int source = CurrentOrder.getSource();

        // The stored city id picks the greeting. Ids without a case use the default pair. The
        // completion callbacks have empty bodies, so nothing follows the greeting.
        switch (getStore().getCityId()) {
            case 1: //Ижевск
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_izh_tt, TaximeterService::onIzhGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onIzhWcpGreetingDone);
                }
                break;
            case 2: //Казань
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_kzn_tt, TaximeterService::onKznTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_kzn_wcp, TaximeterService::onKznWcpGreetingDone);
                }
                break;
            case 4: //Уфа
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_ufa_tt, TaximeterService::onUfaTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onUfaWcpGreetingDone);
                }
                break;
            case 5: //Пермь
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_perm_tt, TaximeterService::onPermTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_perm_wcp, TaximeterService::onPermWcpGreetingDone);
                }
                break;
            case 14: //Киров
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_kirov_tt, TaximeterService::onKirovTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onKirovWcpGreetingDone);
                }
                break;
            case 16: //Калуга
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_kaluga_tt, TaximeterService::onKalugaTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onKalugaWcpGreetingDone);
                }
                break;
            case 20: //Самара
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_samara_tt, TaximeterService::onSamaraTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onSamaraWcpGreetingDone);
                }
                break;
            case 25: //Ишим
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_ishim_tt, TaximeterService::onIshimTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_ishim_wcp, TaximeterService::onIshimWcpGreetingDone);
                }
                break;
            case 56: //Саратов
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_saratov_tt, TaximeterService::onSaratovTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onSaratovWcpGreetingDone);
                }
                break;
            default:
                if (source == 4) {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_tt, TaximeterService::onTtGreetingDone);
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.hello_wcp, TaximeterService::onDefaultWcpGreetingDone);
                }
                break;
        }

        // Sound capture is told whether this is a restored trip before the system is muted.
        soundController.captureSound(restored);
        soundController.muteSystem();
        // Notification id 376 must match the one used in updateNotification so that updates
        // replace this foreground notification.
        startForeground(376, buildNotification().build());
        // Also takes a fresh wake lock and resets the update timer, so the first tick measures
        // from here.
        showTaximeterForm();
    }

    private static void onIshimTtGreetingDone() {
    }

    private static void onIshimWcpGreetingDone() {
    }

    private static void onSamaraTtGreetingDone() {
    }

    private static void onSamaraWcpGreetingDone() {
    }

    private static void onSaratovTtGreetingDone() {
    }

    private static void onSaratovWcpGreetingDone() {
    }

    private static void onKalugaTtGreetingDone() {
    }

    private static void onKalugaWcpGreetingDone() {
    }

    private static void onKirovTtGreetingDone() {
    }

    private static void onKirovWcpGreetingDone() {
    }

    private static void onPermTtGreetingDone() {
    }

    private static void onPermWcpGreetingDone() {
    }

    private static void onUfaTtGreetingDone() {
    }

    private static void onUfaWcpGreetingDone() {
    }

    private static void onTtGreetingDone() {
    }

    private static void onDefaultWcpGreetingDone() {
    }

    private static void onIzhGreetingDone() {
    }

    private static void onIzhWcpGreetingDone() {
    }

    private static void onKznTtGreetingDone() {
    }

    private static void onKznWcpGreetingDone() {
    }

    public static TaximeterService getInstance() {
        return instance;
    }

    /**
     * Wrapped because the receiver may never have been registered when startTaximeter returned
     * early.
     */
    private void unregisterScreenReceiver() {
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each screen-off broadcast takes the same path as an overdue tick.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            onScreenOff();
        }
    };

    /**
     * Refreshes the notification, restarts the away timer and mutes the system again. The meter
     * screen is reopened only while the meter is active and the service is not paused.
     */
    private void onScreenOff() {
        updateNotification();
        resetUpdateTimer();
        soundController.muteSystem();
        if (taximeter.isActive() && !paused) {
            showTaximeterForm();
        }
    }

    private void registerScreenReceiver() {
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Title text uses the meter's caption, so this needs a non-null taximeter. startTaximeter only
     * reaches it after its null check.
     */
    private NotificationCompat.Builder buildNotification() {
        return NotificationHelper.buildNotification(this,
                getString(R.string.Taximeter_was_started_with_tariff, taximeter.getCaption(getApplicationContext()))
                , getString(R.string.Taximeter)
                , getString(R.string.Trip_start)
                , "logo_taxi_24"
                , 0
                , AppSettings.TAXI_NOTIFICATION_SPEC.getContentIntent(this)
                , 3);
    }

    /**
     * The text shows the fixed price on fixed rides; otherwise the current cost while running and
     * the total cost afterwards. The notification is rebuilt and reposted under the foreground id,
     * so it replaces the original. Its tap target opens the results screen with key_show_taximeter
     * set. FLAG_IMMUTABLE is added from Android 12, where a PendingIntent must declare its
     * mutability.
     */
    private void updateNotification() {
        String content = getString(R.string.Error);
        // With no meter, the text stays the generic error string instead of a cost.
        if (taximeter == null)
            AppLogger.warn("updateNotification() T is null!");
        else
            content = getString(R.string.Cost, CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().isFixRide() ? CurrentOrder.getCurrentDetailedOrder().getFixPrice() : (running ? getCurrentCost() : getTotalCost()), AppSettings.getRoubleLabel(getApplicationContext()));

        try {
            NotificationCompat.Builder builder =
                    buildNotification();
            {
                Intent mainIntent = new Intent(this, TaximeterResultsActivity.class);
                mainIntent.putExtra("key_show_taximeter", true);
                builder.setContentIntent(PendingIntent.getActivity(this
                        , 0
                        , mainIntent
                        , Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0
                ));
            }
            builder.setContentText(content);
            NotificationManager mNM = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            mNM.notify(376, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay always gets the fixed price or the current cost, even when the notification
        // shows the total.
        if(FloatingPriceService.getInstance()!=null)
            FloatingPriceService.getInstance().updatePrice(CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().isFixRide() ? CurrentOrder.getCurrentDetailedOrder().getFixPrice() : getCurrentCost());

    }

    /**
     * Also drops any interval set through setUpdateInterval back to the default.
     */
    private void resetUpdateTimer() {
        lastUpdateTime = SystemClock.elapsedRealtime();
        updateInterval = DEFAULT_UPDATE_INTERVAL_MS;
    }

    /**
     * Stops the clock thread, timer, location updates, executor and subscriptions, then leaves the
     * foreground and clears running, so the next start begins a fresh lookup.
     */
    @Override
    public void onDestroy() {
        if (controlThread != null)
            controlThread.interrupt();
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        NetworkService.getInstance().removeLocationListener(this);
        executor.shutdown();

        disposables.dispose();
        stopForeground(true);
        AppLogger.info("TaximeterService остановлен");
        unregisterScreenReceiver();
        running = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The VolumeController exists before any start command, because startTaximeter and onScreenOff
     * use it without a null check.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        soundController = new VolumeController(this);
    }

    /**
     * START_REDELIVER_INTENT makes the system hand back the last intent after killing the service.
     * That redelivery is recognised by its flag and marked as a restore. Only a start while not
     * running launches the record lookup; a repeat start just shows a toast. The clock thread is
     * restarted on every call either way.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ((flags & START_FLAG_REDELIVERY) != 0) {
            AppLogger.info("Восстановление системой после сбоя сервиса - TaximeterService");
            if (intent != null) intent.putExtra("restore", true);
        }
        if (!running) {
            AppLogger.info("TaximeterService запустился, проверяем параметры");
            instance = this;
            running = true;
            // Same lookup choice as loadAndRestore: by order id when no log file name is stored,
            // otherwise by phone.
            Single<LogTaximeterData> source = TextUtils.isEmpty(getStore().getLastLogFileName())
                    ? getStore().getLastByOrderId(getStore().getOrderId(), getStore().getCityId())
                    : getStore().getLastByPhone(getStore().getPhone(), getStore().getCityId());

            disposables.add(source
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(data -> restoreTaximeter(intent, startId, data)
                            , error -> onRestoreError(intent, startId, error)));

        } else {
            AppLogger.info("TaximeterService был уже запущен! Не запускаем.");
            try {
                Toast.makeText(this, R.string.Taximeter_was_already_started, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                //ignore
            }
        }

        if (controlThread != null) controlThread.interrupt();
        controlThread = new Thread(new ClockDriftMonitor(), "controlTimeThread");
        controlThread.start();
        return START_REDELIVER_INTENT;
    }

    /**
     * Red with no fix at all, and blue when the last valid coordinate is more than 3 s old.
     * Otherwise the colour depends on the connection: theme-dependent when connected, red when
     * not. Example: a valid fix 5,000 ms ago gives blue.
     */
    public int getGpsStatusColor() {
        if (taximeter.lastPosition == null) return R.color.red;
        if (SystemClock.elapsedRealtime() - taximeter.lastValidCoordTime > 3000)
            return R.color.blue25;

        return NetworkService.getInstance().isConnected() ? (AppSettings.isNightMode(this) ? R.color.main_background : R.color.white) : R.color.red;
    }

    /**
     * Companion colour for the same three cases. It is white except when the fix is fresh and the
     * connection is up.
     */
    public int getGpsStatusColorAlt() {
        if (taximeter.lastPosition == null) return R.color.white;
        if (SystemClock.elapsedRealtime() - taximeter.lastValidCoordTime > 3000)
            return R.color.white;

        return NetworkService.getInstance().isConnected() ? (AppSettings.isNightMode(this) ? R.color.white : R.color.inactive_btn_text) : R.color.white;
    }

    public boolean hasTaximeter() {
        return taximeter != null;
    }

    @Override
    public void onLocationUpdated(GpsPosition position) {
        lastPosition = position;
        new Handler(Looper.getMainLooper()).post(TaximeterService::onPositionUpdated);
        AppLogger.debug("taxService получили координату и передали в таксометр " + position);
        if (taximeter != null) {
            taximeter.onPosition(position, getStore());
        }
    }

    private static void onPositionUpdated() {
    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void onGpsLost(GpsPosition position) {
    }

    /**
     * Gives an empty string without a meter. onStopComplete checks for emptiness before queueing
     * the track.
     */
    public String getLogFileName() {
        return taximeter != null ? taximeter.getLogFileName() : "";
    }

    /**
     * Fires after the spoken cost ends, because this service is the listener passed to
     * playCostSounds. The follow-up is moved to the main thread.
     */
    @Override
    public void onPlaybackFinished() {
        new Handler(Looper.getMainLooper()).post(this::onAlarmTriggered);
    }

    /**
     * Undoes the muting done at trip start and sets stopInProgress.
     */
    private void onAlarmTriggered() {
        soundController.restoreSound();
        setMuted(false);
        stopInProgress = true;
    }

    /**
     * Without a meter, the fare falls back to the one held by the current order.
     */
    public Fare getTariff() {
        if (taximeter == null)
            return CurrentOrder.getInstance().fare;
        else
            return taximeter.getFare();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context. CLEAR_TOP
     * reuses an existing meter screen. Any earlier wake lock is released before a new one is
     * taken, so only one is held, and the away timer restarts.
     */
    public void showTaximeterForm() {
        AppLogger.debug("Показываем форму таксометра");
        try {
            Intent dialogIntent = new Intent(this, TaximeterActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialogIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WakeLockUtils.releaseWakeLock(wakeLock);
        wakeLock = WakeLockUtils.createWakeLock(this);
        WakeLockUtils.acquireWakeLock(wakeLock);
        resetUpdateTimer();
    }

    /**
     * A custom interval applies only while the meter is neither running nor paused, and lasts
     * until the next resetUpdateTimer.
     */
    public void setUpdateInterval(long millis) {
        lastUpdateTime = SystemClock.elapsedRealtime();
        updateInterval = millis;
    }

    public void unmute() {
        try {
            setMuted(false);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The server is told before the meter changes. If the meter throws TaximeterException, the
     * error is only logged after the pause message has already been sent.
     */
    public void pause() {
        try {
            NetworkService.getInstance().sendPause();
            taximeter.pause(getStore());
        } catch (Taximeter.TaximeterException e) {
            AppLogger.error("Ошибка при постановке таксометра на паузу", e);
        }
    }

    /**
     * Same order as pause: the server message goes first, then the meter, and meter errors are
     * logged only.
     */
    public void resume() {
        try {
            NetworkService.getInstance().sendResume();
            taximeter.resume(getStore());
        } catch (Taximeter.TaximeterException e) {
            AppLogger.error("Ошибка при отпускании таксометра с паузы", e);
        }
    }

    public boolean isReady() {
        return taximeter.isStanding();
    }

    public boolean isPaused() {
        return taximeter != null && taximeter.isPaused();
    }

    /**
     * running is cleared and the overlay is stopped before the null check, so they happen even
     * without a meter. The meter is stopped at server time, and its callback carries on in
     * onStopComplete. On any exception the wake lock is released and the service stops without the
     * results path.
     */
    public void stopTaximeter() {
        if(FloatingPriceService.getInstance()!=null)
            FloatingPriceService.getInstance().stopSelf();
        running = false;
        try {
            AppLogger.debug("TaximeterService останавливается");
            if (taximeter == null) {
                AppLogger.warn("TaxService T is null while StopTaximeter()!!!");
                return;
            }
            NetworkService.getInstance().removeLocationListener(this);
            // showTimer is nulled after cancel and purge so save ticks already posted skip their
            // save.
            showTimer.cancel();
            showTimer.purge();
            showTimer = null;
            paused = false;
            long time = NetworkService.getInstance().getServerTime();
            taximeter.stop(time
                    , getStore()
                    , text -> onStopComplete(time, text));
        } catch (Exception e) {
            AppLogger.error("TaximeterService.StopTaximeter() error ", e);
            FirebaseCrashlytics.getInstance().log("errorStopTax_general: " + e.toString());
            FirebaseAnalytics.getInstance(this).logEvent("errorStopTax_general", new Bundle());
            WakeLockUtils.releaseWakeLock(wakeLock);
            wakeLock = null;
            stopSelf();
        }

    }

    /**
     * Example: 250 m in 45 s gives END_STATE_FULL, while 250 m in 90 s gives END_STATE_PARTIAL.
     * Only the partial state calls finishTrip on the order. The trip end is sent with time in
     * seconds, total cost, distance, end state, order id and log file name.
     */
    private void onStopComplete(long time, String text) {
        AppLogger.debug("TaximeterService.StopCallback() onComplete");
        stopElapsedTime = SystemClock.elapsedRealtime();

        int totalCost = getTotalCost();
        // Distance comes from getDistanceMeters, which rounds, so a raw 0.3004 becomes 300 m and
        // still counts as at most 300.
        byte endState = getDistanceMeters() <= 300 && taximeter.getElapsedSeconds(getStore()) <= 60 ? END_STATE_FULL : END_STATE_PARTIAL;

        CurrentOrder order = CurrentOrder.getInstance();
        if(order!=null && endState==END_STATE_PARTIAL){
            order.finishTrip(this);
        }
        String logFileName = getLogFileName();
        int orderId = CurrentOrder.getOrderId();
        //передаем завершение на сервер
        NetworkService.getInstance().sendTripEnd((int) (time / 1000)
                , totalCost, getDistanceMeters(), endState, orderId, logFileName);

        AppLogger.info(buildDebugInfo());
        stopInProgress = false;

        // When the system offers the notification policy settings screen and access is missing (or
        // no manager is returned), a warning is posted. Otherwise the phone is switched to
        // vibrate.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent settingsIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        if (settingsIntent.resolveActivity(getPackageManager()) != null && (nm == null || !nm.isNotificationPolicyAccessGranted())) {
            new Handler().post(this::showAlarmPermissionError);
        } else {
            if (soundController != null) soundController.setVibrateMode();
        }

        // Only the spoken amount is reduced by a contract limit; the server already received the
        // full total. Example: a total of 500 with a limit of 300 speaks 200, and a limit of 600
        // speaks 0.
        try {
            if(order!=null){
                if(order.getDetailedOrder().getContractLimit()>0){
                    if(order.getDetailedOrder().getContractLimit()<totalCost){
                        totalCost = (int) (totalCost - order.getDetailedOrder().getContractLimit()  );
                    }else{
                        totalCost = 0;
                    }
                }
            }
            // Passing this as the listener routes the end of playback to onPlaybackFinished.
            SoundPlayer.playCostSounds(this, NumberSounds.numberToSoundIds(totalCost, getStore().getCityId()), this);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("errorStopTax_sound: " + e.toString());
            FirebaseAnalytics.getInstance(this).logEvent("errorStopTax_sound", new Bundle());
        }

        AppLogger.debug("Таксометр остановлен, пробег = " + getDistanceMeters() + " м.");
        AppLogger.debug("КРП = " + taximeter.getTcq(getStore()));
        Intent i;
        {
            // CLEAR_TOP replaces an open results screen, and the end state tells it how the trip
            // ended.
            i = new Intent(this, TaximeterResultsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("end_state_of_taximeter", endState);
        }
        startActivity(i);
        try {
            // Passing null finishes the current meter activity and releases the wake lock.
            setActivity(null);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("errorStopTax_setActivity: " + e.toString());
            FirebaseAnalytics.getInstance(this).logEvent("errorStopTax_setActivity", new Bundle());
        }
        // The track is queued only when a log file name is known; getLogFileName gives an empty
        // string when there is no meter.
        if (!TextUtils.isEmpty(logFileName)) {
            // The track is queued with the text returned by the meter's stop callback.
            TrackLoggingUtils.Companion.enqueueTrack(logFileName, text, this);
        } else {
            AppLogger.warn("TaximeterService log file name = null");
            FirebaseCrashlytics.getInstance().log("TaximeterService log file name = null");
        }

        WakeLockUtils.releaseWakeLock(wakeLock);
        wakeLock = null;
        // stopSelf leads to onDestroy, which unregisters the receiver and clears running.
        stopSelf();

    }

    // Warns the driver when the sound settings block the alarm without DND access
    private void showAlarmPermissionError() {
        try {
            VolumeController soundController = this.soundController;
            // The toast appears only when the phone is actually silent.
            if (soundController != null && soundController.isSilent()) {
                Toast.makeText(this, R.string.permission_error_alarm, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the previously registered meter activity before replacing it, so at most one is
     * tracked. The wake lock is released.
     */
    public void setActivity(TaximeterActivity activity) {
        if (this.taximeterActivity != null)
            this.taximeterActivity.finish();
        this.taximeterActivity = activity;
        WakeLockUtils.releaseWakeLock(wakeLock);
        wakeLock = null;
    }

    /**
     * Builds a multi-line summary of the meter's counters for the log, using the units shown in
     * each label.
     */
    private String buildDebugInfo() {
        return "CostState = " + taximeter.measurements.costState +
                "\nДн.км. = " + taximeter.measurements.dayMileage + " км." +
                "\nНч.км = " + taximeter.measurements.nightMileage + " км." +
                "\nДн.ст. = " + taximeter.measurements.dayStay + " мс." +
                "\nНч.ст. = " + taximeter.measurements.nightStay + " мс." +
                "\nБесп.ст.дн. = " + taximeter.measurements.freeStayDay + " мс." +
                "\nБесп.ст.нч. = " + taximeter.measurements.freeStayNight + " мс." +
                "\nБес.ст.вр = " + taximeter.measurements.freeStayedTime + " мс." +
                "\nБесп.пр. = " + taximeter.measurements.freeMileage + " км." +
                "\nБес.ст.км = " + taximeter.measurements.freeStayedMileage + " км." +
                "\nПолн.пр. = " + taximeter.measurements.getTotalMileage() + " км." +
                "\nПолн.вр. = " + taximeter.measurements.getTotalSeconds() + " с." +
                "\nВремя со старта = " + taximeter.getElapsedSeconds(getStore()) + " с." +
                "\nСумма = " + taximeter.getStayCost() + " руб." +
                "\n\nКРП = " + taximeter.getTcq(getStore());
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Adds 0.001 before flooring to absorb floating-point error. Example: 149.9995 floors to 150,
     * while 149.5 floors to 149.
     */
    public int getCurrentCost() {
        return (int) Math.floor(taximeter.getStayCost() + 0.001);
    }

    /**
     * A positive fixed price always wins. Without a meter, the cost stored on the order is
     * returned.
     */
    public int getTotalCost() {
        if(CurrentOrder.getFixPrice()>0){
            return CurrentOrder.getFixPrice();
        }
        return taximeter == null ? CurrentOrder.getInstance().tripCost : (int) Math.floor(taximeter.getTotalCost() + 0.001);
    }

    public int getDistanceMeters() {
        // Without a meter, the order's stored distance is used. Otherwise getDistanceCost is
        // scaled by 1000 and rounded, so 1.2345 gives 1235.
        return taximeter == null ? CurrentOrder.getInstance().distance : (int) Math.round(taximeter.getDistanceCost() * 1000);
    }

    /**
     * True while the running flag is set, even before a meter exists.
     */
    public boolean isActive() {
        return running || (taximeter != null && taximeter.isActive());
    }

    public void setMuted(boolean muted) {
        if (soundController != null) soundController.setMuted(muted);
    }

    public int getWaitingSeconds() {
        // Without a meter, the order's stored trip time is returned.
        return taximeter == null ? CurrentOrder.getInstance().tripTime : taximeter.getElapsedSeconds(getStore());
    }

    /**
     * Gives "No position" without a fix, and an empty string when HDOP is positive or accuracy is
     * non-negative. The mock-location warning shows only when both checks fail. Any exception
     * leaves the empty string.
     */
    public String getGpsStatusText() {
        String status = "";
        try {
            if (lastPosition == null) return getString(R.string.No_position);
            if (lastPosition.getHDOP() > 0) {
                return status;
            }
            if (lastPosition.getAccuracy() >= 0) {
                return status;
            }
            status = getString(R.string.Disable_mock_locations);
        } catch (Exception e) {
            //do nothing
        }
        return status;
    }
}
