/*
 * Shows the current fare in a small bubble drawn over other apps, and keeps the service in the
 * foreground with a low-importance notification. onCreate inflates the bubble, adds it to the
 * window manager with a short fade-in slide and attaches a touch listener. onStartCommand then
 * reads the "value" extra and writes it into the text view. A short tap opens the parking screen,
 * while a drag moves the bubble; on release its vertical position is clamped using screenSize,
 * which onConfigurationChanged refreshes. The static instance lets other code reach the running
 * service until onDestroy clears it.
 */
package com.jaldario.taxi.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.utils.NumberFormatUtils;
import com.taptaxi.terminal.R;

public class FloatingPriceService extends Service {

    private WindowManager windowManager;
    private View overlayView;
    private TextView priceView;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN; moves and release measure their delta
     * from here.
     */
    private int touchStartX;
    private int touchStartY;

    /**
     * Layout offsets of the window at ACTION_DOWN, so a drag adds the finger delta to them and the
     * bubble does not jump under the finger.
     */
    private int startLayoutX;
    private int startLayoutY;
    /**
     * Display size in pixels, filled by updateScreenSize and read when clamping the vertical
     * position.
     */
    private Point screenSize = new Point();

    /**
     * Set by onStartCommand; onCreate runs before the first onStartCommand, so the bubble first
     * shows the formatted value of 0.
     */
    private int price;

    /**
     * Non-null only between onCreate and onDestroy.
     */
    private static FloatingPriceService instance;

    /**
     * Converts 25dp to pixels, rounding up; with density 2.75 this gives ceil(68.75) = 69. It is
     * used as a bottom margin when clamping.
     */
    private int getOffsetPx(){
        Context context = getApplicationContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) Math.ceil(density * 25.0F);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // windowManager must be assigned first, and screenSize must be filled before any touch or
        // configuration change clamps against it.
        updateScreenSize();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With no inflater, no overlay or listener is created and overlayView stays null.
        if (inflater != null) {
            addOverlayView(inflater);
            setupDragListener();
        }

        // Called again on every onStartCommand with the same id, which replaces the same
        // notification.
        startForegroundNotification();
    }

    public static FloatingPriceService getInstance() {
        return instance;
    }

    @SuppressLint("InflateParams")
    private void addOverlayView(LayoutInflater inflater) {
        overlayView = inflater.inflate(R.layout.floating_price_layout, null);

        // Создаём параметры один раз
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                8, // FLAG_NOT_FOCUSABLE
                PixelFormat.TRANSLUCENT
        );
        // With this gravity, x is an offset from the horizontal centre and y is an offset from the
        // top edge.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        params.x = 0;
        // The fade-in moves y from 80 down to 100.
        params.y = 80; // начальная позиция

        priceView = overlayView.findViewById(R.id.text_price);

        priceView.setText(NumberFormatUtils.format2(price));

        // If addView throws, the view stays unattached and the fade-in is skipped.
        try {
            windowManager.addView(overlayView, params);
            // Запускаем плавный показ
            animateFadeIn();
        } catch (Exception e) {
            // Ignore
        }
    }

    private void setupDragListener() {
        View rootView = overlayView.findViewById(R.id.root_container);
        rootView.setOnTouchListener(new View.OnTouchListener() {

            // These are fields of the listener, so the press time survives from ACTION_DOWN to
            // ACTION_UP.
            long startClickTime = 0;
            long endClickTime = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The same params object is changed in place and handed back through
                // updateViewLayout.
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayView.getLayoutParams();
                int touchX = (int) event.getRawX();
                int touchY = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d("OOO","ACTION_DOWN");

                        startClickTime = System.currentTimeMillis();

                        touchStartX = touchX;
                        touchStartY = touchY;
                        startLayoutX = params.x;
                        startLayoutY = params.y;
                        // Returning true on ACTION_DOWN is what lets this listener receive the
                        // following ACTION_MOVE and ACTION_UP events.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        Log.d("OOO","ACTION_MOVE");

                        int touchDeltaX = touchX - touchStartX;
                        int touchDeltaY = touchY - touchStartY;

                        // Example: startLayoutY 100 and a finger moved from raw y 500 to 620 gives
                        // newY 220.
                        int newX = startLayoutX + touchDeltaX;
                        int newY = startLayoutY + touchDeltaY;

                        params.x = newX;
                        params.y = newY;

                        try {
                            windowManager.updateViewLayout(overlayView, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;

                    case MotionEvent.ACTION_UP:

                        Log.d("OOO","ACTION_UP");

                        int touchDeltaX2 = touchX - touchStartX;
                        int touchDeltaY2 = touchY - touchStartY;

                        // A release within 15px on both axes and under 500ms counts as a tap,
                        // which opens the activity and skips repositioning. A slower small release
                        // falls through to clamping.
                        if (Math.abs(touchDeltaX2) < 15 &&
                                Math.abs(touchDeltaY2) < 15) {

                            endClickTime = System.currentTimeMillis();

                            if ((endClickTime - startClickTime) < 500) {
                                launchMainActivity();

                                return true;
                            }

                        }

                        // Вычисляем и корректируем позицию

                        int newLayoutY = startLayoutY + touchDeltaY2;

                        int offset = getOffsetPx();

                        // Only y is clamped, and x keeps what ACTION_MOVE set. Negative y becomes
                        // 0. Example: with screen height 1920, view height 150 and offset 69, y
                        // 1800 gives 1800 + 219 > 1920, so y becomes 1920 − 219 = 1701.
                        if (newLayoutY >= 0) {
                            if ((newLayoutY + overlayView.getHeight() + offset) > screenSize.y) {
                                newLayoutY = screenSize.y - (overlayView.getHeight() + offset);
                            }
                        } else {
                            newLayoutY = 0;
                        }

                        params.y = newLayoutY;
                        try {
                            windowManager.updateViewLayout(overlayView, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Opens ParkingsActivity as a launcher entry in a new task, which a service context needs in
     * order to start an activity. It does this by sending a PendingIntent.
     */
    private void launchMainActivity(){
        Intent intentMain = new Intent(this, ParkingsActivity.class);
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int flags = 0;
        // From Android 12 (S) a PendingIntent must declare its mutability, so it is marked
        // immutable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentMain, flags);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private void updateScreenSize() {
        Display display = windowManager.getDefaultDisplay();
        // Fills screenSize with the usable display size in pixels for the current orientation.
        display.getSize(screenSize);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateScreenSize();

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayView.getLayoutParams();

        // Only in landscape, and only at the bottom edge, this applies the same clamp as on
        // release, after screenSize has been refreshed.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((params.y + overlayView.getHeight() + getOffsetPx()) > screenSize.y){

                params.y = screenSize.y - (overlayView.getHeight() + getOffsetPx());

                windowManager.updateViewLayout(overlayView, params);
            }
        }
    }

    /**
     * Runs for 200ms with 10ms ticks, and step = elapsed / 10 runs from 0 to about 20. Example:
     * millisUntilFinished 120 gives elapsed 80 and step 8, so alpha is 0.4 and y is 88.
     */
    private void animateFadeIn() {
        overlayView.setAlpha(0f);
        new CountDownTimer(200, 10) {

            // Read once, when the timer is created right after addView.
            private WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlayView.getLayoutParams();

            @Override
            public void onTick(long millisUntilFinished) {

                try {
                    long elapsed = 200 - millisUntilFinished;
                    long step = elapsed / 10;
                    overlayView.setAlpha(step * 0.05f);
                    params.y = (int) step + 80;
                    windowManager.updateViewLayout(overlayView, params);
                } catch (Exception e) {
                    // Ignore
                }

            }
            @Override
            public void onFinish() {
                try {
                    params.y = 100;

                    windowManager.updateViewLayout(overlayView, params);
                    overlayView.setAlpha(1f);
                } catch (Exception e) {
                    // Ignore
                }

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, getInstance returns null.
        instance = null;

        if (overlayView != null) {
            try {

                // This can throw if the view was never attached; the exception is caught and
                // printed.
                windowManager.removeView(overlayView);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or a missing extra gives a price of 0.
        price = intent != null ? intent.getIntExtra("value", 0) : 0;

        updatePrice(price);

        startForegroundNotification();

        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundNotification() {

        String channelId = "taxi_channel_price";

        // Notification channels exist only from Android O. Creating a channel that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Виджет таксометра",
                    NotificationManager.IMPORTANCE_LOW
            );

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }

        // The icon is looked up by name at run time; getIdentifier returns 0 when no such drawable
        // exists.
        int iconResId = getResources().getIdentifier("logo_taxi_24", "drawable", getPackageName());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle("Виджет с ценой")
                .setSmallIcon(iconResId)
                .setContentText("Показывает стоимость проезда поверх окон");

        startForeground(1, builder.build());
    }

    /**
     * Can be called from outside through getInstance. It does nothing while the overlay was never
     * inflated.
     */
    public void updatePrice(int taximeterAmount) {
        if (priceView != null) {
            priceView.setText(NumberFormatUtils.format2(taximeterAmount));
        }
    }
}
