package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.services.NetworkService;
import com.taptaxi.terminal.R;

public class DoubleGisIntentProvider extends MapIntentProvider {

    private String buildDgisUri(DetailedOrder detailedOrder, Context ctx) {
        //зрен.начально не передан заказ, то и дургу карту отправляем пустую
        StringBuilder uri = new StringBuilder("dgis://");

        if (detailedOrder != null) {
            // The has-flags record which coordinates were really filled. The zero doubles are only
            // placeholders and are read only when their flag is true.
            boolean hasTo = false;
            double toLat = 0;
            double toLon = 0;

            boolean hasFrom = false;
            double fromLat = 0;
            double fromLon = 0;


            boolean bridgeOrder = detailedOrder instanceof BridgeOrder;
            if (bridgeOrder) {
                BridgeOrder bridgeOrder1 = (BridgeOrder) detailedOrder;
                if (bridgeOrder1.getBridgeAddressTo() != null
                        && bridgeOrder1.getBridgeAddressTo().getGeoPoint() != null) {
                    hasTo = true;
                    toLat = bridgeOrder1.getBridgeAddressTo().getGeoPoint().getLatitude();
                    toLon = bridgeOrder1.getBridgeAddressTo().getGeoPoint().getLongitude();
                }

                if (bridgeOrder1.getBridgeAddressFrom() != null
                        && bridgeOrder1.getBridgeAddressFrom().getGeoPoint() != null) {
                    hasFrom = true;
                    fromLat = bridgeOrder1.getBridgeAddressFrom().getGeoPoint().getLatitude();
                    fromLon = bridgeOrder1.getBridgeAddressFrom().getGeoPoint().getLongitude();
                }

                if (hasTo && hasFrom) {
                    uri.append("2gis.ru/routeSearch/rsType/car/from/");
                    uri.append(fromLon);
                    uri.append(",");
                    uri.append(fromLat);
                    uri.append("/to/");
                    uri.append(toLon);
                    uri.append(",");
                    uri.append(toLat);
                } else if (hasFrom) {
                    GpsPosition position = NetworkService.getInstance().getLastPosition();
                    if (position != null && position.getGeoPoint() != null) {
                        uri.append("2gis.ru/routeSearch/rsType/car/from/");
                        uri.append(position.getGeoPoint().getLongitude());
                        uri.append(",");
                        uri.append(position.getGeoPoint().getLatitude());
                        uri.append("/to/");
                        uri.append(fromLon);
                        uri.append(",");
                        uri.append(fromLat);
                    }
                }
            } else {
                GpsPosition position = NetworkService.getInstance().getLastPosition();
                // Stop points are weighed only when a GPS fix exists and the list is non-empty.
                // Otherwise the target falls back to the final destination.
                if (position != null && detailedOrder.getStopPoints() != null && !detailedOrder.getStopPoints().isEmpty()) {
                    LatLng current = new LatLng(position.getGeoPoint().getLatitude(), position.getGeoPoint().getLongitude());
                    // a stop point closer than 300 m to the current position counts as reached
                    if (detailedOrder.getStopPoints().size() == 1) {
                        LatLng dest1 = new LatLng(detailedOrder.getStopPoints().get(0).getLatitude(), detailedOrder.getStopPoints().get(0).getLongitude());
                        if (dest1.distanceTo(current) < 300) {
                            if (!detailedOrder.getPointTo().isZero()) {
                                hasTo = true;
                                toLat = detailedOrder.getPointTo().getLatitude();
                                toLon = detailedOrder.getPointTo().getLongitude();
                            }
                        } else {
                            hasTo = true;
                            toLat = detailedOrder.getStopPoints().get(0).getLatitude();
                            toLon = detailedOrder.getStopPoints().get(0).getLongitude();
                        }
                    } else {
                        // Only the first two stop points are examined. For example, a driver 150 m
                        // from stop 1 is sent to stop 2. One 150 m from stop 2 but 2 km from stop
                        // 1 is sent to the destination. One far from both is sent to stop 1.
                        LatLng dest1 = new LatLng(detailedOrder.getStopPoints().get(0).getLatitude(), detailedOrder.getStopPoints().get(0).getLongitude());
                        LatLng dest2 = new LatLng(detailedOrder.getStopPoints().get(1).getLatitude(), detailedOrder.getStopPoints().get(1).getLongitude());

                        // Stop 1 is tested first, so when both stops lie within 300 m, stop 2
                        // wins.
                        if (dest1.distanceTo(current) < 300) {
                            hasTo = true;
                            toLat = detailedOrder.getStopPoints().get(1).getLatitude();
                            toLon = detailedOrder.getStopPoints().get(1).getLongitude();
                        } else if (dest2.distanceTo(current) < 300) {
                            if (!detailedOrder.getPointTo().isZero()) {
                                hasTo = true;
                                toLat = detailedOrder.getPointTo().getLatitude();
                                toLon = detailedOrder.getPointTo().getLongitude();
                            }
                        } else {
                            hasTo = true;
                            toLat = detailedOrder.getStopPoints().get(0).getLatitude();
                            toLon = detailedOrder.getStopPoints().get(0).getLongitude();
                        }
                    }
                } else {
                    if (!detailedOrder.getPointTo().isZero()) {
                        hasTo = true;
                        toLat = detailedOrder.getPointTo().getLatitude();
                        toLon = detailedOrder.getPointTo().getLongitude();
                    }
                }

                // The pickup point is the start of the leg whenever it is non-zero, whatever
                // target was chosen above.
                if (!detailedOrder.getPoint().isZero()) {
                    hasFrom = true;
                    fromLat = detailedOrder.getPoint().getLatitude();
                    fromLon = detailedOrder.getPoint().getLongitude();
                }

                if (hasFrom && hasTo) {
                    uri.append("2gis.ru/routeSearch/rsType/car/from/");
                    uri.append(fromLon);
                    uri.append(",");
                    uri.append(fromLat);
                    uri.append("/to/");
                    uri.append(toLon);
                    uri.append(",");
                    uri.append(toLat);
                } else if (hasFrom && position != null && position.getGeoPoint() != null) {
                    uri.append("2gis.ru/routeSearch/rsType/car/from/");
                    uri.append(position.getGeoPoint().getLongitude());
                    uri.append(",");
                    uri.append(position.getGeoPoint().getLatitude());
                    uri.append("/to/");
                    uri.append(fromLon);
                    uri.append(",");
                    uri.append(fromLat);
                }
            }
        }

        return uri.toString();
    }

    private String buildDgisUriToClient(DetailedOrder detailedOrder) {
        //зрен.начально не передан заказ, то и дургу карту отправляем пустую
        StringBuilder uri = new StringBuilder("dgis://");

        if (detailedOrder != null) {
            boolean hasTo = false;
            double toLat = 0;
            double toLon = 0;

            boolean hasFrom = false;
            double fromLat = 0;
            double fromLon = 0;

            boolean bridgeOrder = detailedOrder instanceof BridgeOrder;
            if (bridgeOrder) {
                BridgeOrder bridgeOrder1 = (BridgeOrder) detailedOrder;
                if (bridgeOrder1.getBridgeAddressFrom() != null
                        && bridgeOrder1.getBridgeAddressFrom().getGeoPoint() != null) {
                    hasTo = true;
                    toLat = bridgeOrder1.getBridgeAddressFrom().getGeoPoint().getLatitude();
                    toLon = bridgeOrder1.getBridgeAddressFrom().getGeoPoint().getLongitude();
                }

                // Uses the same test as the block above, so the position is fetched only when a
                // pickup target exists.
                if (bridgeOrder1.getBridgeAddressFrom() != null
                        && bridgeOrder1.getBridgeAddressFrom().getGeoPoint() != null) {
                    try {
                        // Any exception while reading the position leaves hasFrom false, and so no
                        // route is built. This includes a null result dereferenced on the next
                        // line.
                        GeoPoint pos = NetworkService.getInstance().getCurrentGeoPoint();
                        fromLat = pos.getLatitude();
                        fromLon = pos.getLongitude();
                        hasFrom = true;
                    } catch (Exception e) {
                        // no current position: no route is built
                    }
                }

                if (hasTo && hasFrom) {
                    uri.append("2gis.ru/routeSearch/rsType/car/from/");
                    uri.append(fromLon);
                    uri.append(",");
                    uri.append(fromLat);
                    uri.append("/to/");
                    uri.append(toLon);
                    uri.append(",");
                    uri.append(toLat);
                }
            } else {
                // For regular orders the pickup point is the destination, and a zero point means
                // no target.
                if (!detailedOrder.getPoint().isZero()) {
                    hasTo = true;
                    toLat = detailedOrder.getPoint().getLatitude();
                    toLon = detailedOrder.getPoint().getLongitude();
                }

                if (!detailedOrder.getPoint().isZero()) {
                    try {
                        GeoPoint pos = NetworkService.getInstance().getCurrentGeoPoint();
                        fromLat = pos.getLatitude();
                        fromLon = pos.getLongitude();
                        hasFrom = true;
                    } catch (Exception e) {
                        // no current position: no route is built
                    }
                }

                if (hasFrom && hasTo) {
                    uri.append("2gis.ru/routeSearch/rsType/car/from/");
                    uri.append(fromLon);
                    uri.append(",");
                    uri.append(fromLat);
                    uri.append("/to/");
                    uri.append(toLon);
                    uri.append(",");
                    uri.append(toLat);
                }
            }
        }

        return uri.toString();
    }

    @Override
    public Intent createIntent(Context context, DetailedOrder order, DetailedOrder.OrderType orderType) {
        // orderType is ignored here. The route depends only on the order and the stored positions.
        String uri = buildDgisUri(order, context);

        Uri link = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);

        // Pinning the package keeps other apps that might handle the same scheme from receiving
        // the intent.
        intent.setPackage(getPackageName());
        // NEW_TASK lets the intent be started from a non-activity context. CLEAR_TOP removes
        // activities above an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    @Override
    public Intent createIntentToClient(Context context, DetailedOrder order, DetailedOrder.OrderType orderType, boolean toClient) {
        // toClient selects the leg to the pickup point. Otherwise this is the same intent that
        // createIntent returns.
        String uri = toClient ? buildDgisUriToClient(order) : buildDgisUri(order, context);

        Uri link = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);

        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    @Override
    protected String getPackageName() {
        // The same package id is used to build the market link in getMarketIntent, and it is
        // matched in the chooser's market fallback.
        return "ru.dublgis.dgismobile";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.gis;
    }

    @Override
    protected int getAppNameResId() {
        return R.string.double_gis;
    }
}
