/*
 * Pairs one registration photo's type tag and file path with its upload status, and builds an
 * error message naming which photo failed.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;

import com.taptaxi.terminal.R;

import java.io.File;
import java.io.Serializable;

public class Document implements Serializable {
    private static final long serialVersionUID = -7665881512148408194L;

    private final String type;
    private final String filePath;

    /**
     * Each document starts with its own new status; getStatus returns this same object, so changes
     * made through it show up in getErrorMessage and toString.
     */
    private UploadStatus status = new UploadStatus();

    Document(String type, String filePath) {
        this.type = type;
        // A null path is stored as "", so getFileName and toString never see null.
        this.filePath = filePath == null ? "" : filePath;
    }

    public String getErrorMessage(Context context) {
        String msg = status.getErrorMessage(context);
        // The case strings match the type tags getDocuments assigns; any other type returns the
        // bare status message.
        switch (type) {
            case "DRIVER_LICENSE_FRONT":
                return context.getString(R.string.BREC_DRIVER_LICENSE_FRONT, msg);
            case "TAXI_LICENSE_FRONT":
                return context.getString(R.string.BREC_TAXI_LICENSE_FRONT, msg);
            case "VRC_FRONT":
                return context.getString(R.string.BREC_VRC_FRONT, msg);
            case "PASSPORT_PHOTO":
                return context.getString(R.string.BREC_PASSPORT_PHOTO, msg);
            case "VRC_BACK":
                return context.getString(R.string.BREC_VRC_BACK, msg);
            case "DRIVER_LICENSE_BACK":
                return context.getString(R.string.BREC_DRIVER_LICENSE_BACK, msg);
            case "TAXI_LICENSE_BACK":
                return context.getString(R.string.BREC_TAXI_LICENSE_BACK, msg);
            default:
                return msg;
        }
    }

    public String getFileName() {
        if (filePath.length() == 0) {
            return "";
        }
        // Takes the text after the last separator, so "/sdcard/reg/pass.jpg" gives "pass.jpg"; a
        // path made only of separators splits into an empty array, which the next check turns into
        // "".
        final String[] fileNames = filePath.split(File.separator);
        if (fileNames.length == 0) {
            return "";
        }
        return fileNames[fileNames.length - 1];
    }

    public String getFilePath() {
        return filePath;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type + " '" + filePath + "' " + status;
    }
}
