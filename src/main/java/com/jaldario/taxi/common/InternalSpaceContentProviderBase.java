/*
 * Exposes files from the app's internal files directory through a content provider, but only names
 * with a jpg extension that resolve inside that directory. onCreate stores the context that
 * openFile later uses to find and create files. Every rejected or failed open ends in
 * FileNotFoundException. Query, insert, delete and update always throw. getType maps the path's
 * extension to a MIME type.
 */
package com.jaldario.taxi.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.jaldario.log.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class InternalSpaceContentProviderBase extends ContentProvider {
    /**
     * Set in onCreate and read by openFile.
     */
    private Context context;

    @Override
    public boolean onCreate() {
        context = getContext();
        // Returning false reports that the provider failed to start when no context is available.
        return context != null;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        try {
            // Only the last segment is used, so the file is looked up by bare name in the files
            // directory.
            String fileName = uri.getLastPathSegment();
            AppLogger.debug("ContentProvider: обращение к файлу " + fileName);
            // The extension is compared exactly: "photo.jpg" passes, while "photo.png" goes to the
            // warning below.
            if (MimeTypeMap.getFileExtensionFromUrl(fileName).equals("jpg")) {
                File baseDir = context.getFilesDir();
                File file = new File(baseDir, fileName);
                // The check uses canonical paths, so a name that resolves through ".." or a link
                // to a location outside the directory is refused.
                if (isInsideDir(baseDir, file)) {
                    if (mode.contains("w")) {
                        // For any mode containing "w", openFileOutput with mode 0 creates the file
                        // (or truncates an existing one) before the descriptor is opened.
                        context.openFileOutput(fileName, 0).close();
                    }
                    // parseMode turns strings such as "r", "w" or "rw" into descriptor flags.
                    return ParcelFileDescriptor.open(file,
                            ParcelFileDescriptor.parseMode(mode));
                } else {
                    AppLogger.warn("Нет прав! Файл находится вне каталога приложения!");
                }
            } else {
                AppLogger.warn("Нет прав! Нельзя обращаться к файлам с расширением не jpg!");
            }
        } catch (Exception e) {
            // Any exception, such as a failed canonical path lookup, is logged and falls through
            // to the throw below.
            AppLogger.error("ContentProvider: Ошибка при попытке открыть файл", e);
        }
        throw new FileNotFoundException();
    }

    /**
     * A separator is appended to the base path so that a sibling directory with the same prefix
     * does not match. For example, with base "/x/files", "/x/files2/a.jpg" is rejected, while
     * "/x/files/a.jpg" passes.
     */
    private static boolean isInsideDir(File baseDir, File file) throws java.io.IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] strings, String s, String[] strings1, String s1) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        throw new RuntimeException("Operation not supported");
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Stays null when the URI has no path or the extension has no known MIME type.
        String type = null;
        String path = uri.getPath();
        if (path != null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (extension != null) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                type = mime.getMimeTypeFromExtension(extension);
            }
        }

        AppLogger.debug("Запрос типа ресурса по uri = " + uri.toString() + " возвращаем тип - " + type);

        return type;
    }
}
