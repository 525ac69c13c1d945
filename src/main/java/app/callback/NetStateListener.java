/*
 * Single-method callback that receives one NetState value and can be implemented as a lambda.
 */
package app.callback;

import com.jaldario.taxi.net.NetState;

public interface NetStateListener {
    void onNetStateChanged(NetState state);
}
