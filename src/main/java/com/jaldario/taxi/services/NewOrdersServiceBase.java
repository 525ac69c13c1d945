/*
 * Shows incoming taxi orders to the driver and sends an automatic negative answer if the driver
 * does not respond in time. An order intent starts one timer that does two jobs: every second it
 * re-shows the order form when it is not on screen, and after a timeout interval it sends the
 * timeout answer and stops the service. An answer intent goes through sendAnswer, which accepts
 * only the first answer per run. Subclasses supply the form, the answer delivery and the
 * foreground-screen check by overriding the protected hooks.
 */
package com.jaldario.taxi.services;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.sounds.SoundPlayer;
import com.jaldario.taxi.utils.ActivityTaskUtils;
import com.taptaxi.terminal.R;

import java.util.Timer;
import java.util.TimerTask;

public class NewOrdersServiceBase extends DiService2
{

    private final static String TAG = "NewOrdersService";
    public static final String ACTION_ORDER_ANSWER = TAG + ".ACTION_ORDER_ANSWER";

    private final static int DEFAULT_TIME_LEFT_CRITICAL_MS = 4 * 1000; // 4 sec
    public static final String TIME_LEFT_CRITICAL_KEY = "timeLeftCritival";

    private final static int DEFAULT_TIME_OUT_INTERVAL_MS = 20 * 1000; // 20 сек
    private final static int POLL_PERIOD_MS = 1 * 1000; // 1 sec
    private final static int MAX_TIME_LEFT_MS = 5 * 60 * 1000; // 5 min
    public static final String TIME_OUT_INTERVAL_KEY = "timeOutInterval";
    public static final String IS_TAXIMETER_ON_KEY = "is_taximeter_on";
    public static final String TIME_OUT_AFTER_INTERVAL_KEY = "timeOutAfterInterval";

    /**
     * Until the first order intent arrives, this holds an object created here rather than by the
     * system, so its isRunning() returns false; the running service replaces it with itself.
     */
    private static NewOrdersServiceBase instance = new NewOrdersServiceBase();
    private long startTime;

    /**
     * A daemon Timer, so its thread does not keep the process alive. Each task only posts work to
     * the main looper, which keeps all state changes on the main thread.
     */
    private Timer showOrdersTimer;

    private DetailedOrder[] orders;
    private boolean answerSent;

    private int timeOutInterval = DEFAULT_TIME_OUT_INTERVAL_MS;
    private int timeLeftCritical = DEFAULT_TIME_LEFT_CRITICAL_MS;
    /**
     * Milliseconds the service may still wait after the main timeout. Every order intent resets it
     * to 0.
     */
    private int timeLeft = MAX_TIME_LEFT_MS;
    private boolean running = false;
    private boolean timeOutRaised = false;
    /**
     * These flags are set from outside; while any of them is true, the per-second check does not
     * re-show the order form.
     */
    public boolean orderFormVisible = false;
    public boolean answerDialogVisible = false;
    public boolean otherScreenVisible = false;
    private boolean isBridgeMode = false;

    private boolean taximeterOn = false;


    @Override
    public void onDestroy()
    {
        // Only a started service owns a timer and a playing sound. Cancel and purge drop both
        // pending tasks, so no posted check fires after destruction.
        if (running) {
            SoundPlayer.stopNewOrder();
            if (showOrdersTimer == null) {
                AppLogger.warn(TAG, "NetworkService.onDestroy(): showNewOrdersTimer == null!");
            } else {
                showOrdersTimer.cancel();
                showOrdersTimer.purge();
                showOrdersTimer = null;
            }

            orderFormVisible = false;
            answerDialogVisible = false;
        } else {
            AppLogger.warn(TAG, "NewOrdersService.onDestroy() running = false");
        }

        stopForeground(true);
        AppLogger.info(TAG, "NewOrdersService остановлен");

        timeOutRaised = false;
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent means the system restarted the sticky service. The timeout is still
        // attempted, but sendTimeout does nothing unless orders were kept from an earlier intent.
        if (intent == null) {
            AppLogger.warn(TAG, "intent is null");
            AppLogger.warn(TAG, "Восстановление системой после сбоя сервиса - NewOrdersService");

            if (!answerSent) {
                AppLogger.debug(TAG, "answerSended == false; => timeOutRise()");
                sendTimeout();
            }
            stopSelf();
            return START_STICKY;
        } else if (ACTION_ORDER_ANSWER.equals(intent.getAction()) ||
                BridgeOuterService.Companion.getActionOrderAnswer().equals(intent.getAction())) {
            sendAnswer(intent);
        } else {
            // получим список заказов
            orders = (DetailedOrder[]) intent.getSerializableExtra("orders");
            if (orders == null || orders.length == 0) {
                AppLogger.error(TAG, "NewOrdersService.onStartCommand() orderspos is null закрываемся!");
                stopSelf();
                return START_STICKY;
            }

            isBridgeMode = intent.getBooleanExtra("is_bridge_mode", false);
            taximeterOn = intent.getBooleanExtra(IS_TAXIMETER_ON_KEY, false);

            // In bridge mode the caller's intent supplies the interval. Otherwise NetworkService
            // supplies it, and any failure there falls back to 20000 ms.
            if (isBridgeMode) {
                timeOutInterval = intent.getIntExtra(TIME_OUT_INTERVAL_KEY, DEFAULT_TIME_OUT_INTERVAL_MS);
            } else {
                try {
                    timeOutInterval = NetworkService.getInstance().getTimeOutInterval();
                } catch (Exception e) {
                    timeOutInterval = DEFAULT_TIME_OUT_INTERVAL_MS;
                }
            }

            timeLeftCritical = intent.getIntExtra(TIME_LEFT_CRITICAL_KEY, DEFAULT_TIME_LEFT_CRITICAL_MS);
            timeLeft = 0;

            // A timeout already raised for this run is sent again here, but the answerSent guard
            // in sendAnswer lets only the first answer through.
            if (timeOutRaised) {
                sendTimeout();
            }
            // Check if the system restarted the service
            if ((flags & START_FLAG_REDELIVERY) != 0) {
                AppLogger.warn(TAG, "Восстановление системой после сбоя сервиса - NewOrdersService");
                if (!answerSent) {
                    AppLogger.debug(TAG, "answerSended == false; => timeOutRise()");
                    sendTimeout();
                    stopSelf();
                    return START_STICKY;
                }
            }

            AppLogger.debug(TAG, "NewOrdersService, получаем список заказов");

            // The timers, start time and answer flags are only initialised on the first order
            // intent. A repeat intent updates the orders and settings but keeps the original
            // schedule.
            if (!running) { // если Сервис только что запущен (а не запрошено повторно)

                AppLogger.info(TAG, "NewOrdersService запустился, проверяем параметры");

                instance = this;
                running = true;
                timeOutRaised = false;
                answerSent = false;

                // Время старта.
                startTime = SystemClock.elapsedRealtime();

                showOrdersTimer = new Timer("showNewOrdersTimer", true);

                // каждую секунду проверяем, вдруг на экране появилась форма заказа
                showOrdersTimer.scheduleAtFixedRate(new TimerTask() {
                    private void checkOrdersScreen() {
                        if (!running) {
                            return;
                        }

                        AppLogger.debug(TAG, "Проверяем на экране ли новые заказы");
                        String packageName = getActiveScreenName();
                        // With the default getActiveScreenName() returning "", this is false, so
                        // the form is re-shown every second unless one of the visibility flags is
                        // set.
                        boolean screenMatches = packageName.length() > 0
                                && ActivityTaskUtils.findTerminalProcessPackage(getApplicationContext())
                                .equals(packageName);
                        if (!screenMatches) {
                            if (!orderFormVisible && !answerDialogVisible && !otherScreenVisible) {
                                showNewOrders();
                            }
                        }
                    }

                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(this::checkOrdersScreen);
                    }
                }, 1000, POLL_PERIOD_MS);

                // если через 20 (по умолчанию) секунд не ответили - то сбрасываем нафиг
                showOrdersTimer.schedule(new TimerTask() {

                    private void checkTimeLeft() {
                        if (!running) {
                            return;
                        }

                        // если еще можно подождать
                        if (timeLeft > 0) {
                            // то подождем и от этой цифры
                            scheduleTimeOutAfterInterval(timeLeft);

                        } else {
                            sendTimeout();
                            stopSelf();
                        }
                    }

                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(this::checkTimeLeft);
                    }
                }, timeOutInterval); // задержка таймаута

                onNewOrdersStarted();

                // играем звук нового заказа
                SoundPlayer.playNewOrder(this, isBridgeMode, !taximeterOn, null);

                // покажем новые заказы сразу
                showNewOrders();

            } else {
                AppLogger.warn(TAG, "NewOrdersService был уже запущен! Не запускаем, обновляем данные только");

                // Any error from showing the toast is ignored so that it cannot break the order
                // update.
                try {
                    Toast.makeText(this, R.string.Got_new_orders, Toast.LENGTH_LONG).show();
                } catch (Exception ignore) {}
            }
            // This return value lets the system hand back the order intent after a crash, which
            // the redelivery check above relies on.
            return START_REDELIVER_INTENT;
        }
        return START_STICKY;
    }

    public static NewOrdersServiceBase getInstance() {
        return instance;
    }

    private void scheduleTimeOutAfterInterval(int timeOutAfter) {
        // The flag must be set before sendTimeout so that sendAnswer does not stop the service.
        // The delayed task stops it later.
        timeOutRaised = true;
        // отправляем таймаут сейчас, а сервис останавливаем по истечении дополнительного интервала
        sendTimeout();
        showOrdersTimer.schedule(new TimerTask() {

            private void checkTimeOutRaised() {
                if (!running) {
                    return;
                }
                stopSelf();
            }

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(this::checkTimeOutRaised);
            }
        }, timeOutAfter);
    }

    /**
     * The method is synchronized and guarded by answerSent, so only the first answer per run, from
     * the driver or from a timeout, is passed to onSendAnswer. Each later one is only logged.
     */
    private synchronized void sendAnswer(Intent data) {
        if (answerSent) {
            AppLogger.warn(TAG, "Запрос на отправку ответа с кодом " + data.getByteExtra("answer_id", (byte) 0) +
                    " на новый заказ id = " + data.getIntExtra("order_id", 0) + ", когда ответ уже отправлен");
            return;
        }
        onSendAnswer(isBridgeMode, data);
        answerSent = true;
        // After a raised timeout, stopping is left to the task scheduled in
        // scheduleTimeOutAfterInterval.
        if (!timeOutRaised) {
            stopSelf();
        }
    }

    private void sendTimeout() {

        // Without orders there is nothing to decline, and answerSent stays false.
        if (orders == null || orders.length == 0) {
            AppLogger.debug(TAG, "timeout: новых заказов нет");
            return;
        }

        AppLogger.debug(TAG, "Отправляем таймаут на заказ(ы)");
        // The timeout is built like a driver's answer for the first order only, so it takes the
        // same path through sendAnswer.
        Intent answer = new Intent();
        answer.setAction(getAnswerAction());
        answer.putExtra("order_id", orders[0].getId());
        answer.putExtra("order", orders[0]);
        // код отрицательного ответа зависит от состояния таксометра
        answer.putExtra("answer_id", taximeterOn ? (byte) -6 : (byte) -1);
        answer.putExtra("min_cost", orders[0].getMinCostRushHour());
        answer.putExtra("bonus_balls", (double) orders[0].getBonusBalls());
        answer.putExtra("is_bridge_mode", isBridgeMode);
        sendAnswer(answer);
    }

    private void showNewOrders() {
        // Callers reach this only after orders has been checked as non-null in onStartCommand.
        if (orders.length == 0) {
            AppLogger.debug(TAG, "show: новых заказов нет");
            return;
        }
        AppLogger.debug(TAG, "Показываем форму новых заказов");
        showOrdersForm(isBridgeMode, taximeterOn, orders);
    }

    /**
     * Hook for delivering an answer. The default does nothing, so the answer is only marked as
     * sent.
     */
    protected void onSendAnswer(boolean aIsBridgeMode, Intent answer) {
    }

    protected String getAnswerAction() {
        return ACTION_ORDER_ANSWER;
    }

    public long getStartTime() { return startTime; }

    public int getTimeOutInterval() {
        return timeOutInterval;
    }
    public int getTimeLeftCritical() { return timeLeftCritical; }
    public int getTimeLeft() {
        return timeLeft;
    }
    public boolean isRunning() {
        return running;
    }

    /**
     * Calls stopSelf only while a run is active, so onDestroy's cleanup runs once per run.
     */
    public void stopIfRunning() {
        if (running) {
            stopSelf();
        }
    }

    /**
     * Hook for the foreground app's package name. An empty result counts as the terminal's screen
     * not being shown.
     */
    protected String getActiveScreenName() {
        return "";
    }

    protected void onNewOrdersStarted() { }
    protected void showOrdersForm( boolean isBridgeMode, boolean taximeterOn, DetailedOrder[] orders) { }
}
