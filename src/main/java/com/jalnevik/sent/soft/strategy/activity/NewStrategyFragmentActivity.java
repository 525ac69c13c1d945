/*
 * Base AppCompatActivity that forwards its lifecycle, result, configuration, menu and key
 * callbacks to the StrategyManager held in delegate. It also keeps a list of attached
 * StrategyFragment instances, reported through StrategyFragmentHost. Subclasses register
 * strategies in onInitStrategies, which onCreate calls before the manager's onCreate. A key press
 * goes first to the activity's manager, then to each listed fragment's dispatchKeyDown, and only
 * then to the framework.
 */
package com.jalnevik.sent.soft.strategy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalnevik.sent.soft.strategy.Strategy;
import com.jalnevik.sent.soft.strategy.StrategyManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class NewStrategyFragmentActivity extends AppCompatActivity implements StrategyFragmentHost {

    private StrategyManager delegate = new StrategyManager();
    /**
     * Fragments reported by onFragmentAttached, kept in attach order. Key events are offered to
     * them in this order, and onFragmentDetached takes them out again.
     */
    private List<StrategyFragment> fragments = new ArrayList<>();

    /**
     * Empty hook for subclasses to call addStrategy. It runs inside onCreate, after super.onCreate
     * and before delegate.onCreate, so strategies added here are already registered when the
     * manager's onCreate runs.
     */
    protected void onInitStrategies() {

    }

    protected final void addStrategy(Strategy strategy) {
        delegate.addStrategy(strategy);
    }

    protected final Strategy findStrategy(String tag) {
        return delegate.findStrategy(tag);
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (fragment instanceof StrategyFragment) {
            StrategyFragment strategyFragment = (StrategyFragment) fragment;
            // The contains check keeps one entry per fragment if an attach is reported twice.
            // Fragments that are not StrategyFragment are ignored.
            if (!fragments.contains(strategyFragment)) {
                fragments.add(strategyFragment);
            }
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
        if (fragment instanceof StrategyFragment) {
            fragments.remove(fragment);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        delegate.onConfigurationChanged(config);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitStrategies();
        delegate.onCreate(savedInstanceState);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Short-circuit: when the manager returns true, the framework's onCreateOptionsMenu is
        // never called and true is returned.
        return delegate.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (delegate.onKeyDown(keyCode, event)) {
            return true;
        }
        // Example: fragments A then B are attached and the manager returns false. If A's
        // dispatchKeyDown returns true, the search ends and B never sees the key.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).dispatchKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return delegate.onOptionsItemSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return delegate.onPrepareOptionsMenu(menu) || super.onPrepareOptionsMenu(menu);
    }

    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        delegate.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The manager gets outState before super saves into it, the reverse of the start-side
        // callbacks. onStop and onDestroy likewise notify the manager before super.
        delegate.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    protected void onStop() {
        delegate.onStop();
        super.onStop();
    }
}
