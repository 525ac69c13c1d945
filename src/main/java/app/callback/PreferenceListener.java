package app.callback;

import com.jaldario.taxi.data.Preference;

/**
 * Called with the whole Preference object that changed, not its key or value.
 */
public interface PreferenceListener {
    void onPreferenceChanged(Preference preference);
}
