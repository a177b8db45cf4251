package util

import com.belreren.bhc.R

object AppUtils {
    /** R.styleable.CustomActivityToolbar, whose indexes CustomActivityToolbar reads. */
    @JvmField
    val customActivityToolbarStyleable: IntArray = R.styleable.CustomActivityToolbar

    /** R.styleable.customEditText, whose indexes CustomUnderlineEditText reads. */
    @JvmField
    val customEditTextStyleable: IntArray = R.styleable.customEditText

    /** Kotlin's lazy, for Java callers. */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
