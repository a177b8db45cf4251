/*
 * Builds a CustomActivityToolbar on a bare Robolectric activity from an attribute set, then checks
 * three things. The title and the back, cart and search attributes should set the matching views.
 * The menu button and the address text, given no attribute, should stay hidden and empty. An
 * action bound to the back button through the companion's setOnClickAction should run on a click.
 */
package com.belreren.bhc.presentation.ui.custom

import android.app.Activity
import android.view.View
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class CustomActivityToolbarTest {
    @Test
    fun attributesSetTitleAndButtonsAndBackRunsItsAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.toolbarTitleStr, "공지사항")
            .addAttribute(R.attr.showBackBtn, "true")
            .addAttribute(R.attr.showCartBtn, "true")
            .addAttribute(R.attr.showSearchBtn, "false")
            .build()
        val toolbar = CustomActivityToolbar(activity, attrs)

        assertEquals("공지사항", toolbar.toolbarTitle.text.toString())
        assertEquals(View.VISIBLE, toolbar.backBtn.visibility)
        assertEquals(View.VISIBLE, toolbar.cartBtn.visibility)
        assertEquals(View.GONE, toolbar.searchBtn.visibility)
        assertEquals(View.GONE, toolbar.menuBtn.visibility)
        assertEquals(View.GONE, toolbar.addressManageTv.visibility)
        assertEquals("", toolbar.addressManageTv.text.toString())

        // Finishing the activity is the visible effect of the bound lambda: isFinishing turns true
        // only once the click has run it.
        CustomActivityToolbar.setOnClickAction(toolbar.backBtn) { activity.finish() }
        toolbar.backBtn.performClick()
        assertTrue(activity.isFinishing)
    }
}
