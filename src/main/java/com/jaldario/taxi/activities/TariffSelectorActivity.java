/*
 * Screen where the driver picks a fare. Picking one starts TaximeterService with that fare and
 * finishes with RESULT_OK. On resume, the fares come from the current order if there is one;
 * otherwise they are requested through NetworkService, and onFaresLoaded fills the view when they
 * arrive. An empty fare list shows dialog 1, and its button closes the screen. A grid is used on
 * tablets in landscape when the layout has one; in every other case a list is used.
 */
package com.jaldario.taxi.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.FareAdapter;
import com.taptaxi.terminal.R;

import app.callback.FaresListener;
import util.DimenUtils;

public class TariffSelectorActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, FaresListener {
    /**
     * Either view may be absent from the layout in use, so the grid is used only when it exists,
     * and the list otherwise.
     */
    private ListView tariffListView;
    private GridView tariffGridView;
    
    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_tariff_selector : R.layout.activity_tariff_selector_day;
    }
    
    @Override
    protected boolean shouldShowLogo() {
        return false;
    }
    
    @Override
    public void onFaresLoaded(final Fare[] tariffs) {
        // Both null and an empty array lead to dialog 1, whose button finishes the activity.
        if (tariffs == null || tariffs.length == 0) {
            showDialog(1, getString(R.string.No_tariffs), getString(R.string.No_tariffs_text));
        } else {
            final boolean tablet = getResources().getBoolean(R.bool.tablet);
            final boolean horizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // The list branch assumes the layout has the list view when the grid is not used.
            if (tablet && horizontal && tariffGridView != null) {
                // The partner flag is false when there is no current order, for example during
                // free boarding.
                tariffGridView.setAdapter(new FareAdapter(this,
                        R.layout.tariff_item,
                        tariffs,
                        CurrentOrder.getInstance() != null
                                && CurrentOrder.getInstance().getDetailedOrder().isSourcePartner()
                ));
                tariffGridView.setOnItemClickListener(this);
            } else {
                tariffListView.setAdapter(new FareAdapter(this,
                        R.layout.tariff_item,
                        tariffs,
                        CurrentOrder.getInstance() != null
                                && CurrentOrder.getInstance().getDetailedOrder().isSourcePartner()
                ));
                tariffListView.setOnItemClickListener(this);
            }
        }
    }
    
    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelled is the default, so back navigation or an error reports a cancel; only a
        // successful fare pick sets RESULT_OK.
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);
        // A 14dp spacer header at the top of the list; it shifts item positions by one.
        final View paddingTop = new View(this);
        paddingTop.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DimenUtils.dpToPx(14)));
        tariffListView = (ListView) findViewById(R.id.tariffSelectorGrid);
        tariffGridView = (GridView) findViewById(R.id.tariffSelector);
        if (tariffListView != null) {
            tariffListView.addHeaderView(paddingTop);
        }
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // The header spacer is added without data, so clicking it returns null and is ignored.
            // Fare positions are resolved through the list's header-aware adapter.
            final Fare tariff = (Fare) parent.getItemAtPosition(position);
            if (tariff != null) {
                Intent intent = new Intent(this, TaximeterService.class);
                // The chosen fare reaches the taximeter only through the "tariff" extra.
                intent.putExtra("tariff", tariff);
                startService(intent);
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception e) {
            // A failed pick is only logged; the activity stays open and the result stays
            // cancelled.
            AppLogger.error("Ошибка при выборе тарифа и запуска таксометра", e);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the activity while it is not in front; onResume registers it again.
        NetworkService.getInstance().setActivity(null);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        NetworkService.getInstance().setActivity(this);
        CurrentOrder currentOrder = CurrentOrder.getInstance();
        if (currentOrder != null) {
            setActionBarTitle(getString(R.string.Choose_tariff_for_current_order));
            final Fare[] tariffs = currentOrder.getTariffs();
            // The count is logged as -1 when the order has no tariff array, to tell it apart from
            // an empty one.
            AppLogger.debug("Выбор тарифов для текущего заказа " + currentOrder + ". Количество найденных тарифов = " + ((tariffs != null) ? tariffs.length : -1));
            if (tariffs == null || tariffs.length == 0) {
                // The fares are requested again, but the dialog's button still closes this screen.
                NetworkService.getInstance().requestTariffs();
                showDialog(1, getString(R.string.No_tariffs), getString(R.string.No_tariffs_text));
            } else {
                final boolean tablet = getResources().getBoolean(R.bool.tablet);
                final boolean horizontal = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (tablet && horizontal && tariffGridView != null) {
                    tariffGridView.setAdapter(new FareAdapter(this, R.layout.tariff_item, tariffs, currentOrder.getDetailedOrder().isSourcePartner()));
                    tariffGridView.setOnItemClickListener(this);
                } else {
                    tariffListView.setAdapter(new FareAdapter(this, R.layout.tariff_item, tariffs, currentOrder.getDetailedOrder().isSourcePartner()));
                    tariffListView.setOnItemClickListener(this);
                }
            }
        } else {
            setActionBarTitle(getString(R.string.Choose_tariff_for_free_boarding));
            // Without a current order nothing is shown until onFaresLoaded delivers the fares.
            NetworkService.getInstance().requestTariffs();
        }
    }
    
    @Override
    public void onDialogButton(int id, DialogInterface dialog, DialogSpec builder, int button) {
        // Only dialog 1, the no-fares dialog, ends the screen; any button on it finishes it.
        if (id == 1) {
            finish();
        }
    }
}
