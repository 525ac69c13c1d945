/*
 * Wraps an OkHttp RequestBody and reports upload progress while the body is written. writeTo puts
 * a CountingSink between the wrapped body and the real sink, and buffers it. Each chunk that
 * passes down adds to a running byte count, and the listener gets that count together with the
 * total length. Type and length come from the wrapped body unchanged.
 */
package com.jaldario.network.utils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // If the wrapped body cannot tell its length, -1 is returned, which OkHttp treats as
        // unknown. Listeners then receive -1 as the total.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // A new CountingSink is made for each writeTo, so a body that is written again counts from
        // zero.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // The flush pushes bytes still held in the outer buffer through CountingSink, so the last
        // chunk is written and reported. Without it the final progress call could be missing.
        bufferedSink.flush();
    }

    final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(@NonNull Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // contentLength is asked again for every chunk. For example, after chunks of 8192 and
            // 4000 bytes of a 20000-byte body, the listener sees (8192, 20000) and then (12192,
            // 20000). The call runs on whatever thread is writing the request.
            listener.onProgress(bytesWritten, contentLength());
        }
    }

    public interface ProgressListener {
        void onProgress(long totalBytesWritten, long totalBytes);
    }
}
