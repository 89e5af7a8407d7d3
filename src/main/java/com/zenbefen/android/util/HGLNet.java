/*
 * Runs HTTP requests through one shared OkHttpClient. get, post and downLoad build a tagged
 * Request with build, register the Call through newCall, and enqueue it. OkHttp answers on its own
 * threads, and every result, error and progress value goes through main, which posts it to the
 * main looper. cancel walks the registered calls by tag, and main checks the cancel flag when the
 * posted Runnable runs, so answers queued before a cancel are still dropped. loadBytes is the only
 * blocking path and bypasses the registry.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The HTTP engine (OkHttp) and its callback types. Every call carries a tag, so it can be
 * cancelled by that tag; callbacks run on the main thread and are dropped once the call is
 * cancelled.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * The message is the exception text, "HTTP " followed by the code (and, for text requests, the
     * body), or "bad url: " followed by the URL.
     */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    public interface FileResponseListener {
        void successResponse(File file);
    }

    /**
     * Values are whole percentages, reported only when they change.
     */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /**
     * Shared by all requests. The timeout variants in post come from newBuilder, which keeps the
     * same connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /** The calls made, held weakly: a call stays reachable until its answer has been delivered. */
    private static final Set<Call> calls = Collections.newSetFromMap(new WeakHashMap<Call, Boolean>());

    /** Blocking GET of the body bytes; for background threads only. */
    public static byte[] loadBytes(String url) throws IOException {
        // try-with-resources closes the response once the bytes are read. A non-2xx status becomes
        // an IOException naming the code, such as "HTTP 404".
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }

    public static void get(Object tag, String url, final SuccessResponseListener ok, final ErrorResponseListener err) {
        // build returns null after reporting a bad URL to err, in which case nothing is enqueued.
        Request request = build(url, tag, null, null, err);
        if (request != null) {
            enqueue(client, request, ok, err);
        }
    }

    /**
     * POSTs params as a form; when any value is a File the body is multipart, with each File as a
     * file part. timeoutMs above 0 sets the read and write timeouts.
     */
    public static void post(Object tag, String url, int timeoutMs, Map<String, String> headers, Map<String, Object> params,
                            SuccessResponseListener ok, ErrorResponseListener err, ProgressResponseListener progress) {
        // params must not be null, because body iterates its values. The progress wrapper goes
        // around the finished body, so it counts the bytes actually written.
        RequestBody body = body(params);
        if (progress != null) {
            body = new ProgressBody(body, progress);
        }
        Request request = build(url, tag, headers, body, err);
        if (request == null) {
            return;
        }
        // Example: timeoutMs 5000 gives 5 s read and write timeouts on a derived client. A value
        // of 0 or less keeps the shared client, and the connect timeout is never changed.
        OkHttpClient httpClient = timeoutMs > 0 ? client.newBuilder().readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS).build() : client;
        enqueue(httpClient, request, ok, err);
    }

    /** GETs url into dirPath/fileName and passes the written file to ok. */
    public static void downLoad(Object tag, String url, final String dirPath, final String fileName, final FileResponseListener ok,
                                final ErrorResponseListener err, final ProgressResponseListener progress) {
        Request request = build(url, tag, null, null, err);
        if (request == null) {
            return;
        }
        // Calls newCall directly instead of enqueue, because the body is streamed to a file rather
        // than read as text.
        newCall(client, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, err, e.getMessage());
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final File file = new File(dirPath, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        postError(call, err, "HTTP " + response.code());
                        return;
                    }
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long read = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            read += n;
                            // Example: for 1,000,000 bytes in 8192-byte chunks, 0 is posted after
                            // the first chunk and 1 after the second, so there are at most 101
                            // posts.
                            if (progress != null && total > 0 && (int) (read * 100 / total) != last) {
                                last = (int) (read * 100 / total);
                                postProgress(call, progress, last);
                            }
                        }
                    }
                    // Posted only after both streams have closed, so the listener receives a
                    // complete file.
                    main(call, new Runnable() {
                        @Override
                        public void run() {
                            ok.successResponse(file);
                        }
                    });
                } catch (IOException e) {
                    // A failed read or write deletes the partial file before reporting the error.
                    file.delete();
                    postError(call, err, e.getMessage());
                }
            }
        });
    }

    /** Cancels every call whose tag is tag: queued, running, or with its answer not yet delivered. */
    public static void cancel(Object tag) {
        // Locked because newCall may add calls from other threads while this loop walks the set.
        synchronized (calls) {
            for (Call call : calls) {
                // Compares with equals against the tag that build put on the request, so tag must
                // not be null here.
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Every asynchronous call passes through here, which is what lets cancel find it.
     */
    private static Call newCall(OkHttpClient httpClient, Request request) {
        Call call = httpClient.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        return call;
    }

    private static Request build(String url, Object tag, Map<String, String> headers, RequestBody body, ErrorResponseListener err) {
        try {
            Request.Builder builder = new Request.Builder().url(url).tag(tag);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                // A body makes the request a POST; without one it stays a GET.
                builder.post(body);
            }
            return builder.build();
        } catch (RuntimeException e) {
            // A null or malformed URL is reported like a network error.
            postError(null, err, "bad url: " + url);
            // The null call passed above means this error is never dropped by cancel.
            return null;
        }
    }

    private static RequestBody body(Map<String, Object> params) {
        boolean hasFile = false;
        // A first pass picks the encoding: a single File value anywhere switches the whole body to
        // multipart.
        for (Object v : params.values()) {
            hasFile |= v instanceof File;
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Values are sent as String.valueOf text, so a null value goes out as "null".
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                // Each file part uses the file's own name and the generic octet-stream type. The
                // file is read when the body is written, not here.
                multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            } else {
                multi.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return multi.build();
    }

    private static void enqueue(OkHttpClient httpClient, Request request, final SuccessResponseListener ok, final ErrorResponseListener err) {
        newCall(httpClient, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(call, err, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The body is read in full before the status check, so an error message
                    // carries the server's text, for example "HTTP 500 " followed by the body.
                    final String text = body.string();
                    if (!response.isSuccessful()) {
                        postError(call, err, "HTTP " + response.code() + " " + text);
                        return;
                    }
                    main(call, new Runnable() {
                        @Override
                        public void run() {
                            ok.successResponse(text);
                        }
                    });
                } catch (IOException e) {
                    postError(call, err, e.getMessage());
                }
            }
        });
    }

    private static void postError(Call call, final ErrorResponseListener err, final String message) {
        // With no error listener, failures are ignored.
        if (err == null) {
            return;
        }
        main(call, new Runnable() {
            @Override
            public void run() {
                err.errorResponse(message);
            }
        });
    }

    private static void postProgress(Call call, final ProgressResponseListener progress, final int percent) {
        main(call, new Runnable() {
            @Override
            public void run() {
                progress.progressResponse(percent);
            }
        });
    }

    private static void main(final Call call, final Runnable r) {
        // Each delivery is queued on the main looper, so the deliveries of one call run in the
        // order they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The cancel check runs when the Runnable runs, not when it is posted, so a cancel
                // in between still suppresses the delivery. A null call is never suppressed.
                if (call == null || !call.isCanceled()) {
                    r.run();
                }
            }
        });
    }

    /** Reports the upload share of a request body, in percent, as it is written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressResponseListener listener;

        ProgressBody(RequestBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the wrapped body reports no length, total is -1 and every write reports 0,
            // which is posted once.
            final long total = contentLength();
            // The forwarding sink counts bytes as Okio passes them on to OkHttp's sink, so the
            // percentage follows bytes handed to the connection.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Example: 50,000 of 200,000 bytes gives 25. Repeated values are not posted.
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        // A null call is passed, so upload progress is not dropped by cancel.
                        postProgress(null, listener, percent);
                    }
                }
            });
            body.writeTo(counting);
            // The counting sink is buffered, so without this flush its last bytes would never
            // reach sink.
            counting.flush();
        }
    }
}
