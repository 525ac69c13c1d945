package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.taptaxi.terminal.R;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class YandexIntentProvider extends MapIntentProvider {

    private final String pemKey = "";

    /**
     * Strips the PEM header and footer lines and all whitespace, then base64-decodes the remaining
     * body as a PKCS#8 RSA private key. The result is encoded without line breaks. Any failure is
     * rethrown as a SecurityException that drops the original cause.
     */
    private String signWithRsa(String clearKey, String clearData) throws SecurityException {
        clearKey = clearKey.replaceAll("-----\\w+ PRIVATE KEY-----", "");
        clearKey = clearKey.replaceAll("\\s", "");
        try {
            byte[] keyBytes = Base64.decode(clearKey, Base64.DEFAULT);

            KeyFactory kf = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

            Signature signer = Signature.getInstance("SHA256withRSA");
            PrivateKey privateKey = kf.generatePrivate(keySpec);
            signer.initSign(privateKey);
            signer.update(clearData.getBytes());
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SecurityException("Error calculating cipher data. SIC!");
        }
    }

    /**
     * Unlike the dgis link, points here are written latitude first. For pickup 55.75,37.61 and
     * destination 55.8,37.7, the rtext value before encoding is 55.75,37.61~55.8,37.7.
     */
    private Uri buildYandexUri(DetailedOrder detailedOrder, DetailedOrder.OrderType orderType) {
        Uri.Builder uri = Uri.parse("yandexmaps://maps.yandex.ru").buildUpon();
        if (detailedOrder != null) {
            final boolean regularOrder = (detailedOrder instanceof BridgeOrder) == false;

            // With no order type, a route is added only when the destination is non-zero. Bridge
            // orders leave the start before "~" empty.
            if (orderType == null) {
                if(!detailedOrder.getPointTo().isZero()) {
                    // Маршрут

                    double toLat = detailedOrder.getPointTo().getLatitude();
                    double toLon = detailedOrder.getPointTo().getLongitude();

                    if(regularOrder) {
                        uri.appendQueryParameter("rtext", detailedOrder.getPoint().getLatitude() + "," + detailedOrder.getPoint().getLongitude() + "~" + toLat + "," + toLon);
                    } else {
                        uri.appendQueryParameter("rtext", "~" + toLat + "," + toLon);
                    }

                    uri.appendQueryParameter("rtt", "auto");
                }
            } else {
                // With an order type, regular orders get a route whose only given point is the
                // pickup. Bridge orders get no parameters at all.
                if(regularOrder) {
                    uri.appendQueryParameter("rtext", "~" + detailedOrder.getPoint().getLatitude() + "," + detailedOrder.getPoint().getLongitude());
                    uri.appendQueryParameter("rtt", "auto");
                }
            }
        } else {
            // Without an order only a fixed "z" value is set, and no route is added.
            uri.appendQueryParameter("z", "14");
        }

        return uri.build();
    }

    @Override
    public Intent createIntent(Context context, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Uri uri = buildYandexUri(order,orderType);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Only the package is set, with no activity flags, so the caller's context decides how the
        // activity is started.
        intent.setPackage(getPackageName());

        return intent;
    }

    @Override
    protected String getPackageName() {
        return "ru.yandex.yandexmaps";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_ya_map;
    }

    @Override
    protected int getAppNameResId() {
        return R.string.yandex_map_app_name;
    }
}
