/*
 * Single-method callback that receives an array of Fare objects in one call.
 */
package app.callback;

import com.jaldario.taxi.data.Fare;

public interface FaresListener {
    void onFaresLoaded(Fare[] fares);
}
