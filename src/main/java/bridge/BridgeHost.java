package bridge;

import com.jaldario.taxi.bridge.services.BridgeServiceConnection;

/**
 * A screen whose dialogs read from its bridge connection (e.g. the bridge's info texts).
 */
public interface BridgeHost {
    BridgeServiceConnection getBridgeService();
}
