package viewmodel

import android.os.Looper
import apiserver.ApiServer
import com.belreren.bhc.API_URL_PROPERTY
import com.belreren.bhc.AppTestRunner
import com.sun.net.httpserver.HttpServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import viewmodel.NoticeViewModel.Status

@RunWith(AppTestRunner::class)
class NoticeViewModelTest {
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
        System.clearProperty(API_URL_PROPERTY)
    }

    /** Loads the notices from the API stand-in answering from data. */
    private fun loadNotices(data: Path): NoticeViewModel {
        val started = ApiServer.start(0, data).also { server = it }
        System.setProperty(API_URL_PROPERTY, "http://127.0.0.1:${started.address.port}/")
        val viewModel = GlobalContext.get().get<NoticeViewModel>()
        viewModel.loadNotices()
        assertEquals(Status.LOADING, viewModel.status.value)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.status.value == Status.LOADING && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return viewModel
    }

    @Test
    fun noticesComeFromTheServer() {
        val viewModel = loadNotices(Paths.get("stubs/api-server/data"))
        assertEquals(Status.DONE, viewModel.status.value)
        val notices = viewModel.notices.value!!
        assertEquals(listOf(102, 101), notices.map { it.boardId })
        assertEquals("설 연휴 배달 운영 안내", notices[0].title)
        assertEquals("2025-01-20", notices[0].getRegisterDateTime())
    }

    @Test
    fun aServerErrorEndsInTheErrorStatus() {
        val data = Files.createTempDirectory("api-data")
        Files.createDirectories(data.resolve("GET/board"))
        Files.writeString(data.resolve("GET/board/list.500.json"), """{"error":"down"}""")
        val viewModel = loadNotices(data)
        assertEquals(Status.ERROR, viewModel.status.value)
        assertNull(viewModel.notices.value)
    }
}
