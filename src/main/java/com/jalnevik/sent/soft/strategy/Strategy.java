package com.jalnevik.sent.soft.strategy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

/**
 * One piece of an activity's or fragment's behaviour, found again by its tag. The strategy
 * activities and {@link com.jalnevik.sent.soft.strategy.activity.StrategyFragment} forward their life
 * cycle to it through a {@link StrategyManager}; every callback does nothing until overridden.
 */
public abstract class Strategy {
    private final String tag;

    protected Strategy(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Configuration config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Returns true when the strategy has filled the menu itself. */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /** Returns true when the strategy has handled the item; no later strategy sees it. */
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** Returns true when the strategy has handled the key; no later strategy sees it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
