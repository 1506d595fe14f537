/*
 * Builds the OkHttp clients and Picasso downloaders for image loading, once, on the object's first
 * use. Both clients share a TLS 1.2 SSLContext, the platform default X.509 trust manager and one
 * list of connection specs. The auth client adds RemindGraphQLClient's header interceptor as an
 * application interceptor. The other adds ImageRequestOkHttpHeaderInterceptor as a network
 * interceptor.
 */
package com.garvonix.images

import android.content.Context
import com.jakewharton.picasso.OkHttp3Downloader
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.UnAuthenticatedRemindRequestHelperImpl
import com.squareup.picasso.Picasso
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

object PicassoFactory{

    private var unAuthDownloader:OkHttp3Downloader
    private var unAuthClient:OkHttpClient
    private var authClient:OkHttpClient
    private var authDownloader:OkHttp3Downloader

    private fun getTls12ConnectionSpec():Pair<SSLContext,ConnectionSpec>
    {
        //Create a connectionSpec with TLS 1.2
        var tls12ConnectionSpec: ConnectionSpec
        val sslContext = SSLContext.getInstance("TLSv1.2")
        // Null arguments make the context use the installed providers' default key managers, trust
        // managers and random source.
        sslContext.init(null, null, null)
        tls12ConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build()

        return Pair(sslContext,tls12ConnectionSpec)
    }

    private fun getX509TrustManager():X509TrustManager
    {
        val factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init(null as KeyStore?)
        val trustManagers = factory.trustManagers
        // OkHttp's sslSocketFactory needs one explicit X509TrustManager to pair with the factory,
        // so any other result fails at once.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
        return trustManagers[0] as X509TrustManager

    }

    init
    {
        val (sslContext, tls12ConnectionSpec) = getTls12ConnectionSpec()
        // The TLS 1.2 spec is tried first and COMPATIBLE_TLS serves as the fallback, while
        // CLEARTEXT lets plain http URLs load.
        val connectionSpecs = listOf(tls12ConnectionSpec, ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS)
        val trustManager = getX509TrustManager()
        val okHttp = OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .connectionSpecs(connectionSpecs)
                .addInterceptor(RemindGraphQLClient.getRemindHeaderInterceptor())
        val unAuthOkHttp = OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .connectionSpecs(connectionSpecs)

        authClient = okHttp.build()
        unAuthClient = unAuthOkHttp.addNetworkInterceptor(ImageRequestOkHttpHeaderInterceptor(UnAuthenticatedRemindRequestHelperImpl())).build()
        authDownloader = OkHttp3Downloader(authClient)
        unAuthDownloader = OkHttp3Downloader(unAuthClient)



    }


    fun getAuthPicasso(context: Context):Picasso
    {
        // Returns a new Picasso on every call, but all of them share authDownloader and so one
        // OkHttp client.
        return Picasso.Builder(context).downloader(authDownloader).build()
    }

    fun getUnAuthPicasso(context:Context):Picasso
    {
        return  Picasso.Builder(context).downloader(unAuthDownloader).build()
    }
}
