package com.belreren.bhc.presentation.ui.activity

import android.view.View
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.domain.model.Notice
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import viewmodel.NoticeViewModel.Status

@RunWith(AppTestRunner::class)
class NoticeActivityTest {
    @get:Rule
    val api = ApiStandIn()

    private fun start(data: Path): NoticeActivity {
        // This must come before the activity is built, since the app reads the API URL at its
        // first Koin get.
        api.serve(data)
        val activity = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        // The status leaves LOADING on success and on error alike, so this wait suits both tests.
        idleUntil { activity.noticeViewModel.status.value != Status.LOADING }
        return activity
    }

    @Test
    fun noticesFromTheServerAreListedAndARowOpensItsNotice() {
        val activity = start(Paths.get("stubs/api-server/data"))
        // The stub data lists these two notices in this order, and the error view stays hidden.
        assertEquals(listOf("설 연휴 배달 운영 안내", "개인정보 처리방침 개정 안내"), rowTitles(activity.binding.recyclerView))
        assertEquals(View.GONE, activity.binding.includeLayout.root.visibility)

        activity.binding.recyclerView.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NoticeDetailActivity::class.java.name, opened.component!!.className)
        // The first row opens its notice with boardId 102.
        assertEquals(102, (opened.getSerializableExtra("noticeModelKey") as Notice).boardId)
    }

    @Test
    fun anErrorShowsTheRetryViewAndRetryReloads() {
        val data = Files.createTempDirectory("api-data")
        Files.createDirectories(data.resolve("GET/board"))
        // The board list's only answer is this file, under which the screen is expected to show
        // its error view.
        val failure = Files.writeString(data.resolve("GET/board/list.500.json"), """{"error":"down"}""")
        val activity = start(data)
        assertEquals(View.VISIBLE, activity.binding.includeLayout.root.visibility)
        assertEquals(View.GONE, activity.binding.progressView.visibility)

        Files.delete(failure)
        // The stub's notice list is copied under the plain name, so the retry finds a normal
        // answer.
        Files.copy(Paths.get("stubs/api-server/data/GET/board/list@boardCode=NOTICE.json"), data.resolve("GET/board/list.json"))
        activity.binding.includeLayout.actionButton.performClick()
        idleUntil { activity.noticeViewModel.status.value != Status.LOADING }
        assertEquals(View.GONE, activity.binding.includeLayout.root.visibility)
        assertEquals(2, rowTitles(activity.binding.recyclerView).size)
    }
}
