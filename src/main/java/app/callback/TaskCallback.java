/*
 * Three-method callback covering progress as downloaded and total longs, completion, and an error
 * text.
 */
package app.callback;

public interface TaskCallback {
    void onProgress(long downloaded, long total);
    void complete();
    void error(String s);
}
