/*
 * Two-method callback: one method delivers Driver and ShiftOption arrays with a grid size and two
 * grid flags, the other delivers a text message.
 */
package app.callback;

import com.jaldario.taxi.data.Driver;
import com.jaldario.taxi.data.ShiftOption;

public interface RouteResultListener {
    void onRoutesFound(Driver[] routes, ShiftOption[] shifts, int gridSize, boolean gridChanged, boolean gridReset);
    void onMessage(String message);
}
