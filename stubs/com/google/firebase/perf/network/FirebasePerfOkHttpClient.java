// Stand-in for Firebase Performance Monitoring's FirebasePerfOkHttpClient (com.google.firebase:
// firebase-perf), a performance-reporting service that is not rebuilt: the real class reports each
// call's timings through Firebase's transport, which needs the Firebase tree the build leaves out
// (it fails on its first class, protobuf's MessageLiteOrBuilder). Here the call runs and nothing is
// reported.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
