/*
 * A Volley transport that sends each request through OkHttp. executeRequest derives a per-call
 * client with the request's timeout and copies the headers. It maps the Volley method and body
 * through setMethodAndBody and createBody, then runs the call synchronously on Volley's thread.
 * Finally it turns the status, headers and body stream into Volley's HttpResponse. The shared
 * client is built once, under the class lock.
 */
package com.garvonix.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport on OkHttp. Each request runs with the timeout of its retry policy; OkHttp does
 * not retry by itself (retries are Volley's and RetryingBasicNetwork's business).
 */
public class OkHttpStack extends BaseHttpStack {

    /**
     * Built on the first use of the no-argument constructor and shared by every stack made that
     * way.
     */
    private static OkHttpClient sharedClient;

    private final OkHttpClient client;

    public OkHttpStack() {
        this(getSharedClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Synchronized so that concurrent first calls still build a single client.
     */
    private static synchronized OkHttpClient getSharedClient() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .followRedirects(true)
                    .build();
        }
        return sharedClient;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Read on every call because Volley's retry policy can raise the timeout between attempts.
        // For example, 2500 ms becomes the connect, read and write timeout alike.
        int timeoutMs = request.getTimeoutMs();
        // newBuilder keeps the base client's connection pool and dispatcher, so a per-call timeout
        // does not open new pools.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = request.getHeaders();
        // OkHttp rejects null header values, so null values are skipped.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Applied second, and header() replaces an earlier value of the same name, so on a clash
        // the additional header wins.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        setMethodAndBody(builder, request);

        // Blocks the Volley network thread. An IOException thrown here goes up to Volley, which
        // decides whether to retry.
        Response response = callClient.newCall(builder.build()).execute();

        List<Header> responseHeaders = new ArrayList<>();
        okhttp3.Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }

        ResponseBody body = response.body();
        if (body == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // The stream is handed to Volley unread, and the connection stays open until Volley
        // consumes or closes it.
        InputStream content = body.byteStream();
        // contentLength is -1 when the length is unknown, and that -1 is passed on as it is.
        long length = body.contentLength();
        return new HttpResponse(response.code(), responseHeaders, (int) length, content);
    }

    @SuppressWarnings("deprecation")
    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request)
            throws AuthFailureError {
        switch (request.getMethod()) {
            // A non-null getPostBody makes this a POST with the post-body content type; otherwise
            // the request is a plain GET.
            case Request.Method.DEPRECATED_GET_OR_POST: {
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            }
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // Sends a body only when the request supplies one; otherwise a DELETE without a
                // body goes out.
                byte[] deleteBody = request.getBody();
                if (deleteBody != null) {
                    builder.delete(createBody(request, deleteBody));
                } else {
                    builder.delete();
                }
                break;
            case Request.Method.POST:
                builder.post(createBody(request, request.getBody()));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request, request.getBody()));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OkHttp allows a null body for OPTIONS and TRACE, so no empty body is made here.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request, request.getBody()));
                break;
            // A method number outside Volley's constants fails the request here, before anything
            // is sent.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * MediaType.parse returns null for a malformed content type, and the body is then sent without
     * a Content-Type.
     */
    private static RequestBody createBody(Request<?> request, byte[] body) {
        // POST/PUT/PATCH need a body even when the request has none.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body != null ? body : new byte[0]);
    }
}
