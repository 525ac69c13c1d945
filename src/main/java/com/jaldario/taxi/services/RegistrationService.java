/*
 * Runs as a foreground service that zips the driver's document photos and uploads them with the
 * registration form fields, showing progress in a notification and on the event bus.
 * onStartCommand loads the registration data and upload status from the intent. The zip step and
 * the upload each run on an io thread, and the result or error is handled on the main thread. Each
 * stage goes through reportProgress, which updates the shared uploadStatus, rebuilds the
 * notification and publishes a RegistrationEvent. Work is skipped once uploadStatus reports
 * success.
 */
package com.jaldario.taxi.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.jaldario.network.responses.BaseResponse;
import com.jaldario.network.utils.ProgressRequestBody;
import com.jaldario.taxi.activities.registration.RegistrationFinishActivity;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.bridge.services.BridgeRegistrationUploadStatus;
import com.taptaxi.terminal.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import timber.log.Timber;

import app.event.EventBus;
import app.event.RegistrationEvent;

public class RegistrationService extends DiService2 {

	public static final String EXTRA_REGISTRATION_DATA = "registration_intent_service_registration_data";
	public static final String EXTRA_UPLOAD_STATUS = "registration_intent_service_upload_status";
	
	/**
	 * startForeground, every progress update and the final cancel all use this id, so they act on
	 * the same notification.
	 */
	private final int UPLOAD_NOTIFICATION_ID = 379;

	/**
	 * onCreate builds the first notification from these constructor defaults, before
	 * onStartCommand replaces both with the objects sent in the intent.
	 */
	private BridgeRegistrationData registrationData;
	private BridgeRegistrationUploadStatus uploadStatus;
	private CompositeDisposable disposables;
	
	public RegistrationService() {
		registrationData = new BridgeRegistrationData();
		uploadStatus	 = new BridgeRegistrationUploadStatus();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Notification notification = buildNotification();
		// Promotes the service to the foreground with a notification built from the placeholder
		// status, before onStartCommand runs.
		startForeground(UPLOAD_NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		// Clearing disposes the pending zip and upload chains, so their callbacks no longer touch
		// uploadStatus or the notification after destruction.
		if (disposables != null) {
			disposables.clear();
		}
		stopForeground(true);
		final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			notificationManager.cancel(UPLOAD_NOTIFICATION_ID);
		}
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		final Serializable registrationData = intent.getSerializableExtra(EXTRA_REGISTRATION_DATA);
		final Serializable uploadStatus     = intent.getSerializableExtra(EXTRA_UPLOAD_STATUS);
		
		// These casts throw ClassCastException at once if an extra holds another type.
		this.registrationData = (BridgeRegistrationData) registrationData;
		this.uploadStatus	  = (BridgeRegistrationUploadStatus) uploadStatus;

		// A repeated command disposes the previous run's chains before new ones start, so only the
		// latest run's callbacks are delivered.
		if (disposables != null) {
			disposables.clear();
		} else {
			disposables = new CompositeDisposable();
		}

		startRegistration();

		// With START_REDELIVER_INTENT the system redelivers this intent if the process is killed,
		// so the service restarts from the same data and status objects.
		return START_REDELIVER_INTENT;
	}

	/**
	 * The zip and upload run asynchronously, so the second reportProgress fires right after they
	 * are scheduled, not after they finish; its null progress leaves the stored percentage
	 * unchanged.
	 */
	private void startRegistration() {
		reportProgress(0, "start service");

		if (!uploadStatus.getStatus().isSucceeded()) {
			packDocumentsAndUpload();
		}
		
		reportProgress(null, "start service 2");
	}
	

	/**
	 * Collects the non-empty photo paths in a fixed order and zips them into zip_doc.zip in the
	 * app files directory, overwriting any earlier archive.
	 */
	private void packDocumentsAndUpload() {
		List<String> documents = new ArrayList<>();

		if (!TextUtils.isEmpty(registrationData.getPassportPhoto())) {
			documents.add(registrationData.getPassportPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getDriverLicenseFrontPhoto())) {
			documents.add(registrationData.getDriverLicenseFrontPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getDriverLicenseBackPhoto())) {
			documents.add(registrationData.getDriverLicenseBackPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getVRCFrontPhoto())) {
			documents.add(registrationData.getVRCFrontPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getVRCBackPhoto())) {
			documents.add(registrationData.getVRCBackPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getTaxiLicenseFrontPhoto())) {
			documents.add(registrationData.getTaxiLicenseFrontPhoto());
		}

		if (!TextUtils.isEmpty(registrationData.getTaxiLicenseBackPhoto())) {
			documents.add(registrationData.getTaxiLicenseBackPhoto());
		}

		String path = getFilesDir().getPath() + "/zip_doc.zip";

		// Success is checked again on the main thread before submitting, and a zip failure goes to
		// onUploadError.
		disposables.add(io.reactivex.Completable.fromAction(() -> zipFiles(documents, path))
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(() -> {
				reportProgress(0, "after zip");
				if (!uploadStatus.getStatus().isSucceeded()) {
					submitRegistration(new File(path));
				}
			}, this::onUploadError));
		
	}

	/**
	 * Each entry is named after the last path segment only, so two photos with the same file name
	 * clash, and ZipOutputStream throws a ZipException for the duplicate.
	 */
	private void zipFiles(List<String> fileList, String zipName) {

		try (FileOutputStream out = new FileOutputStream(zipName);
			 ZipOutputStream compStream = new ZipOutputStream(new BufferedOutputStream(out))) {

			byte[] data = new byte[6 * 1024];

			for (String src : fileList) {
				Timber.tag("Compress").d("Adding: %s", src);
				try (FileInputStream in 		= new FileInputStream(src);
					 BufferedInputStream origin = new BufferedInputStream(in, 6 * 1024)) {
				ZipEntry		    zipEntry 	= new ZipEntry(src.substring(src.lastIndexOf("/") + 1));
				compStream.putNextEntry(zipEntry);

				int count;

				while ((count = origin.read(data, 0, 6 * 1024)) != -1) {
					compStream.write(data, 0, count);
				}

				origin.close();
				}
			}

			compStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	private void submitRegistration(File zipDoc) {
		final String path = zipDoc.getPath();
		final String name = zipDoc.getName();

		// LinkedHashMap keeps the form fields in insertion order; the personal fields and number
		// are always sent, and the other car fields only when they are non-empty.
		final Map<String, String> parameters = new LinkedHashMap<>();

		parameters.put("city", registrationData.getHomeCity().toString());
		parameters.put("surname", registrationData.getSurname());
		parameters.put("name", registrationData.getName());
		parameters.put("patronymic", registrationData.getPatronymic());
		parameters.put("birthDate", registrationData.getBirthday());
		parameters.put("phone", registrationData.getPhoneNumber());
		parameters.put("mail", registrationData.getEmail());
		parameters.put("comment", registrationData.getNote());

		if (!TextUtils.isEmpty(registrationData.getCarModel())) {
			parameters.put("model", registrationData.getCarModel());
		}

		parameters.put("number", registrationData.getCarNumber());

		if (!TextUtils.isEmpty(registrationData.getCarYear())) {
			parameters.put("productionDate", registrationData.getCarYear());
		}

		if (!TextUtils.isEmpty(registrationData.getCarColor())) {
			parameters.put("color", registrationData.getCarColor());
		}

		if (!TextUtils.isEmpty(registrationData.getCarLicense())) {
			parameters.put("carLicence", registrationData.getCarLicense());
		}

		if (!TextUtils.isEmpty(registrationData.getCarLicenseExp())) {
			parameters.put("carLicenceUntil", registrationData.getCarLicenseExp());
		}

		if (!TextUtils.isEmpty(registrationData.getCarPwd())) {
			parameters.put("password", registrationData.getCarPwd());
		}

		// Single.just only supplies a trigger value; the map step performs the blocking upload on
		// an io thread, and the response or any thrown exception is delivered on the main thread.
		disposables.add(Single.just(new Object())
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.schedulers.Schedulers.io())
			.map(ignored -> uploadRegistration(parameters, path, name, ignored))
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(this::onUploadResponse, this::onUploadError));
	}
	
	/**
	 * The last parameter lets this method serve as the map function for the trigger value.
	 */
	private BaseResponse uploadRegistration(final Map<String, String> parameters, final String path, final String name, Object ignored) throws Exception{
		return getStore().uploadFileWithProgress(parameters, path, name, new UploadProgressListener());
	}
	
	/**
	 * Either outcome is stored in uploadStatus, and progress is set to 100 in both cases, so a
	 * server-side error still shows full progress with the error recorded.
	 */
	private void onUploadResponse(BaseResponse response) throws Exception {
		if (response.isSuccess()) {
			uploadStatus.getStatus().setSuccess();
		} else {
			String errCode = response.getErrorCode();
			String errDesc = response.getErrorDescription();
			uploadStatus.getStatus().setError(errCode, errDesc);
		}

		reportProgress(100, "success");
	}

	/**
	 * Records the exception and keeps the last progress value.
	 */
	private void onUploadError(Throwable t) throws Exception {
		uploadStatus.getStatus().setException(t);
		reportProgress(null, "error");
	}

	/**
	 * A null progress refreshes the title and event without changing the stored percentage;
	 * notification failures are swallowed, so the RegistrationEvent is still published.
	 */
	final void reportProgress(Integer progress, String src) {
		if (progress != null) {
			uploadStatus.setPermanentProgress(progress);
		}
		
		try {
			updateNotification();
		} catch (Exception ignored) {
		}
		
		EventBus.publish(new RegistrationEvent(null, null, uploadStatus));
	}
	
	private void updateNotification() {
		Notification notification = buildNotification();
		
		NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (notificationManager != null) {
			notificationManager.notify(UPLOAD_NOTIFICATION_ID, notification);
		}
	}
	
	private Notification buildNotification() {
		
		final String channelId    = "taxi_registration";
		final String channelName  = "Сервис регистрации водителя в ДемоКар";
		final int	 channelLevel = NotificationManager.IMPORTANCE_LOW;
		
		// Re-creating an existing channel does not duplicate it, so this can run on every build.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel c = new NotificationChannel(channelId, channelName, channelLevel);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				mNotificationManager.createNotificationChannel(c);
			}
		}

		String regState  = uploadStatus.getCurrentProgressTitle(this);
		int    realValue = uploadStatus.getPermanentProgress();
		
		// A time-based action makes each intent differ from earlier ones, so
		// PendingIntent.getActivity yields a fresh PendingIntent that carries the current data and
		// status.
		Intent intent = new Intent(this, RegistrationFinishActivity.class)
			.setAction(String.valueOf(System.currentTimeMillis()))
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		registrationData.putDataToIntent(intent);
		
		intent.putExtra(EXTRA_UPLOAD_STATUS, uploadStatus);
		
		// Android 12 and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
		// only there.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
			.setSmallIcon(android.R.drawable.stat_sys_upload)
			.setSubText(getString(R.string.Registration_process_was_started))
			.setWhen(System.currentTimeMillis())
			.setContentIntent(pendingIntent);
		
		builder.setContentTitle(regState);
		
		// E.g. a stored progress of 42 shows a bar at 42 of 100 and the text "42 %".
		String contentText = realValue + " %";
		
		builder.setProgress(100, realValue, false);
		builder.setContentText(contentText);
		
		return builder.build();
	}
	
	
	/**
	 * Converts upload bytes to a whole percentage: 512 of 2048 bytes gives 25.0, reported as 25; a
	 * totalSize of 0 yields NaN, which the int cast turns into 0.
	 */
	class UploadProgressListener implements ProgressRequestBody.ProgressListener {
		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			final double perc = bytesWritten / (double) totalSize * 100;
			reportProgress((int)perc, "real");
		}
	}
}
