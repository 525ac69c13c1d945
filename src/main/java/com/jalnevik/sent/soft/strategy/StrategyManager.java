package com.jalnevik.sent.soft.strategy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the strategies of one host in the order they were added and forwards each life-cycle call
 * to all of them. Menus are built by every strategy; a selected item or a key goes to the first
 * strategy that handles it.
 */
public class StrategyManager {
    private final List<Strategy> strategies = new ArrayList<>();

    public void addStrategy(Strategy strategy) {
        strategies.add(strategy);
    }

    public Strategy findStrategy(String tag) {
        for (Strategy strategy : strategies) {
            if (tag.equals(strategy.getTag())) {
                return strategy;
            }
        }
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        for (Strategy strategy : strategies) strategy.onCreate(savedInstanceState);
    }

    public void onStart() {
        for (Strategy strategy : strategies) strategy.onStart();
    }

    public void onRestart() {
        for (Strategy strategy : strategies) strategy.onRestart();
    }

    public void onResume() {
        for (Strategy strategy : strategies) strategy.onResume();
    }

    public void onPause() {
        for (Strategy strategy : strategies) strategy.onPause();
    }

    public void onStop() {
        for (Strategy strategy : strategies) strategy.onStop();
    }

    public void onDestroy() {
        for (Strategy strategy : strategies) strategy.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        for (Strategy strategy : strategies) strategy.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (Strategy strategy : strategies) strategy.onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration config) {
        for (Strategy strategy : strategies) strategy.onConfigurationChanged(config);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Strategy strategy : strategies) strategy.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        boolean created = false;
        for (Strategy strategy : strategies) created |= strategy.onCreateOptionsMenu(menu);
        return created;
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean prepared = false;
        for (Strategy strategy : strategies) prepared |= strategy.onPrepareOptionsMenu(menu);
        return prepared;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        for (Strategy strategy : strategies) {
            if (strategy.onOptionsItemSelected(item)) return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (Strategy strategy : strategies) {
            if (strategy.onKeyDown(keyCode, event)) return true;
        }
        return false;
    }
}
