package cleanup;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

/** Deletes the app's files. */
public class FileCleaner {
    /** Empties the files and cache folders, as on a settings reset. */
    public static void clean(Context context) {
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
    }

    /** Deletes the files in the files folder that the filter accepts. */
    public static void clean(Context context, FilenameFilter filter) {
        File[] files = context.getFilesDir().listFiles(filter);
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) file.delete();
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
