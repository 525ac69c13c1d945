package callbacks;

import com.jaldario.taxi.bridge.constants.BridgeInfoType;

/**
 * The state a bridge binder reports about its service.
 */
public interface DriverPasswordActivity {
    boolean hasBridgeOrder();

    boolean isBridgeEnabled();

    long getLastUpdateTime();

    String getInfo(BridgeInfoType infoType, String locale);
}
