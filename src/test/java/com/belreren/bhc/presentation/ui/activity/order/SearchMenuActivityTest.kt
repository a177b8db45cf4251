/*
 * Tests menu search within the session's store. It covers results for a keyword and recent
 * keywords kept across screen instances with the newest first. It also covers clearing those
 * keywords, a blank keyword, a failing store code reported through failCode, and a result opening
 * its menu detail. The search extension types into search_et and taps search_btn, and open always
 * starts the screen from FromWhere.MENU.
 */
package com.belreren.bhc.presentation.ui.activity.order

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.domain.model.Menu
import com.belreren.bhc.presentation.ui.activity.ApiStandIn
import com.belreren.bhc.presentation.ui.activity.MenuDetailActivity
import com.belreren.bhc.presentation.ui.activity.idleUntil
import com.belreren.bhc.presentation.ui.activity.rows
import com.belreren.bhc.presentation.ui.activity.session
import com.belreren.bhc.presentation.ui.activity.testStore
import constant.FromWhere
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SearchMenuActivityTest {
    @get:Rule
    val api = ApiStandIn()

    private fun open(): SearchMenuActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchMenuActivity::class.java)
            .putExtra("FromWhereKey", FromWhere.MENU)
        return Robolectric.buildActivity(SearchMenuActivity::class.java, intent).setup().get()
    }

    private fun SearchMenuActivity.search(keyword: String) {
        findViewById<EditText>(R.id.search_et).setText(keyword)
        findViewById<View>(R.id.search_btn).performClick()
    }

    @Test
    fun findsTheStoresMenusAndKeepsTheKeywords() {
        session.currentOrder().store = testStore()
        val activity = open()
        // Before any search the result list is hidden; it becomes visible once results arrive.
        assertEquals(View.GONE, activity.recyclerView.visibility)
        activity.search("뿌링")
        idleUntil { activity.recyclerView.adapter!!.itemCount > 0 }
        // 뿌링 matches two of the store's menus, and the next search, for 치즈볼, is awaited until it
        // matches one.
        assertEquals(2, activity.recyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.recyclerView.visibility)
        // While results are shown, the button that clears the history is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.delete_all_btn).visibility)
        activity.search("치즈볼")
        idleUntil { activity.recyclerView.adapter!!.itemCount == 1 }

        // A new screen shows both keywords with the newest first, so the keywords outlive the
        // activity that recorded them.
        val again = open()
        assertEquals(View.VISIBLE, again.historyRecyclerView.visibility)
        assertEquals(listOf("치즈볼", "뿌링"), again.viewModel.recentSearchKeyword.value)
        assertEquals(2, again.historyRecyclerView.adapter!!.itemCount)
        // delete_all_btn empties the history list at once.
        again.findViewById<View>(R.id.delete_all_btn).performClick()
        assertEquals(0, again.historyRecyclerView.adapter!!.itemCount)
    }

    @Test
    fun aBlankKeywordShowsTheHistoryAndAFailedSearchItsCode() {
        // With store code S999 the search reports failCode 404.
        session.currentOrder().store = testStore().copy(storeCode = "S999")
        val activity = open()
        // A keyword of only spaces is neither searched nor recorded: the history stays visible and
        // the keyword list stays empty.
        activity.search("  ")
        assertEquals(View.VISIBLE, activity.historyRecyclerView.visibility)
        assertEquals(emptyList<String>(), activity.viewModel.recentSearchKeyword.value)
        activity.search("치킨")
        idleUntil { activity.viewModel.failCode.value != null }
        assertEquals(404, activity.viewModel.failCode.value)
    }

    @Test
    fun aFoundMenuOpensItsDetail() {
        session.currentOrder().store = testStore()
        val activity = open()
        activity.search("맛초")
        idleUntil { activity.recyclerView.adapter!!.itemCount > 0 }
        // 맛초 matches exactly one menu, so single() fails the test if more or fewer rows appear.
        activity.recyclerView.rows().single().performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(MenuDetailActivity::class.java.name, detail.component!!.className)
        // The detail gets the found 맛초킹 menu with FromWhere.STORE, even though the search screen
        // was opened from MENU.
        assertEquals("맛초킹", (detail.getSerializableExtra("menuModelKey") as Menu).categoryName)
        assertEquals(FromWhere.STORE, detail.getSerializableExtra("FromWhereKey"))
    }
}
