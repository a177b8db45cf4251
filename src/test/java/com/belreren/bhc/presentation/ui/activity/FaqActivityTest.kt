/*
 * Checks that FaqActivity turns the FAQ categories served by the api rule into tab buttons,
 * selects the first, and lists that category's questions. It also checks that a failed load shows
 * the error view until a refresh succeeds. Each step waits on the view model's LiveData before
 * asserting on views.
 */
package com.belreren.bhc.presentation.ui.activity

import android.view.View
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class FaqActivityTest {
    @get:Rule
    val api = ApiStandIn()

    private fun selectedTabs(activity: FaqActivity) = activity.tabButtons.map { it.isSelected }

    @Test
    fun categoriesAreTabsAndTheChosenCategorysFaqsAreListed() {
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        idleUntil { activity.getViewModel().faqs.value != null }
        assertEquals(listOf("주문", "회원"), activity.tabButtons.map { it.text.toString() })
        assertEquals(listOf(true, false), selectedTabs(activity))
        assertEquals(listOf("주문을 취소하고 싶어요.", "배달 시간은 얼마나 걸리나요?"), rowTitles(activity.recyclerView))

        activity.tabButtons[1].performClick()
        // Waits for the list to shrink to the second category's single question before checking
        // which tab is selected.
        idleUntil { activity.getViewModel().faqs.value!!.size == 1 }
        assertEquals(listOf(false, true), selectedTabs(activity))
        assertEquals(listOf("비밀번호를 잊어버렸어요."), rowTitles(activity.recyclerView))
    }

    @Test
    fun aNetworkErrorShowsTheErrorViewAndRefreshLoads() {
        // An empty directory leaves the api rule nothing to answer the FAQ request with. The view
        // model then reports a network error, and no tabs are built.
        val data = Files.createTempDirectory("api-data")
        api.serve(data)
        val activity = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        idleUntil { activity.getViewModel().isNetworkError.value == true }
        val errorView = activity.findViewById<View>(R.id.internet_conn_error_view)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(0, activity.tabButtons.size)

        // Copying the stored FAQ responses into the served directory lets the refresh succeed with
        // both questions of the first tab.
        Paths.get("stubs/api-server/data/GET/faq").toFile().copyRecursively(data.resolve("GET/faq").toFile())
        activity.findViewById<View>(R.id.refresh_btn).performClick()
        idleUntil { activity.getViewModel().faqs.value != null }
        assertEquals(View.GONE, errorView.visibility)
        assertEquals(listOf(true, false), selectedTabs(activity))
        assertEquals(2, rowTitles(activity.recyclerView).size)
    }
}
