/*
 * Fragment base that forwards its callbacks to its own StrategyManager in delegate. It registers
 * itself with an activity that implements StrategyFragmentHost. Strategies are set up in
 * onActivityCreated rather than onCreate, guarded so this happens once per instance. Key events do
 * not arrive through a fragment callback: the host activity calls dispatchKeyDown, which asks only
 * this fragment's manager.
 */
package com.jalnevik.sent.soft.strategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.jalnevik.sent.soft.strategy.Strategy;
import com.jalnevik.sent.soft.strategy.StrategyManager;

public class StrategyFragment extends Fragment {
    private StrategyManager delegate = new StrategyManager();
    private StrategyFragmentHost host;
    /**
     * Set on the first onActivityCreated and never reset. onInitStrategies and the manager's
     * onCreate therefore run at most once for this instance, even if onActivityCreated repeats.
     */
    private boolean strategiesCreated;

    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return delegate.onKeyDown(keyCode, event);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (strategiesCreated) {
            return;
        }
        strategiesCreated = true;
        onInitStrategies();
        delegate.onCreate(savedInstanceState);
    }

    protected void onInitStrategies() {

    }

    protected final void addStrategy(Strategy strategy) {
        delegate.addStrategy(strategy);
    }

    protected final Strategy findStrategy(String tag) {
        return delegate.findStrategy(tag);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only hosts that implement StrategyFragmentHost are remembered and told of the attach.
        // Other hosts leave host null, so onDetach then does nothing.
        if (activity instanceof StrategyFragmentHost) {
            host = (StrategyFragmentHost) activity;
            host.onFragmentAttached(this);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        delegate.onConfigurationChanged(config);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The manager's boolean result is dropped, because the fragment form of this callback
        // returns nothing.
        delegate.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    public void onDetach() {
        super.onDetach();
        if (host != null) {
            host.onFragmentDetached(this);
            // Clearing host keeps a later onDetach from reporting the detach a second time.
            host = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (delegate.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        delegate.onPrepareOptionsMenu(menu);
    }

    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        // Unlike the activities, the fragment calls super before the manager for saving, stopping
        // and destroying as well.
        super.onSaveInstanceState(outState);
        delegate.onSaveInstanceState(outState);
    }

    public void onStart() {
        super.onStart();
        delegate.onStart();
    }

    public void onStop() {
        super.onStop();
        delegate.onStop();
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The manager receives restored state here, as its onRestoreInstanceState, after the
        // fragment's views are restored. The fragment has no onRestoreInstanceState of its own.
        delegate.onRestoreInstanceState(savedInstanceState);
    }
}
