/*
 * Shared helpers for the screen tests. ApiStandIn serves stub data over local HTTP and publishes
 * its URL through a system property, and idleUntil pumps the main looper while background work
 * finishes. `session`, the Store and OrderMenu builders, the PostingWebView shadow with
 * postedForm, and chooseStore let a test reach the order state and the posted order form.
 * chooseStore and storeSearch wait on list contents that come from the API, so they need
 * ApiStandIn active.
 */
package com.belreren.bhc.presentation.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.belreren.bhc.API_URL_PROPERTY
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.OptionMenu
import com.belreren.bhc.domain.model.OrderMenu
import com.belreren.bhc.domain.model.Promotion
import com.belreren.bhc.domain.model.Store
import com.belreren.bhc.presentation.ui.activity.order.OrderWebViewActivity
import com.sun.net.httpserver.HttpServer
import component.AppComponent
import fragments.StoreFragment
import java.net.URLDecoder
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView

/** The API stand-in for one test, answering from stubs/api-server/data unless serve() names other data. */
class ApiStandIn : ExternalResource() {
    /**
     * Null until before() runs and whenever no server was started.
     */
    private var server: HttpServer? = null

    override fun before() = serve(Paths.get("stubs/api-server/data"))

    /** Answers from data from now on; the app reads the URL at its first Koin get. */
    fun serve(data: Path) {
        // Stopping the previous server first leaves only one answering. Port 0 takes a free port,
        // and the URL property names the port actually bound.
        server?.stop(0)
        server = ApiServer.start(0, data).also {
            System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:${it.address.port}/")
        }
    }

    override fun after() {
        server?.stop(0)
        // The property is cleared so a later test cannot reach this stopped server.
        System.clearProperty(API_URL_PROPERTY)
    }
}

/** Runs the main looper until done() holds, for 10 s at most. */
fun idleUntil(done: () -> Boolean) {
    // After 10 s it returns even if done() never held, leaving the caller's asserts to fail.
    val deadline = System.currentTimeMillis() + 10_000
    do {
        // idle() runs the tasks queued on the main looper, and the short sleep lets background
        // threads such as HTTP calls make progress between checks.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/**
 * Resolved from Koin on every read, so it always reflects the current context.
 */
val session: AppComponent get() = GlobalContext.get().get()

/** The store whose menus the API stand-in holds. */
fun testStore(landAddress: String? = "서울 강남구 역삼동 1") = Store(
    "S001", "bhc 역삼점", "0212345678", landAddress, "서울 강남구 역삼로 1", "37.5", "127.03",
    "OPEN", true, true, 1.2, 2000, "", true, false, 0
)

/**
 * The code serves as the option's code and name, and a Promotion is built only when promotionPrice
 * is given.
 */
fun orderMenu(code: String, price: Int, count: Int, promotionPrice: Int? = null) = OrderMenu(
    OptionMenu(code, code, price, promotionPrice?.let { Promotion(it, code) }, "메뉴 $code"), count, "menu/$code.png"
)

/** A web view that keeps what it was asked to post. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    var posted: Pair<String, String>? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        // Keeps only the last post; the body is read as text.
        posted = url to String(postData)
    }
}

/** The form the order page started by order posts (under PostingWebView). */
fun postedForm(order: Intent): Map<String, String> {
    // Setting up the activity makes it post. Its WebView's shadow is a PostingWebView only under
    // @Config(shadows = [PostingWebView::class]).
    val activity = Robolectric.buildActivity(OrderWebViewActivity::class.java, order).setup().get()
    val web = Shadow.extract<PostingWebView>(activity.findViewById<WebView>(R.id.web_view))
    idleUntil { web.posted != null }
    // The body is split on '&' and each value URL-decoded. "a=1&b=x%20y" gives {a=1, b=x y}, and a
    // repeated key keeps its last value.
    return web.posted!!.second.split("&").associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
}

/** The store search of this screen and its list, once the stand-in's stores are listed. */
fun FragmentActivity.storeSearch(): Pair<StoreFragment, RecyclerView> {
    // single() asserts exactly one StoreFragment; its list is the second child of its root.
    val search = supportFragmentManager.fragments.single { it is StoreFragment } as StoreFragment
    val list = (search.requireView() as ViewGroup).getChildAt(1) as RecyclerView
    idleUntil { list.adapter!!.itemCount > 0 }
    return search to list
}

/** The list's rows, laid out. */
fun RecyclerView.rows(): List<View> {
    // Measuring and laying out makes the rows exist; 1000 × 1000 bounds how many are created.
    measure(0, 0)
    layout(0, 0, 1000, 1000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Chooses the store of the row in this screen's store search: its detail's select button makes it the session's. */
fun FragmentActivity.chooseStore(row: Int) {
    // The row starts the store detail, which is built by hand from that intent. Its select
    // button's result code is fed back as the detail's result, as the real return would.
    storeSearch().second.rows()[row].performClick()
    val detail = shadowOf(this).nextStartedActivity
    val screen = Robolectric.buildActivity(StoreDetailActivity::class.java, detail).setup().get()
    screen.findViewById<View>(R.id.select_store_btn).performClick()
    shadowOf(this).receiveResult(detail, shadowOf(screen).resultCode, null)
}
