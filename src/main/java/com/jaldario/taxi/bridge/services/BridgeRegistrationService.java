/*
 * Runs driver registration as a foreground service. onStartCommand reads the registration data and
 * an upload status from the intent. If the status does not already show success, it registers the
 * driver, then uploads each document not yet uploaded. Network calls run on RxJava io threads, and
 * their results come back on the main thread, where they change the shared status. After each
 * change, publishProgress rebuilds the one notification and posts a RegistrationEvent carrying the
 * status. Document uploads need the contract number and password that a successful registration
 * stores in the status, so registration has to succeed first.
 */
package com.jaldario.taxi.bridge.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jaldario.network.responses.BaseResponse;
import com.jaldario.network.responses.RegisterDriverResponse;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.activities.registration.utils.Document;
import com.jaldario.taxi.activities.registration.utils.DocumentTypeMapper;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeFinishActivity;
import com.jaldario.taxi.common.PasswordHasher;
import com.jaldario.taxi.services.DiService2;
import com.taptaxi.terminal.R;

import app.event.EventBus;
import app.event.RegistrationEvent;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

public class BridgeRegistrationService extends DiService2 {

    /**
     * UPLOAD_STATUS_EXTRA is read from the start intent and is also written into the intent behind
     * the notification.
     */
    public static final String REGISTRATION_DATA_EXTRA = "bridge_registration_intent_service_registration_data";
    public static final String UPLOAD_STATUS_EXTRA = "bridge_registration_intent_service_upload_status";

    /**
     * startForeground, notify and cancel all use this id, so each update replaces the same
     * notification and onDestroy removes it.
     */
    private static final int NOTIFICATION_ID = 378;

    /**
     * Holds every pending network subscription so that onDestroy, or a new start, can dispose of
     * them.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * These start as empty objects because onCreate builds the first notification from them before
     * onStartCommand replaces them with the intent extras.
     */
    private BridgeRegistrationData registrationData = new BridgeRegistrationData();
    private BridgeRegistrationUploadStatus uploadStatus = new BridgeRegistrationUploadStatus();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    @Override
    public void onCreate() {

        super.onCreate();

        // The service goes into the foreground as soon as it is created, showing a notification
        // built from the still-empty status.
        Notification notification = buildNotification();
        startForeground(NOTIFICATION_ID, notification);
    }


    @Override
    public void onDestroy() {

        // Clearing disposes of pending requests, so their callbacks never touch the status or the
        // notification after the service is gone.
        if (compositeDisposable != null)
            compositeDisposable.clear();

        stopForeground(true);

        // The notification is also cancelled through the manager, because updateNotification may
        // have re-posted it under the same id.
        NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancel(NOTIFICATION_ID);
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // Each start replaces both objects with the intent's copies, so any progress from an
        // earlier start survives only if the caller passes it back in the status.
        registrationData = (BridgeRegistrationData) intent.getSerializableExtra(REGISTRATION_DATA_EXTRA);
        uploadStatus = (BridgeRegistrationUploadStatus) intent.getSerializableExtra(UPLOAD_STATUS_EXTRA);

        // The container is created on the first start and reused on later starts, with clear
        // called on it first.
        if (compositeDisposable != null)
            compositeDisposable.clear();
        else
            compositeDisposable = new CompositeDisposable();

        processRegistration();

        // If the process is killed, the system restarts the service with the same intent, and the
        // status in that intent again decides which steps are skipped.
        return START_REDELIVER_INTENT;
    }


    private void processRegistration() {

        publishProgress();

        // registerDriver returns before the response arrives, so the check below passes only when
        // the status already showed success on entry; otherwise onRegisterResponse starts the
        // document uploads.
        if (!uploadStatus.getStatus().isSucceeded())
            registerDriver();

        if (uploadStatus.getStatus().isSucceeded())
            uploadDocuments();

        publishProgress();
    }


    private void registerDriver() {

        final Map params = registrationData.getParams();

        // Single.just only triggers the chain: sendRegistration runs on an io thread, and the
        // response or any thrown error is handled on the main thread, so the status is changed on
        // one thread.
        compositeDisposable.add(
                Single.just(new Object())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(o -> sendRegistration(params, o))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                p -> onRegisterResponse(p),
                                e -> onRegisterError(e))
        );
    }


    private RegisterDriverResponse sendRegistration(Map params, Object o) throws Exception {

        return getStore().registerDriver(params);
    }


    private void onRegisterResponse(RegisterDriverResponse response) throws Exception {

        if (response.isSuccess()) {

            String contractNumber = response.getContractNumber();
            String password = response.getPassword();
            getStore().login(contractNumber, password, registrationData.getPhoneNumber());
            // setSuccess must run before uploadDocuments, which reads the contract number and
            // password back from the status.
            uploadStatus.setSuccess(contractNumber, password);

            uploadDocuments();

        } else {

            String errorCode = response.getErrorCode();
            String errorDescription = response.getErrorDescription();
            // The failure is stored in the registration status, and no document upload is started.
            uploadStatus.getStatus().setError(errorCode, errorDescription);

            publishProgress();
        }
    }


    private void onRegisterError(Throwable e) throws Exception {

        uploadStatus.getStatus().setException(e);

        publishProgress();
    }


    private void uploadDocuments() {

        final String contractNumber = uploadStatus.getContractNumber();
        final String password = uploadStatus.getPassword();

        // Each upload is subscribed separately on the io scheduler, so uploads may run at the same
        // time and finish in any order; documents already marked succeeded, for example after a
        // restart, are skipped.
        for (final Document doc : uploadStatus.getDocuments()) {

            publishProgress();

            if (doc.getStatus().isSucceeded())
                continue;

            uploadDocument(contractNumber, password, doc);
        }
    }


    private void uploadDocument(String contractNumber, String password, final Document doc) {

        final String filePath = doc.getFilePath();
        final String fileName = doc.getFileName();

        // LinkedHashMap keeps the form fields in the order they are put.
        final Map params = new LinkedHashMap();

        params.put("documentType", DocumentTypeMapper.mapDocumentType(doc.getType()));
        params.put("contractNumber", contractNumber);
        // The password is sent hashed with PasswordHasher, not as returned by registration.
        params.put("password", PasswordHasher.hashPassword(password));

        compositeDisposable.add(
                Single.just(new Object())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(o -> sendDocument(params, filePath, fileName, o))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                response -> onDocumentUploaded(doc, response),
                                e -> onDocumentUploadError(doc, e)
                        )
        );
    }


    private BaseResponse sendDocument(Map params, String filePath, String fileName, Object o) throws Exception {

        return getStore().uploadFile(params, filePath, fileName);
    }


    /**
     * Only this document's status changes; progress counts succeeded documents, so each success
     * raises the percentage.
     */
    private void onDocumentUploaded(Document doc, BaseResponse response) throws Exception {

        if (response.isSuccess()) {

            doc.getStatus().setSuccess();

            publishProgress();

        } else {

            String error = response.getErrorCode();
            String errorDescription = response.getErrorDescription();
            doc.getStatus().setError(error, errorDescription);

            publishProgress();
        }
    }


    private void onDocumentUploadError(Document doc, Throwable e) throws Exception {

        // An exception marks only this document, and the other uploads go on.
        doc.getStatus().setException(e);

        publishProgress();
    }


    private void publishProgress() {

        // Any failure while rebuilding or posting the notification is ignored, so the event is
        // still published.
        try {
            updateNotification();
        } catch (Exception ignored) {
        }

        // The event carries the live status object, with null as its first two arguments.
        EventBus.publish(new RegistrationEvent(null, null, uploadStatus));
    }


    private Notification buildNotification() {

        int version = Build.VERSION.SDK_INT;

        String channelId = "bridge_registration";
        String channelName = "Сервис регистрации в МОСТЕ";

        // Channels exist only from Android O on, and the channel id here must match the one given
        // to the builder below.
        if (version >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                manager.createNotificationChannel(channel);
        }

        String notificationMessage = uploadStatus.getCurrentProgressTitle(this);
        int currentProgress = uploadStatus.getCurrentProgress();

        // A distinct action for each build stops Intent.filterEquals from matching older intents,
        // so each PendingIntent carries the status as it is at this moment.
        Intent notifyIntent = new Intent(this, RegistrationBridgeFinishActivity.class)
                .setAction(String.valueOf(System.currentTimeMillis()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        registrationData.putDataToIntent(notifyIntent);
        notifyIntent.putExtra(BridgeRegistrationService.UPLOAD_STATUS_EXTRA, uploadStatus);

        // From Android S on, every PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // added there.
        int pendingFlags = version < Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, pendingFlags);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setSubText(getString(R.string.Registration_process_was_started))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        notificationBuilder.setContentTitle(notificationMessage);

        String progressText = currentProgress + " %";

        // The bar is determinate with a maximum of 100, the same 0 to 100 range that
        // getCurrentProgress returns.
        notificationBuilder.setProgress(100, currentProgress, false);
        notificationBuilder.setContentText(progressText);

        return notificationBuilder.build();
    }


    private void updateNotification() {

        // Rebuilding the whole notification picks up the new title, percentage and pending intent,
        // and posting it under NOTIFICATION_ID replaces the foreground one.
        Notification notification = buildNotification();

        Context context = this.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        if (manager != null)
            manager.notify(NOTIFICATION_ID, notification);
    }
}
