package callbacks;

import com.jaldario.taxi.bridge.data.City;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;

/**
 * The bridge's cities: the home city, the desired one, and the one that applies.
 */
public interface CityProvider {
    HomeCity getHomeCity();

    DesiredCity getDesiredCity();

    City getCity();
}
