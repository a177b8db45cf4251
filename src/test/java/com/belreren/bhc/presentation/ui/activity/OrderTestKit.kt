package com.belreren.bhc.presentation.ui.activity

import android.os.Looper
import apiserver.ApiServer
import com.belreren.bhc.API_URL_PROPERTY
import com.belreren.bhc.domain.model.OptionMenu
import com.belreren.bhc.domain.model.OrderMenu
import com.belreren.bhc.domain.model.Promotion
import com.belreren.bhc.domain.model.Store
import com.sun.net.httpserver.HttpServer
import component.AppComponent
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** The API stand-in for one test, answering from stubs/api-server/data unless serve() names other data. */
class ApiStandIn : ExternalResource() {
    private var server: HttpServer? = null

    override fun before() = serve(Paths.get("stubs/api-server/data"))

    /** Answers from data from now on; the app reads the URL at its first Koin get. */
    fun serve(data: Path) {
        server?.stop(0)
        server = ApiServer.start(0, data).also {
            System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:${it.address.port}/")
        }
    }

    override fun after() {
        server?.stop(0)
        System.clearProperty(API_URL_PROPERTY)
    }
}

/** Runs the main looper until done() holds, for 10 s at most. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

val session: AppComponent get() = GlobalContext.get().get()

/** The store whose menus the API stand-in holds. */
fun testStore(landAddress: String? = "서울 강남구 역삼동 1") = Store(
    "S001", "bhc 역삼점", "0212345678", landAddress, "서울 강남구 역삼로 1", "37.5", "127.03",
    "OPEN", true, true, 1.2, 2000, "", true, false, 0
)

fun orderMenu(code: String, price: Int, count: Int, promotionPrice: Int? = null) = OrderMenu(
    OptionMenu(code, code, price, promotionPrice?.let { Promotion(it, code) }, "메뉴 $code"), count, "menu/$code.png"
)
