package bridgeapi;

import com.jaldario.taxi.bridge.constants.BridgeInfoType;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.City;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;

/**
 * What a screen asks of the bound bridge service.
 */
public interface BridgeApi {
    void startBridge();

    void stopBridge();

    void restartBridge();

    boolean isOnline();

    boolean isAuthorized();

    void sendMessage(BridgeMessage message);

    HomeCity getHomeCity();

    DesiredCity getDesiredCity();

    City getCity();

    void setDesiredCity(DesiredCity city);

    String getInfo(BridgeInfoType info, String locale);

    long getServerTime();

    void setLocale(String locale);
}
