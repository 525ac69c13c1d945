/*
 * Drives one data request through a MediatorLiveData: it first emits loading, reads the database,
 * and lets the subclass decide through shouldFetch whether to call the network. On a successful
 * response the body is saved on an io thread and the database is read again to emit success or a
 * no-data error; on a failed response the database data is re-emitted with an error id. Each stage
 * removes its sources from result before adding the next, because MediatorLiveData rejects adding
 * a source that is already attached with a different observer.
 */
package com.jaldario.data.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.taptaxi.terminal.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A generic class that can provide a resource backed by both the sqlite database and the network.
 *
 * @param <ResultType> Type for the Resource data.
 */
public abstract class NetworkBoundResource<ResultType> {

  private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

  /**
   * Calls loadFromDb before any subclass constructor body runs, so overrides can only use state
   * ready at that point; it must run on the main thread because setValue does.
   */
  @MainThread
  protected NetworkBoundResource() {
    result.setValue(Resource.loading(null));
    final LiveData<ResultType> dbSource = loadFromDb();

    result.addSource(dbSource, data -> onDbSourceChanged(dbSource, data));
  }

  private void onDbSourceChanged(LiveData<ResultType> dbSource, ResultType data) {
    // Only the first database value decides whether to fetch; detaching here stops later emissions
    // from re-running shouldFetch.
    result.removeSource(dbSource);
    if (shouldFetch(data)) {
      fetchFromNetwork(dbSource);
    } else {
      result.addSource(dbSource, newData -> setResultFromDb(newData));
    }
  }

  private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
    LiveData<ApiResponse<ResultType>> apiResponse = createCall();
    // we re-attach dbSource as a new source, it will dispatch its latest value quickly
    result.addSource(dbSource, data -> setLoading(data));
    result.addSource(apiResponse, authResponse -> handleFetchResult(apiResponse, dbSource, authResponse));
  }

  private void handleFetchResult(LiveData<ApiResponse<ResultType>> apiResponse, LiveData<ResultType> dbSource, ApiResponse<ResultType> authResponse) {
    // Both sources are detached so neither the response nor further database values keep updating
    // result after this point.
    result.removeSource(apiResponse);
    result.removeSource(dbSource);

      if (authResponse != null && authResponse.isSuccessful()) {
        saveInBackground(authResponse.body);
      } else {
        // On failure or a null response, the current database data is shown with the error id, so
        // cached content stays visible.
        result.addSource(dbSource, data -> onNetworkResult(authResponse, data));
      }
  }

  private void onNetworkResult(ApiResponse<ResultType> authResponse, ResultType data) {
    result.setValue(Resource.error(resolveErrorMessageRes(authResponse), data));
  }

  @StringRes
  private int resolveErrorMessageRes(ApiResponse<ResultType> authResponse) {
    int errorMessageRes = getErrorMessageRes();
    if(authResponse != null) {
      String responseErrorMessage = authResponse.errorMessage;
      if(!TextUtils.isEmpty(responseErrorMessage)) {
      }
    }
    return errorMessageRes;
  }


  private void setLoading(ResultType data) {
    result.setValue(Resource.loading(data));
  }

  /**
   * Both outcomes call fetchFromDb, so a failing saveCallResult still ends with whatever the
   * database holds rather than a lasting loading state.
   */
  @MainThread
  private void saveInBackground(ResultType response) {
    // saveCallResult runs on the io scheduler. The outcome, success or failure, is handled
    // on the main thread.
    new io.reactivex.disposables.CompositeDisposable().add(
            io.reactivex.Single.just(new Object())
                    .subscribeOn(Schedulers.io())
                    .map(ignored -> saveAndPassThrough(response, ignored))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> onSaveSuccess(ignored), error -> onSaveError(error)));
  }

  private Object saveAndPassThrough(ResultType response, Object ignored) throws Exception {
    saveCallResult(response);
    return ignored;
  }

  private void onSaveSuccess(Object ignored) throws Exception {
    fetchFromDb();
  }

  private void onSaveError(Throwable error) throws Exception {
    fetchFromDb();
  }

  private void fetchFromDb() {
    // Each call adds a fresh loadFromDb LiveData; a null value becomes an error carrying
    // getNoDataMessageRes.
    result.addSource(loadFromDb(), data -> onEmptyResult(data));
  }

  private void onEmptyResult(ResultType data) {
    if (data != null) {
      result.setValue(Resource.success(data));
    } else {
      result.setValue(Resource.error(getNoDataMessageRes(), null));

    }
  }

  private void setResultFromDb(ResultType data) {
    if (data != null) {
      result.setValue(Resource.success(data));
    } else {
      int noDataRes = getNoDataMessageRes();
      result.setValue(Resource.error(noDataRes, null));
    }
  }

  protected abstract void saveCallResult(ResultType item);

  protected abstract boolean shouldFetch(ResultType data);

  protected abstract LiveData<ResultType> loadFromDb();

  protected abstract LiveData<ApiResponse<ResultType>> createCall();

  @StringRes
  protected abstract int getNoDataMessageRes();

  public final LiveData<Resource<ResultType>> asLiveData() {
    return result;
  }

  @StringRes
  protected abstract int getErrorMessageRes();
}
