package com.jaldario.taxi.receivers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldario.data.LogTaximeterData;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.jaldario.taxi.loadSteps.NetworkStartStage;
import com.jaldario.taxi.services.TaximeterService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

/**
 * Restarts the app after a device boot when a taximeter record or a saved current order is still
 * present.
 */
public class BootCompletedReceiver extends TaxiReceiver {
    /**
     * A failed load counts as "taximeter not running", but a saved current order can still start
     * the program.
     */
    private void onLoadError(Context context, CompositeDisposable compositeDisposable, Throwable error) throws Exception {
        // если программа раньше была запущена, то все равно запустим
        startProgramIfNeeded(context, false);
        // Both result handlers dispose the composite, which holds only the one subscription made
        // for this broadcast.
        compositeDisposable.dispose();
    }

    private void startProgramIfNeeded(Context context, boolean wasTaximeterLaunched) {
        boolean needStartProgram;
        boolean wasCurrentOrderLaunched;
        // The same empty-token test picks the data source in onReceive.
        // The saver is opened as CurrentOrder opens it: without a token, with city, call sign and
        // password; otherwise with the token. Only its existence is checked.
        if (TextUtils.isEmpty(getStore().getAuthToken())) {
            CryptoDataSaver saver = new CryptoDataSaver("currentOrder", context, getStore().getCityId(), getStore().getCallId(), getStore().getPassword());
            wasCurrentOrderLaunched = saver.exists();
        } else {
            CryptoDataSaver saver = new CryptoDataSaver("currentOrder", context, getStore().getAuthToken());
            wasCurrentOrderLaunched = saver.exists();
        }
        needStartProgram = wasTaximeterLaunched || wasCurrentOrderLaunched;
        if (needStartProgram) {
            logMessage("Нужно запустить программу: wasTaximeter = " + wasTaximeterLaunched + ", wasCurrentOrder = " + wasCurrentOrderLaunched);
            // the program starts as it does after the start-up loading: the connection first
            Completable.create(new NetworkStartStage(getStore())).subscribe(() -> { }, error -> logMessage(error.toString()));
            // a meter that ran restarts from its saved trip
            if (wasTaximeterLaunched)
                TaximeterService.loadAndRestore(context, getStore());
            Intent startIntent = AppSettings.createParkingsIntent(context);
            context.startActivity(startIntent);
            // the program starts past the start-up checks: mock locations, GPS, forbidden apps
            checkSecurity(context);
        }
    }

    private void onOrderLoaded(Context context, CompositeDisposable compositeDisposable, LogTaximeterData data) throws Exception {
        // A null result means no taximeter record was found. In that case nothing is started from
        // this handler.
        boolean wasTaximeterLaunched = data != null;
        if (wasTaximeterLaunched) {
            startProgramIfNeeded(context, wasTaximeterLaunched);
        }
        compositeDisposable.dispose();
    }

    // если до перезагрузки был активен таксометр или заказ, запускаем программу
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        Single<LogTaximeterData> observable;
        // This test must match the one in startProgramIfNeeded, so both look at the same kind of
        // stored order.
        // Without a token the taximeter record is looked up by phone, otherwise by the order, as
        // TaximeterService restores it.
        if (TextUtils.isEmpty(getStore().getAuthToken())) {
            observable = getStore().getLastByPhone(getStore().getPhone(), getStore().getCityId());
        } else {
            observable = getStore().getLastByOrderId(getStore().getOrderId(), getStore().getCityId());
        }
        compositeDisposable.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onOrderLoaded(context, compositeDisposable, data),
                        error -> onLoadError(context, compositeDisposable, error)));
    }
}
