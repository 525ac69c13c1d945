/*
 * Shows a map with markers for one or several orders and for the driver's own position, and keeps
 * the camera following the driver. onCreate binds the views and asks for the map; onMapReady loads
 * the style, and onStyleLoaded registers the listeners, adds the icon images, creates the
 * SymbolManager, draws the order markers from the intent extras and then calls enableAutoFollow.
 * While the activity is resumed, one timer runs refreshMapPosition, which goes to followPosition,
 * then an optional camera rotation, then a callback that moves the driver symbol and refits the
 * camera. A second timer updates the countdown while an order is active. The manualMode flag is
 * set by the zoom buttons, the volume keys, pinch and touch; while it is set, camera refits and
 * auto-rotation stop until enableAutoFollow clears it.
 */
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

    /**
     * These icon names must match the names passed to style.addImage in onStyleLoaded, because
     * each marker refers to its image only by this string.
     */
    private static final String ICON_DRIVER = "marker-icon-driver";
    private static final String ICON_CUSTOMER = "marker-icon-customer";
    private static final String ICON_BRIDGE_START = "marker-icon-bridge-start";
    private static final String ICON_BRIDGE_STOP = "marker-icon-bridge-stop";

    // таймер для обновления текущей позиции исполнения заказа
    private static final int STATE_UPDATE_INTERVAL_MS = 1000;
    private static final int MAP_UPDATE_INTERVAL_MS = FeatureFlags.useMockGps ? 1*1000 : 5*1000;

    private String title;
    private Handler handler;
    private Timer mapUpdateTimer;
    private Timer stateUpdateTimer;
    private MapView mapView;
    private View timerWrapper;
    private TextView timerValueView;
    private Button currentPositionButton;
    private CheckBox autoRotationButton;
    /**
     * While true, followPosition neither rotates the camera to the course nor resets its bearing,
     * and updateMyPositionMarker does not refit the camera.
     */
    private boolean manualMode = false;
    /**
     * This field is written by the zoomIn and zoomOut animation callbacks, read by
     * updateMyPositionMarker and restoreZoom, and reset by enableAutoFollow.
     */
    private double savedZoom = 0D;

    private MapboxMap mapboxMap;
    private SymbolManager symbolManager;
    private LocalizationPlugin localizationPlugin;
    /**
     * The list holds the options used to create the order symbols, not the live symbols, and it is
     * filled only in onStyleLoaded.
     */
    private ArrayList<SymbolOptions> orderMarkers = new ArrayList<>();
    /**
     * This is the only live driver symbol. It is created on the first valid fix, moved in place on
     * later fixes, and deleted and set to null when a fix is invalid.
     */
    private Symbol myPositionSymbol;

    /**
     * A BridgeOrder gives a start marker, plus a stop marker outside the four early states. Any
     * other order gives one customer marker, or none without coordinates. Each marker carries a
     * ToastText as JSON data, and showSymbolInfo reads it back when the marker is tapped.
     */
    private List<SymbolOptions> buildOrderMarkers(DetailedOrder d, DetailedOrder.OrderType orderType) {
        if (d instanceof BridgeOrder) {
            List<SymbolOptions> result = new ArrayList<>();
            BridgeOrder b = (BridgeOrder) d;
            BridgeOrderState bridgeOrderState = b.getCurrentState();
            GeoPoint point;

            // The exact pickup point is used only when it is explicit and the order type allows
            // the full address; otherwise the cost point is used. onStyleLoaded uses the same two
            // checks to choose the coordinates label.
            if (b.isAddressFromGeoPointExplicit() && b.isShowFullAddress(orderType)) {
                point = b.getBridgeAddressFrom().getGeoPoint();
            } else {
                point = b.getBridgeAddressFrom().getCostGeoPoint();
            }

            //noinspection ConstantConditions
            SymbolOptions marker = new SymbolOptions()
                    .withLatLng(new LatLng(point.getLatitude(), point.getLongitude()))
                    .withIconImage(ICON_BRIDGE_START)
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
                        .withIconImage(ICON_BRIDGE_STOP)
                        .withData(new Gson().toJsonTree(
                                new ToastText(b.getBridgeAddressTo().toString())))
                        .withIconAnchor("bottom");
                result.add(marker);
            }
            return result;
        } else {
            // An order without coordinates gives an empty list, so nothing is added to orderMarkers for it.
            if (d.hasCoord()) {
                //noinspection ConstantConditions
                return Collections.singletonList(new SymbolOptions()
                        .withLatLng(new LatLng(d.getPoint().getLatitude(), d.getPoint().getLongitude()))
                        .withIconImage(ICON_CUSTOMER)
                        .withData(new Gson().toJsonTree(
                                new ToastText(d.getAddressToShow(this))))
                        .withIconAnchor("bottom"));
            } else {
                return Collections.emptyList();
            }
        }
    }

    /**
     * This method is called by the current-position button, at the end of onStyleLoaded and 100 ms
     * after the first resume. Setting savedZoom to 0 keeps the next fit from being pulled back to
     * an earlier manual zoom level.
     */
    private void enableAutoFollow() {
        manualMode = false;
        savedZoom = 0D;

        currentPositionButton.setEnabled(false);
        autoRotationButton.setEnabled(true);
        refreshMapPosition();
    }

    /**
     * The camera is fitted to every order marker and, when given, to the driver marker, so the
     * driver and the orders stay in view together.
     */
    private void redrawMarkers(@Nullable SymbolOptions myPositionMarker) {
        // This is a copy, so the own-position marker is used for this fit only and never kept in
        // orderMarkers.
        ArrayList<SymbolOptions> l = new ArrayList<>(orderMarkers);
        if (myPositionMarker != null) {
            l.add(myPositionMarker);
        }
        MapCameraUtils.moveCameraToItems(mapboxMap, l);
    }

    /**
     * The camera zooms one step with animation. manualMode is set at once, but savedZoom is set
     * only when the animation finishes or is cancelled, so a refit that runs in between still
     * compares against the old savedZoom.
     */
    private void zoomIn() {
        if (mapboxMap == null) {
            return;
        }

        mapboxMap.animateCamera(CameraUpdateFactory.zoomIn(), new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                savedZoom = mapboxMap.getCameraPosition().zoom;
            }

            @Override
            public void onFinish() {
                savedZoom = mapboxMap.getCameraPosition().zoom;
            }
        });

        // принудительно масштабируем, теперь выключаем режим авто
        manualMode = true;
        currentPositionButton.setEnabled(true);
        autoRotationButton.setEnabled(false);
        // The auto-rotation box is unchecked, so after enableAutoFollow the camera does not turn
        // with the course until the user checks the box again. followPosition instead rotates the
        // map back to bearing 0.
        autoRotationButton.setChecked(false);
    }

    /**
     * The returned symbol options come from updateMyPosition; they are null when the fix is
     * invalid, and then the fit covers only the orders.
     */
    private void updateMyPositionMarker(@Nullable SymbolOptions myPositionMarker) {
        if (mapboxMap == null) {
            return;
        }

        // While manualMode is set by a manual zoom, a gesture or a touch, the symbol still moves
        // but the camera is not refit; only enableAutoFollow clears manualMode.
        if (!manualMode) {
            redrawMarkers(myPositionMarker);
            double zoom = mapboxMap.getCameraPosition().zoom;
            // savedZoom holds the zoom left by the last manual zoom, and 0 means none. If fitting
            // the markers zoomed in past it, the saved level is restored in a posted task so it runs
            // after the fit. For example, with 14 saved and a fit to 16, the camera goes back to
            // 14. If the fit is 14 or less, the saved level is dropped and the auto controls come
            // back.
            if (savedZoom != 0D && savedZoom < zoom) {
                // восстанавливаем прежний уровень увеличения отдельной задачей
                mapView.post(this::restoreZoom);
            } else {
                savedZoom = 0D;
                currentPositionButton.setEnabled(false);
                autoRotationButton.setEnabled(true);
            }
        }
    }

    /**
     * This works like zoomIn but goes one step out; it is also bound to the volume-down key.
     */
    private void zoomOut() {
        if (mapboxMap == null) {
            return;
        }

        mapboxMap.animateCamera(CameraUpdateFactory.zoomOut(), new MapboxMap.CancelableCallback() {
            @Override
            public void onCancel() {
                savedZoom = mapboxMap.getCameraPosition().zoom;
            }

            @Override
            public void onFinish() {
                savedZoom = mapboxMap.getCameraPosition().zoom;
            }
        });

        // принудительно масштабируем, теперь выключаем режим авто
        manualMode = true;
        currentPositionButton.setEnabled(true);
        autoRotationButton.setEnabled(false);
        autoRotationButton.setChecked(false);
    }

    /**
     * Before the style loads, symbolManager is null, so nothing is created and myPositionSymbol
     * stays null; a later update then tries again.
     */
    private void addMyPositionSymbol(@Nullable SymbolOptions myPositionMarker) {
        if (myPositionMarker != null && symbolManager != null) {
            myPositionSymbol = symbolManager.create(myPositionMarker);
        }
    }

    @Nullable
    private SymbolOptions buildMyPositionMarker(@Nullable GpsPosition position) {
        if (position != null) {
            //noinspection ConstantConditions
            SymbolOptions marker = new SymbolOptions()
                    .withLatLng(new LatLng(position.getGeoPoint().getLatitude(), position.getGeoPoint().getLongitude()))
                    .withIconImage(ICON_DRIVER)
                    .withData(new Gson().toJsonTree(new ToastText(getString(R.string.Your_current_location))))
                    .withIconAnchor("center");

            if (position.getSpeed() < 10) {
                marker.withIconRotate(-90F);
            } else if (mapboxMap != null) {
                double bearing = mapboxMap.getCameraPosition().bearing;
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
        timerWrapper.setVisibility(View.GONE);
    }

    /**
     * The JSON stored by withData is turned back into a ToastText, and its text is shown.
     * Returning true marks the click as handled.
     */
    private boolean showSymbolInfo(Symbol symbol) {
        String s = new Gson().fromJson(symbol.getData(), ToastText.class).getText();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onCameraIdle() {

    }

    /**
     * The order of steps matters: images must be added before symbols use them, the SymbolManager
     * must exist before markers are created, and orderMarkers must be filled before
     * enableAutoFollow fits the camera to them.
     */
    private void onStyleLoaded(Style style) {
        localizationPlugin = new LocalizationPlugin(mapView, mapboxMap, style);
        localizationPlugin.setMapLanguage("name_ru");

        mapboxMap.addOnCameraIdleListener(this);
        mapboxMap.addOnCameraMoveCancelListener(this);
        mapboxMap.addOnCameraMoveStartedListener(this);
        mapboxMap.addOnCameraMoveListener(this);
        mapboxMap.addOnFlingListener(this);
        mapboxMap.addOnMapClickListener(this);
        mapboxMap.addOnMapLongClickListener(this);
        mapboxMap.addOnMoveListener(this);
        mapboxMap.addOnScaleListener(this);

        mapboxMap.getUiSettings().setLogoGravity(Gravity.START | Gravity.BOTTOM);
        mapboxMap.getUiSettings().setAttributionTintColor(Color.LTGRAY);
        mapboxMap.getUiSettings().setAttributionGravity(Gravity.END | Gravity.BOTTOM);
        mapboxMap.getUiSettings().setLogoMargins(DimenUtils.dpToPx(10), 0, 0, 0);
        mapboxMap.getUiSettings().setAttributionMargins(0, 0, DimenUtils.dpToPx(10), 0);

        // Each image is added only when its drawable resolves; if one does not, markers using that
        // name have no image in the style.
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_car);
        if (icon != null) {
            style.addImage(ICON_DRIVER, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_man_copy);
        if (icon != null) {
            style.addImage(ICON_CUSTOMER, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_start_point);
        if (icon != null) {
            style.addImage(ICON_BRIDGE_START, icon);
        }

        icon = ContextCompat.getDrawable(this, R.drawable.ic_end_point);
        if (icon != null) {
            style.addImage(ICON_BRIDGE_STOP, icon);
        }

        GeoJsonOptions options = new GeoJsonOptions().withTolerance(0.4F);
        symbolManager = new SymbolManager(mapView, mapboxMap, style, null, options);
        // A tap on any symbol, the driver's included, shows that symbol's text.
        symbolManager.addClickListener(this::showSymbolInfo);

        // Overlap is allowed so that markers at nearby points all stay drawn instead of being
        // hidden by collision.
        symbolManager.setIconAllowOverlap(true);
        symbolManager.setTextAllowOverlap(true);

        // The map starts at zoom 17, and the first fit in enableAutoFollow then moves the camera.
        mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        // Any of the three extras may be missing. When both "order" and "orders" are given, their
        // markers add up in orderMarkers.
        DetailedOrder d = (DetailedOrder) getIntent().getSerializableExtra("order");
        DetailedOrder[] list = (DetailedOrder[]) getIntent().getSerializableExtra("orders");
        DetailedOrder.OrderType orderType = (DetailedOrder.OrderType) getIntent().getSerializableExtra("order_type");

        // The label is hidden by default. It is shown only for a bridge order whose pickup point
        // is implicit, or whose pickup point is explicit but may not be shown in full.
        TextView textCoordinates = findViewById(R.id.textViewCoordinates);
        textCoordinates.setText(null);
        textCoordinates.setVisibility(View.GONE);

        if (d != null) {
            orderMarkers.addAll(buildOrderMarkers(d, orderType));
            AppLogger.info("Задан заказ - " + d);
            if (d instanceof BridgeOrder) {
                BridgeOrder b = (BridgeOrder) d;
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
                orderMarkers.addAll(buildOrderMarkers(m, orderType));
                AppLogger.info(" [" + i + "] - " + m);
            }
        }

        // Order markers are created once, here. orderMarkers is kept so redrawMarkers can fit the
        // camera to them.
        if (orderMarkers.size() > 0) {
            for (SymbolOptions l : orderMarkers) {
                symbolManager.create(l);
            }
        }

        // This runs only once symbolManager exists and orderMarkers is filled, so the first refresh
        // can fit all markers and create the own-position symbol.
        enableAutoFollow();

        // In night mode the bar and toolbar colours are left unchanged here.
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    /**
     * The map is stored first, because the style callback and every listener use the field; all
     * further setup waits for onStyleLoaded.
     */
    private void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        Style.Builder styleBuilder = new Style.Builder()
                .fromUri("mapbox://styles/example-user/STYLE_ID_PLACEHOLDER");
        mapboxMap.setStyle(styleBuilder, this::onStyleLoaded);
    }

    /**
     * The camera turns to the driver's course, and CourseCameraCallback then passes that course on
     * to the position update.
     */
    private void animateToCourse(GpsPosition position, DoubleListener callback) {
        mapboxMap.animateCamera(CameraUpdateFactory.bearingTo(position.getCourse()),
                new CourseCameraCallback(this, callback, position));
    }

    /**
     * The camera turns back to bearing 0, and ZeroCourseCameraCallback then passes 0 on to the
     * position update.
     */
    private void resetBearing(DoubleListener callback) {
        mapboxMap.animateCamera(CameraUpdateFactory.bearingTo(0.0),
                new ZeroCourseCameraCallback(this, callback));
    }

    /**
     * This runs after the camera rotation, so buildMyPositionMarker sees the new bearing when it
     * picks the icon rotation.
     */
    private void onDriverPositionUpdate(GpsPosition position, double newBearing) {
        updateMyPositionMarker(updateMyPosition(position));
        mapView.invalidate(); // сейчас поворачиваем сам символ
    }

    private void onNetworkPositionUpdate(GpsPosition position, double newBearing) {
        updateMyPositionMarker(updateMyPosition(position));
        mapView.invalidate(); // сейчас поворачиваем сам символ
    }

    /**
     * The LatLng and rotation already set on myPositionSymbol are pushed to the map.
     * updateMyPosition posts this call to the view.
     */
    private void updateSymbol() {
        symbolManager.update(myPositionSymbol);
    }

    /**
     * The camera moves to savedZoom without animation. This is posted from updateMyPositionMarker
     * so that it runs after the marker fit.
     */
    private void restoreZoom() {
        mapboxMap.moveCamera(CameraUpdateFactory.zoomTo(savedZoom));
    }

    /**
     * The null checks make repeated invalid fixes do nothing after the first removal.
     */
    private void removeMyPositionSymbol() {
        if (myPositionSymbol != null && symbolManager != null) {
            AppLogger.info("Убираем отображение текущего местоположения - потеряли координаты");
            symbolManager.delete(myPositionSymbol);
            myPositionSymbol = null;
        }
    }

    /**
     * There are three cases. In auto mode with the box checked and a position, the camera rotates
     * to the course and then updates. In auto mode with a rotated camera, for example bearing 45,
     * it rotates back to 0 and then updates. Otherwise, in manual mode or when the bearing is
     * already 0, the update runs at once with 0. The animations are posted to the view, so they
     * start on a later pass of the UI loop.
     */
    private void followPosition(GpsPosition position, DoubleListener callback) {
        if (mapboxMap == null) {
            return;
        }

        if (!manualMode && autoRotationButton.isChecked() && position != null) {
            mapView.post(() -> animateToCourse(position, callback));
        } else {
            double bearing = mapboxMap.getCameraPosition().bearing;
            if (!manualMode && bearing != 0D) {
                mapView.post(() -> resetBearing(callback));
            } else {
                callback.onValueChanged(0D);
            }
        }
    }

    /**
     * A negative time left is drawn in the reg_del_img colour; zero and positive values are drawn
     * in the accent colour.
     */
    private void showTimer(long timerValue) {
        timerWrapper.setVisibility(View.VISIBLE);
        timerValueView.setText(CounterFormatter.format(timerValue));
        if (timerValue < 0) {
            timerValueView.setTextColor(getResources().getColor(R.color.reg_del_img));
        } else {
            timerValueView.setTextColor(getResources().getColor(R.color.accent));
        }
    }

    /**
     * вызвать метод переформирования данных в исполнении заказа (или обновления позиции) через определенные промежутки
     */
    private void startMapUpdates() {
        // Stopping first means two map timers never run at once, even if this is called again.
        stopMapUpdates();
        mapUpdateTimer = new Timer("updateMapTimer");
        // The first run is at once, then every MAP_UPDATE_INTERVAL_MS: 1 s with mock GPS, otherwise
        // 5 s. The work is handed to the UI thread because views and the map must not be touched
        // from the timer thread.
        mapUpdateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                OsmMapActivity.this.runOnUiThread(this::refreshPosition);
            }

            private void refreshPosition() {
                refreshMapPosition();
            }
        }, 0, MAP_UPDATE_INTERVAL_MS);
    }

    /**
     * запустить метод обновления состоянии заказа (отображения таймера)
     */
    private void startStateUpdates() {
        // This follows startMapUpdates but ticks every STATE_UPDATE_INTERVAL_MS, so the countdown
        // changes each second.
        stopStateUpdates();
        stateUpdateTimer = new Timer("updateStateTimer");
        stateUpdateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                OsmMapActivity.this.runOnUiThread(this::updateState);
            }

            private void updateState() {
                updateOrderState();
            }
        }, 0, STATE_UPDATE_INTERVAL_MS);
    }

    /**
     * purge drops any cancelled tasks still queued, and the null marks the timer as stopped so
     * start and stop can be called again.
     */
    private void stopMapUpdates() {
        if (mapUpdateTimer != null) {
            mapUpdateTimer.cancel();
            mapUpdateTimer.purge();
            mapUpdateTimer = null;
        }
    }

    private void stopStateUpdates() {
        if (stateUpdateTimer != null) {
            stateUpdateTimer.cancel();
            stateUpdateTimer.purge();
            stateUpdateTimer = null;
        }
    }

    /**
     * The countdown is shown only while the driver is going to the order or is at the place; any
     * other state, or no current order, hides it.
     */
    private void updateOrderState() {
        CurrentOrder currentOrder = CurrentOrder.getInstance();
        if (currentOrder != null) {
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

    /**
     * In bridge mode the position comes from the bridge service, otherwise from the last position
     * held by NetworkService. This method is called by the map timer, by enableAutoFollow and by
     * the auto-rotation box.
     */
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
            if (myPositionSymbol == null) {
                addMyPositionSymbol(myPositionMarker);
            } else if(myPositionMarker != null) {
                myPositionSymbol.setLatLng(myPositionMarker.getLatLng());
                myPositionSymbol.setIconRotate(myPositionMarker.getIconRotate());
                if(symbolManager != null) {
                    mapView.post(this::updateSymbol);
                }
            }
        } else {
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
        // This mode decides, in refreshMapPosition, which service gives the driver position.
        return getMapViewModel().getRepository().isBridgeMode();
    }

    @Override
    public void onMoveBegin(@NonNull MoveGestureDetector detector) {

    }

    /**
     * Pinch zoom enters manual mode just like the zoom buttons, but it leaves savedZoom as it is.
     */
    @Override
    public void onScaleBegin(@NonNull StandardScaleGestureDetector detector) {
        manualMode = true;
        currentPositionButton.setEnabled(true);
        autoRotationButton.setEnabled(false);
        autoRotationButton.setChecked(false);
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
            // Refreshing at once applies the box's new state without waiting for the next timer
            // tick.
            case R.id.auto_rotation_button:
                refreshMapPosition();
                break;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result stays RESULT_CANCELED, since nothing in this activity sets another result.
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);

        // Without a "title" extra, the generic map title is used.
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getString(R.string.Map);
        }

        AppLogger.info("Открываются OSM.Карты, устанавливаем заголовок - " + title);

        setActionBarTitle(title);

        // считывание переменной с таймером подачи
        timerWrapper = findViewById(R.id.timer_wrapper);
        TextView timerText = findViewById(R.id.timer_text);
        if (timerText != null) {
            timerText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        }
        timerValueView = findViewById(R.id.timer_value);
        if (timerValueView != null) {
            timerValueView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
        }

        mapView = findViewById(R.id.map);

        currentPositionButton = findViewById(R.id.current_position_button);
        autoRotationButton = findViewById(R.id.auto_rotation_button);

        // The MapView needs its lifecycle calls forwarded, starting with onCreate before
        // getMapAsync.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this::onMapReady);

        // The timer block stays hidden until updateOrderState shows it.
        autoRotationButton.setVisibility(View.VISIBLE);
        timerWrapper.setVisibility(View.GONE);

        Button zoomIn = findViewById(R.id.zoom_in_button);
        if (zoomIn != null) {
            zoomIn.setOnClickListener(this);
        }

        Button zoomOut = findViewById(R.id.zoom_out_button);
        if (zoomOut != null) {
            zoomOut.setOnClickListener(this);
        }

        currentPositionButton.setOnClickListener(this);
        // The button starts disabled because the screen opens in auto-follow mode.
        currentPositionButton.setEnabled(false);

        autoRotationButton.setOnClickListener(this);
        autoRotationButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without a map, onStyleLoaded never ran and no map listeners were added, so the view only
        // needs to be destroyed.
        if (mapboxMap == null) {
            mapView.onDestroy();
            return;
        }
        mapboxMap.removeOnCameraIdleListener(this);
        mapboxMap.removeOnCameraMoveCancelListener(this);
        mapboxMap.removeOnCameraMoveStartedListener(this);
        mapboxMap.removeOnCameraMoveListener(this);
        mapboxMap.removeOnFlingListener(this);
        mapboxMap.removeOnMapClickListener(this);
        mapboxMap.removeOnMapLongClickListener(this);
        mapboxMap.removeOnMoveListener(this);
        mapboxMap.removeOnScaleListener(this);
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true uses the volume keys for zoom and stops them from changing the volume.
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
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Both timers stop here, so no refresh or countdown runs while the screen is paused;
        // onResume starts them again.
        stopStateUpdates();
        stopMapUpdates();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This restores the auto-rotation box state written in onSaveInstanceState.
        boolean auto = savedInstanceState.getBoolean("auto_rotation");
        autoRotationButton.setChecked(auto);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        // handler is created only once, so the delayed enableAutoFollow runs only on the first
        // resume, 100 ms later.
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(this::enableAutoFollow, 100);
        }

        // The countdown timer starts only if an order is active at resume time, but the map timer
        // always starts.
        if (CurrentOrder.isActive()) {
            startStateUpdates();
        }

        startMapUpdates();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        boolean chk = autoRotationButton.isChecked();
        outState.putBoolean("auto_rotation", chk);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    /**
     * @param v     - view, с которой взаимодействует пользователь
     * @param event - сам эвент
     * @return - возвращает статус Click'a
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on this view enters manual mode, in the same way as a zoom.
        manualMode = true;
        currentPositionButton.setEnabled(true);
        autoRotationButton.setEnabled(false);
        autoRotationButton.setChecked(false);
        // True is returned only on ACTION_UP, and only when performClick ran a click listener;
        // every other event is passed on.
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
