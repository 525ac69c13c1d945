/*
 * Queries and deletes rows of the external images table in MediaStore by their _ID. getLastImageId
 * reads the highest current _ID, and getImageIdsAfter lists every _ID greater than a given one.
 * removeImages and removeImage delete rows by _ID, so recording an id first, then later fetching
 * and deleting the ids after it, removes the images added in between. Every method catches its own
 * exceptions, logs them and returns a fallback value instead of throwing.
 */
package com.jaldario.taxi.utils.intents.camera;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.jaldario.log.AppLogger;

/**
 * Управление галереей изображения: получение идентификатора последнего добавленного файла
 * И его удаление по идентификатору
 */
public class GalleryImages {
    /**
     * getLastImageId returns 0 rather than this value for an empty table, so -1 marks only a
     * failed or null query.
     */
    public static final int INVALID_ID = -1;

    /**
     * Возвращает идентификатор последнего изображения в галереи
     *
     * @param context контекст
     * @return id последней фотографии
     */
    public static int getLastImageId(Context context) {
        int lastImageId = INVALID_ID;

        try {
            final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            // Sorting by _ID descending puts the newest row first, so moveToFirst below lands on
            // the highest id.
            final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
            String imageWhere = null;

            // A null selection matches every row, but only the first, highest-id row is read.
            Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, null, imageOrderBy);

            if (imageCursor != null) {
                if (imageCursor.moveToFirst()) {
                    lastImageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String fullPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    AppLogger.debug("getLastImageId::id " + lastImageId);
                    AppLogger.debug("getLastImageId::path " + fullPath);
                }
                imageCursor.close();

                // A non-null cursor with no rows means an empty table; 0 lets callers still ask
                // for every id greater than 0, while -1 stays reserved for a failed query.
                if (lastImageId == INVALID_ID) {
                    lastImageId = 0;
                }
            }
        } catch (Exception e) {
            AppLogger.error("Ошибка при попытке запросить идентификатор последней добавленной в галерею фотографии", e);
            // An exception thrown after the id was read, for example while closing the cursor,
            // still yields -1, so a partial result is never returned.
            lastImageId = INVALID_ID;
        }

        return lastImageId;
    }

    /**
     * Возвращает идентификаторы последних добавленных изображений в галерею
     *
     * @param context       контекст
     * @param lastSuccessId идентификатор, после которого искать изображения
     * @return массив идентификаторов, если lastSuccessId самый последний - то массив будет пустым
     */
    public static int[] getImageIdsAfter(Context context, int lastSuccessId) {
        try {
            final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
            // The id is passed as a bound argument; with lastSuccessId 120 the query matches ids
            // 121, 122 and so on.
            String imageWhere = MediaStore.Images.Media._ID + ">?";
            String[] imageArguments = {Long.toString(lastSuccessId)};

            // находим изображения, добавленные после lastSuccessId
            Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, imageArguments, imageOrderBy);

            // The array is sized from the row count and filled in the cursor's descending order,
            // e.g. {123, 122, 121}.
            int[] ids = new int[imageCursor.getCount()];
            for (int i = 0; imageCursor.moveToNext(); i++) {
                int lastImageId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
                String fullPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                AppLogger.debug("getLastImageId::id [" + i + "] " + lastImageId);
                AppLogger.debug("getLastImageId::path [" + i + "] " + fullPath);
                ids[i] = lastImageId;
            }
            imageCursor.close();

            return ids;
        } catch (Exception e) {
            AppLogger.error("Ошибка при попытке запросить идентификаторы последних добавленных в галерею фотографий", e);
            // Any failure gives an empty array, which removeImages treats as nothing to delete.
            return new int[0];
        }
    }

    /**
     * Удаляет несколько изображений
     *
     * @param ids массив идентификаторов. может быть пустым
     */
    public static void removeImages(Context context, int[] ids) {
        try {
            // An empty array would leave the IN list without its closing parenthesis, so deletion
            // is skipped entirely.
            if (ids.length > 0) {
                // Builds the IN list from the ints directly; for {5, 7, 9} the loop produces _id
                // in (5, 7, 9), closing the parenthesis after the last element. Only ints are
                // appended, so no quoting is needed.
                String where = "_id in (";
                for (int i = 0; i < ids.length; i++) {
                    where += ids[i];
                    where += (((ids.length - 1) == i) ? ")" : ", ");
                }

                AppLogger.debug("removeImages " + where);
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
            }
        } catch (Exception e) {
            AppLogger.error("Ошибка при попытке удалить фотографии", e);
        }
    }

    /**
     * Удаляет изображение по id.
     *
     * @param id идентификатор изображения
     */
    public static void removeImage(Context context, int id) {
        try {
            AppLogger.debug("removeImage _id=" + id);
            // Deletes a single row, passing the id as a bound selection argument.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{Long.toString(id)});
        } catch (Exception e) {
            AppLogger.error("Ошибка при попытке удалить фотографию", e);
        }
    }
}
