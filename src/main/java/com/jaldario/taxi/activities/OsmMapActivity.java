package com.jaldario.taxi.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.jaldario.data.ToastText;
import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.FeatureFlags;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.MapCameraUtils;
import com.jaldario.taxi.utils.GpsLocator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;
import app.callback.DoubleListener;
import util.CounterFormatter;
import util.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OsmMapActivity extends OsmMapKtActivity implements View.OnTouchListener,
        MapboxMap.OnCameraIdleListener, MapboxMap.OnCameraMoveCanceledListener, MapboxMap.OnCameraMoveStartedListener,
        MapboxMap.OnCameraMoveListener, MapboxMap.OnFlingListener, MapboxMap.OnMapClickListener,
        MapboxMap.OnMapLongClickListener, MapboxMap.OnMoveListener, MapboxMap.OnScaleListener,
        View.OnClickListener {

    private static final String K = "marker-icon-driver";
    private static final String L = "marker-icon-customer";
    private static final String M = "marker-icon-bridge-start";
    private static final String N = "marker-icon-bridge-stop";

    // таймер для обновления текущей позиции исполнения заказа
    private static final int P = 1000;
    private static final int O = FeatureFlags.useMockGps ? 1*1000 : 5*1000;

    private String J;
    private Handler w;
    private Timer x;
    private Timer y;
    private MapView z;
    private View D;
    private TextView A;
    private Button B;
    private CheckBox C;
    private boolean u = false;
    private double v = 0D;

    private MapboxMap E;
    private SymbolManager F;
    private LocalizationPlugin G;
    private ArrayList<SymbolOptions> H = new ArrayList<>();
    private Symbol I;

    /**
     * A bridge order gets a start marker and, outside the states listed below, a destination
     * marker. Any other order gets one customer marker or none. Every marker stores a ToastText as
     * JSON for showSymbolInfo.
     */
    private List<SymbolOptions> buildOrderMarkers(DetailedOrder d, DetailedOrder.OrderType orderType) {
        if (d instanceof BridgeOrder) {
            List<SymbolOptions> result = new ArrayList<>();
            BridgeOrder b = (BridgeOrder) d;
            BridgeOrderState bridgeOrderState = b.getCurrentState();
            GeoPoint point;

            // An explicit start point is placed exactly only when the full address may be shown
            // for this order type; otherwise the cost point is used.
            if (b.isAddressFromGeoPointExplicit() && b.isShowFullAddress(orderType)) {
                point = b.getBridgeAddressFrom().getGeoPoint();
            } else {
                point = b.getBridgeAddressFrom().getCostGeoPoint();
            }

            //noinspection ConstantConditions
            SymbolOptions marker = new SymbolOptions()
                    .withLatLng(new LatLng(point.getLatitude(), point.getLongitude()))
                    .withIconImage(M)
                    .withData(new Gson().toJsonTree(
                            new ToastText(d.getAddressToShow(this))))
                    .withIconAnchor("bottom");
            result.add(marker);

            // если состояние - водитель по дороге или на месте - маркер только точки откуда. А так по месту назначения тоже
            if (bridgeOrderState != BridgeOrderState.DRIVER_GO_TO_CLIENT &&
                    bridgeOrderState != BridgeOrderState.WAITING_THE_CLIENT &&
                    bridgeOrderState != BridgeOrderState.ORDER_IS_TAKEN &&
                    bridgeOrderState != BridgeOrderState.CLIENT_NOT_ANSWER) {
                point = b.getBridgeAddressTo().getGeoPoint();

                //noinspection ConstantConditions
                marker = new SymbolOptions()
                        .withLatLng(new LatLng(point.getLatitude(), point.getLongitude()))
                        .withIconImage(N)
                        .withData(new Gson().toJsonTree(
                                new ToastText(d.getAddressToShow(this))))
                        .withIconAnchor("bottom");
                result.add(marker);
            }
            return result;
        } else {
            // An order without coordinates gives an empty list, so nothing is added to H for it.
            if (d.hasCoord()) {
                //noinspection ConstantConditions
                return Collections.singletonList(new SymbolOptions()
                        .withLatLng(new LatLng(d.getPoint().getLatitude(), d.getPoint().getLongitude()))
                        .withIconImage(L)
                        .withData(new Gson().toJsonTree(
                                new ToastText(d.getAddressToShow(this))))
                        .withIconAnchor("bottom"));
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * Clears manual mode and the saved zoom, then refits the camera at once.
     */
    private void enableAutoFollow() {
        u = false;
        v = 0D;

        B.setEnabled(false);
        C.setEnabled(true);
        refreshMapPosition();
    }

    private void redrawMarkers(@Nullable SymbolOptions myPositionMarker) {
        // This is a copy, so the own-position marker is used for this fit only and never kept in
        // H.
        ArrayList<SymbolOptions> l = new ArrayList<>(H);
        if (myPositionMarker != null) {
            l.add(myPositionMarker);
        }
        MapCameraUtils.moveCameraToItems(E, l);
    }

    private void zoomIn() {
        if (E == null) {
            return;
        }

        // Both outcomes store the zoom actually reached, so an interrupted zoom still leaves a
        // level for updateMyPositionMarker to restore.
        E.animateCamera(CameraUpdateFactory.zoomIn(), new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                v = E.getCameraPosition().zoom;
            }

            @Override
            public void onFinish() {
                v = E.getCameraPosition().zoom;
            }
        });

        // принудительно масштабируем, теперь выключаем режим авто
        u = true;
        // The current-position button becomes the way back to auto-follow. The rotation checkbox
        // is cleared and locked, so followPosition stops turning the camera to the course.
        B.setEnabled(true);
        C.setEnabled(false);
        C.setChecked(false);
    }

    private void updateMyPositionMarker(@Nullable SymbolOptions myPositionMarker) {
        if (E == null) {
            return;
        }

        // While u is set by a manual zoom, a gesture or a touch, the symbol still moves but the
        // camera is not refit; only enableAutoFollow clears u.
        if (!u) {
            redrawMarkers(myPositionMarker);
            double zoom = E.getCameraPosition().zoom;
            // v holds the zoom left by the last manual zoom, and 0 means none. If fitting the
            // markers zoomed in past it, the saved level is restored in a posted task so it runs
            // after the fit. For example, with 14 saved and a fit to 16, the camera goes back to
            // 14. If the fit is 14 or less, the saved level is dropped and the auto controls come
            // back.
            if (v != 0D && v < zoom) {
                // восстанавливаем прежний уровень увеличения отдельной задачей
                z.post(this::restoreZoom);
            } else {
                v = 0D;
                B.setEnabled(false);
                C.setEnabled(true);
            }
        }
    }

    private void zoomOut() {
        if (E == null) {
            return;
        }

        // Both outcomes store the reached zoom, as in zoomIn.
        E.animateCamera(CameraUpdateFactory.zoomOut(), new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                v = E.getCameraPosition().zoom;
            }

            @Override
            public void onFinish() {
                v = E.getCameraPosition().zoom;
            }
        });

        // принудительно масштабируем, теперь выключаем режим авто
        u = true;
        B.setEnabled(true);
        C.setEnabled(false);
        C.setChecked(false);
    }

    private void addMyPositionSymbol(@Nullable SymbolOptions myPositionMarker) {
        if (myPositionMarker != null && F != null) {
            I = F.create(myPositionMarker);
        }
    }

    @Nullable
    private SymbolOptions buildMyPositionMarker(@Nullable GpsPosition position) {
        if (position != null) {
            //noinspection ConstantConditions
            SymbolOptions marker = new SymbolOptions()
                    .withLatLng(new LatLng(position.getGeoPoint().getLatitude(), position.getGeoPoint().getLongitude()))
                    .withIconImage(K)
                    .withData(new Gson().toJsonTree(new ToastText(getString(R.string.Your_current_location))))
                    .withIconAnchor("center");

            // Below speed 10 the course is ignored and the icon keeps the fixed -90 turn. The same
            // happens when the camera bearing is not 0. With bearing 0 the icon turns by course -
            // 90, so course 180 gives 90. If the map is not ready and speed is 10 or more, no
            // rotation is set.
            if (position.getSpeed() < 10) {
                marker.withIconRotate(-90F);
            } else if (E != null) {
                double bearing = E.getCameraPosition().bearing;
                if (bearing != 0D) {
                    marker.withIconRotate(-90F);
                } else {
                    marker.withIconRotate(position.getCourse() - 90F);
                }
            }
            return marker;
        } else {
            return null;
        }
    }

    private void hideTimer() {
        D.setVisibility(View.GONE);
    }

    private boolean showSymbolInfo(Symbol symbol) {
        // This works for every symbol made here, since each one stores a ToastText as JSON data.
        String s = new Gson().fromJson(symbol.getData(), ToastText.class).getText();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onCameraIdle() {

    }

    private void onStyleLoaded(Style style) {
        G = new LocalizationPlugin(z, E, style);
        G.setMapLanguage("name_ru");

        E.addOnCameraIdleListener(this);
        E.addOnCameraMoveCancelListener(this);
        E.addOnCameraMoveStartedListener(this);
        E.addOnCameraMoveListener(this);
        E.addOnFlingListener(this);
        E.addOnMapClickListener(this);
        E.addOnMapLongClickListener(this);
        E.addOnMoveListener(this);
        E.addOnScaleListener(this);

        E.getUiSettings().setLogoGravity(Gravity.START | Gravity.BOTTOM);
        E.getUiSettings().setAttributionTintColor(Color.LTGRAY);
        E.getUiSettings().setAttributionGravity(Gravity.END | Gravity.BOTTOM);
        E.getUiSettings().setLogoMargins(DimenUtils.dpToPx(10), 0, 0, 0);
        E.getUiSettings().setAttributionMargins(0, 0, DimenUtils.dpToPx(10), 0);

        // Each image is registered under the id the markers name in withIconImage. A missing
        // drawable leaves its id without an image.
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_car);
        if (icon != null) {
            style.addImage(K, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_man_copy);
        if (icon != null) {
            style.addImage(L, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_start_point);
        if (icon != null) {
            style.addImage(M, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_end_point);
        if (icon != null) {
            style.addImage(N, icon);
        }

        GeoJsonOptions options = new GeoJsonOptions().withTolerance(0.4F);
        F = new SymbolManager(z, E, style, null, options);
        F.addClickListener(this::showSymbolInfo);

        F.setIconAllowOverlap(true);
        F.setTextAllowOverlap(true);

        // Start at zoom 17; enableAutoFollow below then fits the camera to the markers.
        E.moveCamera(CameraUpdateFactory.zoomTo(17));

        // Any of these extras may be missing. order_type may be null and is passed on as it is.
        DetailedOrder d = (DetailedOrder) getIntent().getSerializableExtra("order");
        DetailedOrder[] list = (DetailedOrder[]) getIntent().getSerializableExtra("orders");
        DetailedOrder.OrderType orderType = (DetailedOrder.OrderType) getIntent().getSerializableExtra("order_type");

        TextView textCoordinates = findViewById(R.id.textViewCoordinates);
        textCoordinates.setText(null);
        textCoordinates.setVisibility(View.GONE);

        if (d != null) {
            H.addAll(buildOrderMarkers(d, orderType));
            AppLogger.info("Задан заказ - " + d);
            if (d instanceof BridgeOrder) {
                BridgeOrder b = (BridgeOrder) d;
                // The hint matches the point choice in buildOrderMarkers. An explicit point shown
                // in full gets no hint, an explicit point hidden gets the explicit hint, and an
                // implicit point always gets the implicit hint.
                if (b.isAddressFromGeoPointExplicit()) {
                    if (!b.isShowFullAddress(orderType)) {
                        textCoordinates.setText(R.string.coordinates_explicit);
                        textCoordinates.setVisibility(View.VISIBLE);
                    }
                } else {
                    textCoordinates.setText(R.string.coordinates_implicit);
                    textCoordinates.setVisibility(View.VISIBLE);
                }
            }
        }

        if (list != null) {
            AppLogger.info("Задан список заказов");
            for (int i = 0; i < list.length; i++) {
                DetailedOrder m = list[i];
                H.addAll(buildOrderMarkers(m, orderType));
                AppLogger.info(" [" + i + "] - " + m);
            }
        }

        // Order markers are created once, here. H is kept so redrawMarkers can fit the camera to
        // them.
        if (H.size() > 0) {
            for (SymbolOptions l : H) {
                F.create(l);
            }
        }

        // This runs only once F exists and H is filled, so the first refresh can fit all markers
        // and create the own-position symbol.
        enableAutoFollow();

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    private void onMapReady(@NonNull MapboxMap mapboxMap) {
        E = mapboxMap;

        Style.Builder styleBuilder = new Style.Builder()
                .fromUri("mapbox://styles/example-user/STYLE_ID_PLACEHOLDER");
        E.setStyle(styleBuilder, this::onStyleLoaded);
    }

    /**
     * Both camera callbacks call back on finish and on cancel, so the marker update is never
     * skipped.
     */
    private void animateToCourse(GpsPosition position, DoubleListener callback) {
        E.animateCamera(CameraUpdateFactory.bearingTo(position.getCourse()),
                new CourseCameraCallback(this, callback, position));
    }

    private void resetBearing(DoubleListener callback) {
        E.animateCamera(CameraUpdateFactory.bearingTo(0.0),
                new ZeroCourseCameraCallback(this, callback));
    }

    private void onDriverPositionUpdate(GpsPosition position, double newBearing) {
        updateMyPositionMarker(updateMyPosition(position));
        z.invalidate(); // сейчас поворачиваем сам символ
    }

    private void onNetworkPositionUpdate(GpsPosition position, double newBearing) {
        updateMyPositionMarker(updateMyPosition(position));
        z.invalidate(); // сейчас поворачиваем сам символ
    }

    private void updateSymbol() {
        F.update(I);
    }

    private void restoreZoom() {
        E.moveCamera(CameraUpdateFactory.zoomTo(v));
    }

    private void removeMyPositionSymbol() {
        if (I != null && F != null) {
            AppLogger.info("Убираем отображение текущего местоположения - потеряли координаты");
            F.delete(I);
            I = null;
        }
    }

    private void followPosition(GpsPosition position, DoubleListener callback) {
        if (E == null) {
            return;
        }

        // The camera turns to the course only in auto-follow, with rotation checked and a known
        // position. Otherwise a rotated camera is turned back to bearing 0, unless the user has
        // taken control. Camera moves are posted to the map view. Every branch ends in the
        // callback, so the marker is refreshed even when the camera stays put.
        if (!u && C.isChecked() && position != null) {
            z.post(() -> animateToCourse(position, callback));
        } else {
            double bearing = E.getCameraPosition().bearing;
            if (!u && bearing != 0D) {
                z.post(() -> resetBearing(callback));
            } else {
                // Nothing to animate, so bearing 0 is reported right away.
                callback.onValueChanged(0D);
            }
        }
    }

    private void showTimer(long timerValue) {
        D.setVisibility(View.VISIBLE);
        A.setText(CounterFormatter.format(timerValue));
        // A negative time left gets a different color from a positive one.
        if (timerValue < 0) {
            A.setTextColor(getResources().getColor(R.color.reg_del_img));
        } else {
            A.setTextColor(getResources().getColor(R.color.accent));
        }
    }

    /**
     * вызвать метод переформирования данных в исполнении заказа (или обновления позиции) через определенные промежутки
     */
    private void startMapUpdates() {
        // Stop first so a repeated onResume never leaves two timers running. A cancelled Timer
        // cannot be reused, so a new one is made each time.
        stopMapUpdates();
        x = new Timer("updateMapTimer");
        // The first run is at once, then every O ms: 1 s with mock GPS, otherwise 5 s. The work is
        // handed to the UI thread because views and the map must not be touched from the timer
        // thread.
        x.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                OsmMapActivity.this.runOnUiThread(this::refreshPosition);
            }

            private void refreshPosition() {
                refreshMapPosition();
            }
        }, 0, O);
    }

    /**
     * запустить метод обновления состоянии заказа (отображения таймера)
     */
    private void startStateUpdates() {
        // This follows startMapUpdates but ticks every P ms, so the countdown changes each second.
        stopStateUpdates();
        y = new Timer("updateStateTimer");
        y.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                OsmMapActivity.this.runOnUiThread(this::updateState);
            }

            private void updateState() {
                updateOrderState();
            }
        }, 0, P);
    }

    private void stopMapUpdates() {
        if (x != null) {
            x.cancel();
            x.purge();
            x = null;
        }
    }

    private void stopStateUpdates() {
        if (y != null) {
            y.cancel();
            y.purge();
            y = null;
        }
    }

    private void updateOrderState() {
        CurrentOrder currentOrder = CurrentOrder.getInstance();
        if (currentOrder != null) {
            // The countdown shows only while the state is GoToOrder or IsOnPlace. Any other state,
            // or no current order, hides it.
            CurrentOrder.OrderStatus status = currentOrder.getOrderStatus(getMapViewModel().getRepository());
            switch (status.state) {
                case GoToOrder:
                case IsOnPlace:
                    showTimer(status.timeLeft);
                    break;
                default:
                    hideTimer();
                    break;
            }
        } else {
            hideTimer();
        }
    }

    private void refreshMapPosition() {
        if (isBridgeMode()) {
            GpsPosition position = bridgeService.getGpsPosition();
            followPosition(position, (newBearing) -> onDriverPositionUpdate(position, newBearing));
        } else {
            GpsPosition position = NetworkService.getInstance().getLastPosition();
            followPosition(position, (newBearing) -> onNetworkPositionUpdate(position, newBearing));
        }
    }

    @Nullable
    private SymbolOptions updateMyPosition(@Nullable GpsPosition position) {
        SymbolOptions myPositionMarker = null;
        if (GpsLocator.isValid(position)) {
            AppLogger.info("Обновляем текущее местоположение");
            myPositionMarker = buildMyPositionMarker(position);
            // The symbol is created once and then moved in place; the update is posted to the map
            // view.
            if (I == null) {
                addMyPositionSymbol(myPositionMarker);
            } else if(myPositionMarker != null) {
                I.setLatLng(myPositionMarker.getLatLng());
                I.setIconRotate(myPositionMarker.getIconRotate());
                if(F != null) {
                    z.post(this::updateSymbol);
                }
            }
        } else {
            // An invalid position removes the symbol, so an outdated location does not stay on the
            // map.
            removeMyPositionSymbol();
        }
        return myPositionMarker;
    }

    @Override
    public void openOrderStateActivity(BridgeOrderState orderState, BridgeOrder order) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_osm_map;
    }

    @Override
    protected boolean isBridgeMode() {
        return getMapViewModel().getRepository().isOnline();
    }

    @Override
    public void onMoveBegin(@NonNull MoveGestureDetector detector) {

    }

    /**
     * Turns off auto-follow the same way the zoom buttons do.
     */
    @Override
    public void onScaleBegin(@NonNull StandardScaleGestureDetector detector) {
        u = true;
        B.setEnabled(true);
        C.setEnabled(false);
        C.setChecked(false);
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void onScale(@NonNull StandardScaleGestureDetector detector) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zoom_in_button:
                zoomIn();
                break;
            case R.id.zoom_out_button:
                zoomOut();
                break;
            case R.id.current_position_button:
                enableAutoFollow();
                break;
            // Applies the new checkbox state at once instead of waiting for the next timer tick.
            case R.id.auto_rotation_button:
                refreshMapPosition();
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result stays cancelled unless something later sets another one.
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);

        J = getIntent().getStringExtra("title");
        if (J == null) {
            J = getString(R.string.Map);
        }

        AppLogger.info("Открываются OSM.Карты, устанавливаем заголовок - " + J);

        setActionBarTitle(J);

        // считывание переменной с таймером подачи
        D = findViewById(R.id.timer_wrapper);
        TextView timerText = findViewById(R.id.timer_text);
        if (timerText != null) {
            timerText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        }
        A = findViewById(R.id.timer_value);
        if (A != null) {
            A.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
        }

        z = findViewById(R.id.map);

        B = findViewById(R.id.current_position_button);
        C = findViewById(R.id.auto_rotation_button);

        // The map view must get every lifecycle call. The lifecycle overrides below pass each one
        // on.
        z.onCreate(savedInstanceState);
        z.getMapAsync(this::onMapReady);

        C.setVisibility(View.VISIBLE);
        D.setVisibility(View.GONE);

        Button zoomIn = findViewById(R.id.zoom_in_button);
        if (zoomIn != null) {
            zoomIn.setOnClickListener(this);
        }

        Button zoomOut = findViewById(R.id.zoom_out_button);
        if (zoomOut != null) {
            zoomOut.setOnClickListener(this);
        }

        B.setOnClickListener(this);
        B.setEnabled(false);

        C.setOnClickListener(this);
        C.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (E == null) {
            z.onDestroy();
            return;
        }
        E.removeOnCameraIdleListener(this);
        E.removeOnCameraMoveCancelListener(this);
        E.removeOnCameraMoveStartedListener(this);
        E.removeOnCameraMoveListener(this);
        E.removeOnFlingListener(this);
        E.removeOnMapClickListener(this);
        E.removeOnMapLongClickListener(this);
        E.removeOnMoveListener(this);
        E.removeOnScaleListener(this);
        z.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys zoom the map and are consumed, so the system volume does not change.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            zoomOut();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            zoomIn();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        z.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        z.onPause();
        // Both timers stop here and are restarted in onResume.
        stopStateUpdates();
        stopMapUpdates();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the flag saved under auto_rotation in onSaveInstanceState.
        boolean auto = savedInstanceState.getBoolean("auto_rotation");
        C.setChecked(auto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        z.onResume();

        // w is created only once, so the delayed enableAutoFollow runs only on the first resume,
        // 100 ms later.
        if (w == null) {
            w = new Handler();
            w.postDelayed(this::enableAutoFollow, 100);
        }

        // The countdown timer starts only if an order is active at resume time; position updates
        // always start.
        if (CurrentOrder.isActive()) {
            startStateUpdates();
        }

        startMapUpdates();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        z.onSaveInstanceState(outState);
        boolean chk = C.isChecked();
        outState.putBoolean("auto_rotation", chk);
    }

    @Override
    protected void onStart() {
        super.onStart();
        z.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        z.onStop();
    }

    /**
     * @param v     - view, с которой взаимодействует пользователь
     * @param event - сам эвент
     * @return - возвращает статус Click'a
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hands control to the user, as the zoom buttons do. A click is reported only on
        // ACTION_UP.
        u = true;
        B.setEnabled(true);
        C.setEnabled(false);
        C.setChecked(false);
        return event.getAction() == MotionEvent.ACTION_UP && v.performClick();
    }

    @Override
    public void onFling() {
    }

    @Override
    public void onMove(@NonNull MoveGestureDetector detector) {
    }

    @Override
    public boolean onMapClick(@NonNull LatLng latLng) {
        return false;
    }

    @Override
    public void onScaleEnd(@NonNull StandardScaleGestureDetector detector) {
    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public boolean onMapLongClick(@NonNull LatLng point) {
        return false;
    }

    @Override
    public void onMoveEnd(@NonNull MoveGestureDetector detector) {
    }
}
