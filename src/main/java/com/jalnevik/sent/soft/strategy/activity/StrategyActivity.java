/*
 * Base platform Activity, without fragment tracking, that forwards lifecycle, result,
 * configuration, menu and key callbacks to the StrategyManager in delegate. Subclasses add
 * strategies in onInitStrategies, which onCreate runs before the manager's onCreate. findStrategy
 * looks strategies up by tag through the same manager.
 */
package com.jalnevik.sent.soft.strategy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnevik.sent.soft.strategy.Strategy;
import com.jalnevik.sent.soft.strategy.StrategyManager;

@SuppressLint("Registered")
public class StrategyActivity extends Activity {
    private StrategyManager delegate = new StrategyManager();

    /**
     * Empty by default; override it to call addStrategy. It is called from onCreate, after
     * super.onCreate.
     */
    protected void onInitStrategies() {

    }

    protected final void addStrategy(Strategy strategy) {
        delegate.addStrategy(strategy);
    }

    protected final Strategy findStrategy(String tag) {
        return delegate.findStrategy(tag);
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
        // A true result from the manager is returned directly and skips the framework's
        // onCreateOptionsMenu; otherwise the framework decides.
        if (delegate.onCreateOptionsMenu(menu)) {
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        // The manager is told of destruction before super.onDestroy. onStop and
        // onSaveInstanceState also reach the manager first, while the start-side callbacks call
        // super first.
        delegate.onDestroy();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the activity's own manager is asked. Unlike the fragment-tracking activities, there
        // is no fragment list to try before super.onKeyDown.
        if (delegate.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (delegate.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        if (delegate.onPrepareOptionsMenu(menu)) {
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    protected void onRestart() {
        super.onRestart();
        delegate.onRestart();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state reaches the manager after super.onRestoreInstanceState, so the framework
        // restores its view state first.
        delegate.onRestoreInstanceState(savedInstanceState);
    }

    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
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
