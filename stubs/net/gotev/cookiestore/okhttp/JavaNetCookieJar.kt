// Stand-in for cookie-store-okhttp's net.gotev.cookiestore.okhttp.JavaNetCookieJar: hands every
// call on to okhttp3.JavaNetCookieJar (okhttp-urlconnection), which bridges a java.net.CookieHandler
// to OkHttp's CookieJar.
package net.gotev.cookiestore.okhttp

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.net.CookieHandler

class JavaNetCookieJar(cookieHandler: CookieHandler) : CookieJar {

    private val delegate = okhttp3.JavaNetCookieJar(cookieHandler)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) =
        delegate.saveFromResponse(url, cookies)

    override fun loadForRequest(url: HttpUrl): List<Cookie> = delegate.loadForRequest(url)
}
