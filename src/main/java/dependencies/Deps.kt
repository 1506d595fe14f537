/*
 * Keeps the build's Gradle dependency coordinates as string constants, grouped into one nested
 * object per library or library family, and pairs each group with license data. Every group
 * extends the sealed Repository, which requires a licenseUrl and offers an optional display name
 * and extra notice text, so any group can be read through that one type for its license metadata.
 * Most coordinates take the group:artifact:version form. Many groups interpolate one private
 * version constant so their artifacts move together, while others pin each artifact separately.
 * All members are immutable vals, so nothing here changes after the objects are initialized.
 */
package dependencies

/**
 * Acts only as a namespace reached as Deps.Group.field. The const entries are compile-time
 * constants, so their values are inlined at each use site rather than read from this object at
 * runtime.
 */
object Deps {

    /**
     * Single-artifact group that overrides name, whose Repository default is null, to supply a
     * display string of its own.
     */
    object Fab : Repository() {
        const val main = "com.leinardi.android:speed-dial:3.2.0"

        override val name: String? = "FloatingActionButtonSpeedDial"
        override val licenseUrl = "https://github.com/leinardi/FloatingActionButtonSpeedDial/blob/release/LICENSE"
    }

    object Collection : Repository()  {
        /**
         * Both artifacts interpolate this constant, so changing it to, say, 1.2.0 moves collection
         * and collection-ktx together.
         */
        private const val version = "1.1.0"
        const val collection   = "androidx.collection:collection:$version"
        const val collectionKtx = "androidx.collection:collection-ktx:$version"

        /**
         * Overriding the abstract licenseUrl with null is allowed by its nullable String? type;
         * every group below that writes String? = null does the same.
         */
        override val licenseUrl: String? = null
    }

    object Core : Repository() {
        /**
         * Only core reads this constant. coreKtx and coreSupport carry fixed versions of their
         * own, so raising it to 1.3.0 changes core alone and leaves coreKtx at 1.6.0.
         */
        private const val version = "1.2.0"
        const val core        = "androidx.core:core:$version"
        const val coreKtx     = "androidx.core:core-ktx:1.6.0"
        const val coreSupport = "androidx.legacy:legacy-support-core-ui:1.0.0"

        override val licenseUrl: String? = null
    }

    object Fragment : Repository() {
        /**
         * Shared by fragment and fragmentKtx, keeping the two artifacts on one release.
         */
        private const val version = "1.6.0"
        const val fragment    = "androidx.fragment:fragment:$version"
        const val fragmentKtx = "androidx.fragment:fragment-ktx:$version"

        override val licenseUrl: String? = null
    }

    object SqlDelight : Repository() {
        /**
         * Public, unlike the private version constants of the other groups, so it can also be read
         * from outside as Deps.SqlDelight.version. All five artifacts below interpolate it.
         */
        const val version         = "2.0.0-alpha05"
        const val jdbcDriver      = "app.cash.sqldelight:sqlite-driver:$version"
        const val androidDriver   = "app.cash.sqldelight:android-driver:$version"
        const val primitives      = "app.cash.sqldelight:primitive-adapters:$version"
        const val coroutines      = "app.cash.sqldelight:coroutines-extensions:$version"
        const val paging          = "app.cash.sqldelight:androidx-paging3-extensions:$version"

        override val licenseUrl = "https://github.com/cashapp/sqldelight/blob/master/LICENSE.txt"
    }

    object Annotation : Repository() {
        private const val version = "1.1.0"

        const val annotation = "androidx.annotation:annotation:$version"
        /**
         * Holds the same number as version today, but as a literal, so a change to version does
         * not reach this artifact.
         */
        const val annotationExperimental = "androidx.annotation:annotation-experimental:1.1.0"

        override val licenseUrl: String? = null
    }

    object Arch : Repository() {
        /**
         * All four arch core artifacts, including the testing one, interpolate this constant.
         */
        private const val version = "2.1.0"
        const val archCore = "androidx.arch.core:core:$version"
        const val common = "androidx.arch.core:core-common:$version"
        const val runtime = "androidx.arch.core:core-runtime:$version"
        const val test = "androidx.arch.core:core-testing:$version"

        override val licenseUrl: String? = null
    }

    object DataDog : Repository() {
        const val main = "com.datadoghq:dd-sdk-android:1.14.1"

        override val licenseUrl = "https://github.com/DataDog/dd-sdk-android/blob/develop/LICENSE"
    }

    object Chucker : Repository() {
        const val library   = "com.github.chuckerteam.chucker:library:3.5.2"

        override val licenseUrl = "https://github.com/ChuckerTeam/chucker/blob/develop/LICENSE.txt"
    }

    object LiveDataTest : Repository() {
        const val livedataTest = "com.jraska.livedata:testing:1.3.0"
        const val livedataTestKtx = "com.jraska.livedata:testing-ktx:1.3.0"
        private const val version = "1.3.0"

        override val licenseUrl = "https://github.com/jraska/livedata-testing/blob/master/LICENSE"
    }

    object Javax : Repository() {
        const val annotation        = "javax.annotation:jsr250-api:1.0"
        override val name: String? = "JSR 250 Common Annotations"
        /**
         * Declared with the non-null String type. Kotlin allows a subtype when overriding a val,
         * so reads through Repository still see String?.
         */
        override val licenseUrl: String = "https://search.maven.org/artifact/javax.annotation/jsr250-api/1.0/jar"
    }

    object Jackson : Repository() {
        private const val version = "2.8.1"
        const val core                      = "com.fasterxml.jackson.core:jackson-core:$version"
        const val databind                  = "com.fasterxml.jackson.core:jackson-databind:$version"
        const val annotations               = "com.fasterxml.jackson.core:jackson-annotations:$version"
        /**
         * The Kotlin module pins its own version, so the shared version above covers only core,
         * databind and annotations.
         */
        const val kotlin                    = "com.fasterxml.jackson.module:jackson-module-kotlin:2.8.11.1"

        override val licenseUrl = "https://github.com/FasterXML/jackson-core/blob/2.15/LICENSE"
    }

    /**
     * Unlike the version-sharing groups, each artifact here names its own version and must be
     * updated one by one. Declaring licenseUrl before the coordinates has no effect, because
     * member order in an object does not change what is overridden.
     */
    object AndroidX : Repository() {
        override val licenseUrl = "https://github.com/androidx/androidx/blob/androidx-main/LICENSE.txt"

        const val cardView              = "androidx.cardview:cardview:1.0.0"
        const val exifInterface         = "androidx.exifinterface:exifinterface:1.3.6"
        const val recyclerView          = "androidx.recyclerview:recyclerview:1.2.1"
        const val drawerLayout          = "androidx.drawerlayout:drawerlayout:1.0.0"
        const val splash                = "androidx.core:core-splashscreen:1.0.0-beta01"
        const val sqlite                = "androidx.sqlite:sqlite:2.1.0"
        const val runner                = "androidx.test:runner:1.0.1"
        const val security              = "androidx.security:security-crypto:1.1.0-alpha06"
        const val transition            = "androidx.transition:transition:1.2.0"
        const val appCompat             = "androidx.appcompat:appcompat:1.6.1"
        const val customTabs            = "androidx.browser:browser:1.0.0"
        const val coordinatorLayout     = "androidx.coordinatorlayout:coordinatorlayout:1.1.0"
        const val constraintLayout      = "androidx.constraintlayout:constraintlayout:2.0.0-rc1"
        const val swipeRefreshLayout    = "androidx.swiperefreshlayout:swiperefreshlayout:1.1.0"
        const val localBroadcastManager = "androidx.localbroadcastmanager:localbroadcastmanager:1.0.0"
        const val dynamicAnimation      = "androidx.dynamicanimation:dynamicanimation:1.0.0"
    }

    object ViewPager : Repository() {
        const val viewPager = "androidx.viewpager:viewpager:1.0.0"
        const val viewPager2 = "androidx.viewpager2:viewpager2:1.0.0"

        override val licenseUrl: String? = null
    }

    object Lifecycle : Repository() {
        /**
         * All ten lifecycle artifacts below interpolate this constant, so bumping it moves the
         * common, viewmodel, livedata, compiler, reactivestreams and runtime artifacts together.
         */
        private const val version = "2.6.1"

        const val lifecycle                     = "androidx.lifecycle:lifecycle-common:$version"
        const val viewModel                     = "androidx.lifecycle:lifecycle-viewmodel:$version"
        const val viewModelKtx                  = "androidx.lifecycle:lifecycle-viewmodel-ktx:$version"
        const val livedata                      = "androidx.lifecycle:lifecycle-livedata:$version"
        const val liveDataKtx                   = "androidx.lifecycle:lifecycle-livedata-ktx:$version"
        const val livedataCore                  = "androidx.lifecycle:lifecycle-livedata-core:$version"
        const val liveDataCoreKtx               = "androidx.lifecycle:lifecycle-livedata-core-ktx:$version"
        const val compiler                      = "androidx.lifecycle:lifecycle-compiler:$version"
        const val reactive                      = "androidx.lifecycle:lifecycle-reactivestreams:$version"
        const val runtimeKtx                    = "androidx.lifecycle:lifecycle-runtime-ktx:$version"

        override val licenseUrl: String? = null
    }

    object Guava : Repository() {
        const val main = "com.google.guava:guava:28.0-android"

        override val licenseUrl = "https://github.com/google/guava/blob/master/COPYING"
    }

    object Volley : Repository() {
        const val main = "com.android.volley:volley:1.2.0"

        override val licenseUrl = "https://github.com/google/volley/blob/master/LICENSE"
    }

    object Kotlin : Repository() {
        /**
         * Shared only by the four coroutines artifacts. stdlib and reflect pin their own literal,
         * so changing this leaves them untouched.
         */
        private const val coroutinesVersion = "1.6.4"
        const val coroutines                    = "org.jetbrains.kotlinx:kotlinx-coroutines-android:$coroutinesVersion"
        const val coroutinesJvm                 = "org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:$coroutinesVersion"
        const val coroutinestest                = "org.jetbrains.kotlinx:kotlinx-coroutines-test:$coroutinesVersion"
        const val coroutinesTestJvm             = "org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:$coroutinesVersion"
        const val stdlib                        = "org.jetbrains.kotlin:kotlin-stdlib-jdk7:1.7.21"
        const val reflect                       = "org.jetbrains.kotlin:kotlin-reflect:1.7.21"

        override val licenseUrl = "https://github.com/JetBrains/kotlin/blob/master/license/README.md"
    }

    object RootBeer : Repository() {
        const val main = "com.scottyab:rootbeer-lib:0.0.8"

        override val licenseUrl = "https://github.com/scottyab/rootbeer/blob/master/LICENSE"
    }

    object Room : Repository() {
        /**
         * Runtime, compiler, ktx and common all interpolate this constant, keeping the annotation
         * processor on the same release as the runtime.
         */
        private const val version = "2.5.1"
        const val runtime = "androidx.room:room-runtime:$version"
        const val compiler = "androidx.room:room-compiler:$version"
        const val ktx = "androidx.room:room-ktx:$version"
        const val common = "androidx.room:room-common:$version"

        override val licenseUrl: String? = null
    }

    object Paging : Repository() {
        /**
         * Common, runtime and testing share this pre-release version through interpolation.
         */
        private const val version = "3.2.0-beta01"
        const val pagingCommon = "androidx.paging:paging-common:$version"
        const val pagingRuntime = "androidx.paging:paging-runtime:$version"
        const val pagingTest = "androidx.paging:paging-testing:$version"

        override val licenseUrl: String? = null
    }

    object Pusher : Repository() {
        const val main = "com.pusher:pusher-java-client:2.0.2"

        override val licenseUrl = "https://github.com/pusher/pusher-websocket-java/blob/master/LICENCE.txt"
    }

    object ExoPlayer : Repository() {
        /**
         * Interpolated by the player, DASH and UI artifacts.
         */
        private const val version = "1.1.1"
        const val main = "androidx.media3:media3-exoplayer:$version"
        const val dash = "androidx.media3:media3-exoplayer-dash:$version"
        const val ui = "androidx.media3:media3-ui:$version"

        override val licenseUrl = "https://github.com/androidx/media/blob/release/LICENSE"
        /**
         * ExoPlayer is the only group that overrides otherDescription, narrowing its type to a
         * non-null String. The text adds a notice about the FFmpeg-based decoder beyond the
         * license link.
         */
        override val otherDescription: String = "This software uses libraries from the FFmpeg project under the LGPLv2.1. More detail can be found at https://github.com/androidx/media/tree/release/libraries/decoder_ffmpeg"
    }

    object Emoji : Repository() {
        private const val version = "1.0.0"
        const val emoji   = "androidx.emoji:emoji:$version"
        const val emojiCompat = "androidx.emoji:emoji-appcompat:$version"

        override val licenseUrl: String? = null
    }

    object Crouton : Repository() {
        const val main = "de.keyboardsurfer.android.widget:crouton:1.8.5@aar"

        override val licenseUrl = "https://github.com/keyboardsurfer/Crouton/blob/master/LICENSE"
    }

    object Otto : Repository() {
        const val main = "com.squareup:otto:1.3.8"

        override val licenseUrl = "https://github.com/square/otto/blob/master/LICENSE.txt"
    }

    object Okhttp : Repository() {
        private const val version = "4.7.2"
        /**
         * main and loggingInterceptor interpolate version, but urlConnection repeats the number as
         * a literal. Bumping version to 4.8.0 therefore moves only the first two.
         */
        const val main = "com.squareup.okhttp3:okhttp:$version"
        const val loggingInterceptor = "com.squareup.okhttp3:logging-interceptor:$version"
        const val urlConnection = "com.squareup.okhttp3:okhttp-urlconnection:4.7.2"

        override val licenseUrl = "https://square.github.io/okhttp/#license"
    }

    object Okio : Repository() {
        const val main = "com.squareup.okio:okio:2.9.0"

        override val licenseUrl = "https://github.com/square/okio/blob/master/LICENSE.txt"
    }

    object AdapterDelegates : Repository() {
        /**
         * All three artifacts repeat the same number as separate literals, so an upgrade has to
         * edit each line.
         */
        const val kotlinDsl = "com.hannesdorfmann:adapterdelegates4-kotlin-dsl:4.3.0"
        const val main = "com.hannesdorfmann:adapterdelegates4:4.3.0"
        const val viewBinding = "com.hannesdorfmann:adapterdelegates4-kotlin-dsl-viewbinding:4.3.0"

        override val licenseUrl = "https://github.com/sockeqwe/AdapterDelegates/blob/master/LICENSE"
    }

    object RxJava : Repository() {
        const val main = "io.reactivex.rxjava2:rxjava:2.2.20"
        const val android = "io.reactivex.rxjava2:rxandroid:2.1.0"

        override val licenseUrl = "https://github.com/ReactiveX/RxJava/blob/3.x/LICENSE"
    }

    object Apollo : Repository() {
        /**
         * All eleven Apollo artifacts below interpolate this constant, covering runtime, API,
         * normalized and HTTP cache, coroutines and RxJava 2 support.
         */
        private const val version = "2.5.14"
        const val runtime                       = "com.apollographql.apollo:apollo-runtime:$version"
        const val coroutines                    = "com.apollographql.apollo:apollo-coroutines-support:$version"
        const val api                           = "com.apollographql.apollo:apollo-api:$version"
        const val apiJvm                        = "com.apollographql.apollo:apollo-api-jvm:$version"
        const val normalizedCache               = "com.apollographql.apollo:apollo-normalized-cache-sqlite-android:$version"
        const val normalizedCacheApi            = "com.apollographql.apollo:apollo-normalized-cache-api-jvm:$version"
        const val normalizedCacheDebug          = "com.apollographql.apollo:apollo-normalized-cache-sqlite-android-debug:$version"
        const val normalizedCacheJvm            = "com.apollographql.apollo:apollo-normalized-cache-jvm:$version"
        const val httpCacheApi                  = "com.apollographql.apollo:apollo-http-cache-api:$version"
        const val cache                         = "com.apollographql.apollo:apollo-normalized-cache-sqlite:$version"
        const val rxJava2                       = "com.apollographql.apollo:apollo-rx2-support:$version"

        override val licenseUrl = "https://github.com/apollographql/apollo-kotlin/blob/main/LICENSE"
    }

    object TouchImageView : Repository() {
        const val main = "com.github.MikeOrtiz:TouchImageView:3.6"

        override val licenseUrl = "https://github.com/MikeOrtiz/TouchImageView/blob/master/LICENSE.txt"
    }

    object Coil : Repository() {
        /**
         * Core, SVG and GIF artifacts share this constant.
         */
        private const val version = "2.2.0"
        const val main = "io.coil-kt:coil:$version"
        const val svg = "io.coil-kt:coil-svg:$version"
        const val gif = "io.coil-kt:coil-gif:$version"

        override val licenseUrl = "https://github.com/coil-kt/coil/blob/main/LICENSE.txt"
    }

    object Firebase : Repository() {
        /**
         * This is a bill of materials. The four entries below carry no version, so Gradle can
         * resolve them only when this coordinate is applied as a platform dependency, which then
         * supplies each version.
         */
        const val platform = "com.google.firebase:firebase-bom:32.2.3"
        const val crashlytics = "com.google.firebase:firebase-crashlytics"
        const val analytics = "com.google.firebase:firebase-analytics-ktx"
        const val messaging = "com.google.firebase:firebase-messaging"
        const val performance = "com.google.firebase:firebase-perf"

        override val licenseUrl = "https://github.com/firebase/firebase-android-sdk/blob/master/LICENSE"
    }

    object PlayServices : Repository() {
        /**
         * Plain vals rather than const, so these are not compile-time constants. They are read
         * through getters once PlayServices is initialized, and cannot be used where a constant
         * expression is required. Unmock.android and Jmustache.main behave the same way.
         */
        val base    = "com.google.android.gms:play-services-base:18.2.0"
        val auth    = "com.google.android.gms:play-services-auth:20.5.0"
        val gcm     = "com.google.android.gms:play-services-gcm:17.0.0"

        override val licenseUrl = "https://developer.android.com/studio/terms.html"
    }

    object ReLinker : Repository() {
        const val main = "com.getkeepsafe.relinker:relinker:1.4.4"

        override val licenseUrl = "https://github.com/KeepSafe/ReLinker/blob/master/LICENSE"
    }

    object Scissors : Repository() {
        const val main = "com.lyft:scissors:1.1.1"

        override val licenseUrl = "https://github.com/lyft/scissors/blob/master/LICENSE.txt"
    }

    object CookieStore : Repository() {
        const val main = "net.gotev:cookie-store:1.5.0"
        /**
         * The OkHttp integration has its own version, separate from the main cookie store
         * artifact.
         */
        const val okhttp = "net.gotev:cookie-store-okhttp:1.3.5"

        override val licenseUrl = "https://github.com/gotev/android-cookie-store/blob/master/LICENSE"
    }

    object Mockito : Repository() {
        /**
         * core and android carry different version numbers, and kotlin comes from a separate
         * group, so each must be updated on its own.
         */
        const val core = "org.mockito:mockito-core:3.10.0"
        const val android = "org.mockito:mockito-android:3.8.0"
        const val kotlin = "com.nhaarman.mockitokotlin2:mockito-kotlin:2.1.0"

        override val licenseUrl = "https://github.com/mockito/mockito-kotlin/blob/main/LICENSE"
    }

    object Junit : Repository() {
        const val main = "junit:junit:4.12"

        override val licenseUrl = "https://github.com/junit-team/junit4/blob/main/LICENSE-junit.txt"
    }

    object EasyTesting : Repository() {
        /**
         * Two artifacts with independent version strings; no shared constant ties them.
         */
        const val core = "org.easytesting:fest-assert-core:2.0M10"
        const val util = "org.easytesting:fest-util:1.2.5"

        override val licenseUrl = "https://mvnrepository.com/artifact/org.easytesting/fest-assert-core/2.0M10"
    }

    object Truth : Repository() {
        const val main = "com.google.truth:truth:1.0"

        override val licenseUrl = "https://github.com/google/truth/blob/master/LICENSE"
    }

    object Unmock : Repository() {
        /**
         * A plain val holding an Android platform jar coordinate. Its version string is used as
         * written.
         */
        val android = "org.robolectric:android-all:9-robolectric-4913185-2"

        override val licenseUrl = "https://github.com/bjoernQ/unmock-plugin/blob/master/LICENSE.txt"
    }

    object Gson : Repository() {
        const val main = "com.google.code.gson:gson:2.8.6"

        override val licenseUrl = "https://github.com/google/gson/blob/master/LICENSE"
    }

    object Autovalue : Repository() {
        const val autoValueAnnotations = "com.google.auto.value:auto-value-annotations:1.9"
        /**
         * Annotations and the processor repeat the same literal, so both lines must change
         * together to stay matched.
         */
        const val main = "com.google.auto.value:auto-value:1.9"

        override val licenseUrl = "https://github.com/google/auto/blob/main/LICENSE"
    }

    object AutovalueWith : Repository() {
        /**
         * Overrides the null default of name. AutovalueWith, AutovalueParcel and AutovalueCursor
         * set it, while Autovalue itself does not.
         */
        override val name: String? = "AutoValue: With Extension"
        const val withAnnotation = "com.gabrielittner.auto.value:auto-value-with:1.1.1"

        override val licenseUrl = "https://github.com/gabrielittner/auto-value-with/blob/main/LICENSE.txt"
    }

    object AutovalueParcel : Repository() {
        override val name: String? = "AutoValue: Parcel Extension"
        const val parcelAnnotation = "com.ryanharter.auto.value:auto-value-parcel:0.2.9"

        override val licenseUrl = "https://github.com/rharter/auto-value-parcel/blob/main/LICENSE.txt"
    }

    object AutovalueCursor : Repository() {
        override val name: String? = "AutoValue: Cursor Extension"
        const val cursorAnnotation = "com.github.remind101:auto-value-cursor:1.1.0"
        /**
         * The two cursor artifacts come from different groups and carry unrelated versions.
         */
        const val cursorAnnotationCompile = "com.gabrielittner.auto.value:auto-value-cursor-annotations:2.0.1"

        override val licenseUrl = "https://github.com/gabrielittner/auto-value-cursor/blob/main/LICENSE.txt"
    }

    object SafeRoom : Repository() {
        const val main = "com.commonsware.cwac:saferoom.x:1.3.0"

        override val licenseUrl = "https://github.com/commonsguy/cwac-saferoom/blob/master/LICENSE"
    }

    object FeatureDelivery : Repository() {
        const val main = "com.google.android.play:feature-delivery:2.1.0"

        override val licenseUrl = "https://developer.android.com/guide/playcore#license"
    }

    object Balloon : Repository() {
        const val main = "com.github.skydoves:balloon:1.5.4"

        /**
         * Unlike most overrides with a URL, this one keeps the declared String? type instead of
         * letting it be inferred as String. Both compile, because overriding with the same type is
         * always allowed.
         */
        override val licenseUrl: String? = "https://github.com/skydoves/Balloon/blob/main/LICENSE"
    }

    object SqlCipher : Repository() {
        const val main = "net.zetetic:android-database-sqlcipher:4.4.3"

        override val licenseUrl = "https://github.com/sqlcipher/sqlcipher/blob/master/LICENSE.md"
    }

    object Material : Repository() {
        const val material = "com.google.android.material:material:1.9.0"

        override val licenseUrl = "https://github.com/material-components/material-components-android/blob/master/LICENSE"
    }

    object Jmustache : Repository() {
        /**
         * Explicitly typed String but not const, so it is read at runtime like the PlayServices
         * entries.
         */
        val main: String = "com.samskivert:jmustache:1.8"

        override val licenseUrl = "https://github.com/samskivert/jmustache/blob/master/LICENSE"
    }

    object UiTest : Repository() {
        /**
         * rules, coreKtx, core and runner repeat 1.5.0 as separate literals, while espresso and
         * junit follow their own numbering, so there is no shared version to bump. AndroidX.runner
         * names the same runner artifact with another version, and the two fields are independent.
         */
        const val rules                 = "androidx.test:rules:1.5.0"
        const val coreKtx               = "androidx.test:core-ktx:1.5.0"
        const val core                  = "androidx.test:core:1.5.0"
        const val runner                = "androidx.test:runner:1.5.0"
        const val espresso              = "androidx.test.espresso:espresso-core:3.5.0"
        const val junit                 = "androidx.test.ext:junit:1.1.4"

        override val licenseUrl: String? = null
    }
    

    object Joda : Repository() {
        /**
         * The Android wrapper and the plain library repeat one version literal.
         */
        const val android = "net.danlew:android.joda:2.10.2"
        const val test = "joda-time:joda-time:2.10.2"

        override val licenseUrl = "https://github.com/dlew/joda-time-android/blob/main/LICENSE"
    }

    object Activity : Repository() {
        /**
         * activity and activityKtx both interpolate this constant.
         */
        private const val version = "1.7.2"
        const val activity                       = "androidx.activity:activity:$version"
        const val activityKtx                       = "androidx.activity:activity-ktx:$version"

        override val licenseUrl: String? = null
    }

    /**
     * Sealed, so its direct subclasses cannot be declared from other modules. Every nested object
     * in Deps extends it, which lets a when over Repository list the groups exhaustively.
     */
    sealed class Repository{
        /**
         * Abstract with no default, so every group must state it explicitly, even if only as null.
         * Groups that omit an explicit type get String inferred from their literal.
         */
        abstract val licenseUrl: String?
        open val name : String? = null
        /**
         * Defaults to null, like name above it. ExoPlayer is the only group that overrides it.
         */
        open val otherDescription : String? = null
    }
    
}
