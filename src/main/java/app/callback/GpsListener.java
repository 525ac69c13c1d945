/*
 * Single-method callback that receives one Parkings object and can be implemented as a lambda.
 */
package app.callback;

import com.jaldario.taxi.data.Parkings;

public interface GpsListener {
    void onParkingsReceived(Parkings parkings);
}
