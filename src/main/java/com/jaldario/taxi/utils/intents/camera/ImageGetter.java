/*
 * Drives taking one photo with a camera app into a private file and cleaning up afterwards.
 * takePicture checks permissions, creates a FileProvider URI in the app files directory, records
 * the newest gallery id and starts a capture activity. After the result, processPhoto shrinks the
 * saved file in place, removeCopyOfImageFromGallery deletes gallery images added since the
 * recorded id, and deleteFile removes the temporary file. The fields set in takePicture are read
 * by all later calls, so takePicture must succeed first, and Serializable lets this state be
 * written out and restored between those calls.
 */
package com.jaldario.taxi.utils.intents.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.taptaxi.terminal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

@SuppressWarnings("unused")
public class ImageGetter implements Serializable {
    private static final long serialVersionUID = 7914617560731229139L;

    /**
     * Newest gallery _ID at takePicture time, or -1 before that or after a failed lookup; it
     * decides which gallery rows are removed later.
     */
    private int lastImageId;
    private String fileName;
    private String filePath;

    /**
     * String resource id of the last processPhoto error, or 0 when there is none.
     */
    private int errorMessage;
    /**
     * Set only when the full decode returns null, as distinct from an empty or unreadable file.
     */
    private boolean decodeError;

    public ImageGetter() {
        lastImageId = GalleryImages.INVALID_ID; // в разумных значениях не бывает
        errorMessage = 0;
        decodeError = false;
    }

    /**
     * Запускает Activity по фотографированию
     *
     * @param context                    Контекст, в котором отработает активность
     * @param requestCode                код запроса, который придёт в onActivityResult()
     * @param useOldCamera               если true, то запустить старую камеру
     * @param forbiddenApplications      фильтр по запрещённым приложениям
     * @param iconResIdWhenCameraChooser ID иконки приложения
     */
    @SuppressLint("WorldWriteableFiles")
    public void takePicture(final FragmentActivity context, final int requestCode, final boolean useOldCamera, final CameraAppResolver.ForbiddenAppFilter forbiddenApplications, @DrawableRes final int iconResIdWhenCameraChooser) {
        // проверка наличия разрешений
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
            // после 29 версии запрашиваем только разрешение на использование камеры
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The cast assumes the host is an AppBaseActivity; any failure, including a failed
                // cast, is swallowed, and the method still returns without starting the camera.
                try {
                    ((AppBaseActivity) context).onPermissionRequired("CAMERA");
                } catch (Exception e) {
                    // не удалось запросить разрешение - игнорируем
                }
                return;
            }
        } else {
            // до 29 версии включительно запрашиваем разрешения на камеру и хранилище
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    // Asks for exactly the missing set: both missing sends CAMERA_STORAGE, only
                    // camera sends CAMERA, otherwise only storage is missing and STORAGE is sent.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        ((AppBaseActivity) context).onPermissionRequired("CAMERA_STORAGE");
                    else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                        ((AppBaseActivity) context).onPermissionRequired("CAMERA");
                    else
                        ((AppBaseActivity) context).onPermissionRequired("STORAGE");
                } catch (Exception e) {
                    // не удалось запросить разрешение - игнорируем
                }
                return;
            }
        }

        // The target URI is made before the gallery id is recorded or any activity starts, so a
        // failure here leaves lastImageId unchanged and launches nothing.
        Uri imageUri = createTempImageUri(context);
        if (imageUri == null) {
            Toast.makeText(context, R.string.Photo_file_creation_error, Toast.LENGTH_LONG).show();
            return;
        }

        // сохраняем последний id, чтобы потом удалить дубль из галереи
        lastImageId = GalleryImages.getLastImageId(context);

        // формируем интент по отправке действия к камере
        Intent intent = null;

        if (useOldCamera) {
            AppLogger.debug("Установлена опция - выбираем старую камеру");
            // An explicit intent to this app's own capture activity needs no URI grant flags,
            // because the file provider belongs to the same app.
            intent = new Intent(context, CameraTakePictureActivity.class);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            AppLogger.debug("Проверяем какую камеру запускать");

            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The grant flags let whichever external camera app handles IMAGE_CAPTURE write the
            // photo to the FileProvider URI, which it could not otherwise open.
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // If no external app can handle the intent, startActivityForResult throws, and the app's
        // own capture activity is tried with the same URI; a second failure only shows a toast.
        try {
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppLogger.warn("Запускаем старую - ошибка запуска", e);
            Intent i = new Intent(context, CameraTakePictureActivity.class);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            try {
                context.startActivityForResult(i, requestCode);
            } catch (Exception ex) {
                AppLogger.warn("Тотальная ошибка запуска", ex);
                Toast.makeText(context, R.string.Error_camera_is_started_cause_no_camera_app, Toast.LENGTH_LONG).show();
            }
        }
    }

    /***
     * Создаёт URI временного файла для сохранения фотографии с камеры
     *
     * @param context контекст, чтобы получить папку files
     * @return null при ошибке создания
     */
    private Uri createTempImageUri(Context context) {
        try {
            // The name is the current time in whole seconds plus .jpg, so a clock reading of 1500
            // ms gives 1.jpg. Only the URI is built here; no file is created on disk.
            fileName = String.valueOf(System.currentTimeMillis() / 1000) + ".jpg";
            File dir = context.getFilesDir();
            filePath = dir.getPath() + "/" + fileName;
            AppLogger.debug("Запрашиваем сохранение фотографии во временный файл:" + filePath);
            // The authority must match a FileProvider declared for this app, otherwise
            // getUriForFile throws and the catch returns null.
            return FileProvider.getUriForFile(context, "com.taptaxi.terminal.fileprovider", new File(dir, fileName));
        } catch (Exception e) {
            AppLogger.error("Не удалось создать временный файл фотографии!", e);
            Toast.makeText(context, "Не удалось " + e, Toast.LENGTH_LONG).show();
            // Clearing both fields keeps getFileName and getFilePath from reporting a file that
            // has no URI.
            fileName = null;
            filePath = null;
            return null;
        }
    }

    /**
     * Удаляет файл со снимком
     */
    public void deleteFile() {
        // Requires filePath from a successful takePicture, since new File(null) throws
        // NullPointerException.
        File file = new File(filePath);
        boolean succ = file.delete();
        AppLogger.debug("Файл '" + filePath + "'" + (succ ? "" : " не") + " удален");
    }

    /**
     * Возвращает код ошибки из ресурсов
     *
     * @return код ошибки или 0, если без ошибок
     */
    public int getErrorMessage() {
        return errorMessage;
    }

    /**
     * Возвращает имя файла, где хранится уменьшенная версия фотографии
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Возвращает путь к файлу, где хранится уменьшенная версия фотографии
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Возвращает ID последнего изображения на момент вызова takePicture
     */
    public int getLastImageId() {
        return lastImageId;
    }

    /**
     * Признак ошибки при декодировании изображения
     */
    public boolean isDecodeError() {
        return decodeError;
    }

    /**
     * Обрабатывает полученную фотографию - преобразует в нужный размер и т.п.
     */
    public void processPhoto() {
        // Reset first so a previous run's error never carries over.
        errorMessage = 0;
        decodeError = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options without allocating pixels, so
            // decodeFile returns null here by design.
            options.inJustDecodeBounds = true;

            File file = new File(filePath);
            long size = file.length();
            // A missing file also lands here, since File.length returns 0 for it.
            if (0 == size) {
                errorMessage = R.string.Photo_file_is_empty;
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // BitmapFactory sets outWidth and outHeight to -1 when the file cannot be decoded,
                // which marks a non-image file.
                if (imageHeight == -1 || imageWidth == -1) {
                    errorMessage = R.string.Photo_file_format_is_invalid;
                } else {
                    AppLogger.debug("Камера сделала фотографию размером: ширина - " + imageWidth + ", высота - " + imageHeight);
                    int samplePower = 1;
                    // Shrinks only when larger than 640x480. Each ratio is rounded, and the
                    // smaller one is kept so neither side ends up far below its target. For 3264
                    // wide by 2448 high, 2448/480 = 5.1 rounds to 5 and 3264/640 = 5.1 rounds to
                    // 5, giving 5. For 1000 by 500, the ratios are 1 and 2, and 1 is kept.
                    if (imageHeight > 480 || imageWidth > 640) {
                        // Calculate ratios of height and width to requested height and width
                        final int heightRatio = Math.round((float) imageHeight / (float) 480);
                        final int widthRatio = Math.round((float) imageWidth / (float) 640);

                        samplePower = heightRatio < widthRatio ? heightRatio : widthRatio;
                    }

                    AppLogger.debug("Высчитан необходимый коэффициент - " + samplePower);

                    // The decoder rounds inSampleSize down to a power of two, so a sample of 5
                    // decodes at a quarter of each dimension.
                    options.inSampleSize = samplePower;
                    options.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeFile(filePath, options);
                    // A null result on the real decode is treated as running out of memory and
                    // flagged with decodeError.
                    if (bitmap == null) {
                        AppLogger.warn("Не хватает памяти, чтобы загрузить изображение!");
                        errorMessage = R.string.Photo_file_is_too_big;
                        decodeError = true;
                    } else {
                        // The shrunk image overwrites the captured file at JPEG quality 80, so
                        // getFilePath then points at the reduced copy; recycle frees the pixel
                        // memory right away.
                        FileOutputStream out = new FileOutputStream(filePath);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.close();
                        bitmap.recycle();

                        AppLogger.debug("Успешно записали уменьшенную копию в файл");
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error("Изменить разрешение изображения в файле " + filePath + " не удалось", e);
            // Any exception, including a write failure, reports a generic error without setting
            // decodeError.
            errorMessage = R.string.An_unknown_error_occurred;
        }
    }

    /**
     * Удаляет из галереи изображения, добавленные после вызова takePicture
     *
     * @param ctx дескриптор контекста
     */
    public void removeCopyOfImageFromGallery(Context ctx) {
        // Skipped before takePicture and when the id lookup failed. A recorded 0 means the gallery
        // was empty, so every image now in it is removed.
        if (lastImageId != GalleryImages.INVALID_ID) {
            int[] ids = GalleryImages.getImageIdsAfter(ctx, lastImageId);
            GalleryImages.removeImages(ctx, ids);
        }
    }
}
