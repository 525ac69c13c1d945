/*
 * Contract for a source that exposes a tag, an id and an asynchronous Task yielding a string. It
 * stores a tag against a path and reports paths to a registered Callback. Every member, including
 * the nested Callback, carries MemberMarker.
 */
package app.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import app.annotations.MemberMarker;

import java.io.IOException;

@MemberMarker
public interface Repository {

    @Nullable
    @MemberMarker
    String getTag();

    @MemberMarker
    String getId();

    @NonNull
    @MemberMarker
    Task<String> getTask();

    /**
     * Implementations may fail with IOException, which callers must handle.
     */
    @MemberMarker
    void save(@NonNull String tag, @NonNull String path) throws IOException;

    @MemberMarker
    void register(Repository.Callback callback);

    @MemberMarker
    interface Callback {
        @MemberMarker
        void onResult(String path);
    }
}
