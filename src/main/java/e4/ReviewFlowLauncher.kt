/*
 * Serves as the completion listener of a review info request: on success it hands the ReviewInfo
 * to launchReviewFlow on the given activity, and a failed request starts nothing.
 */
package e4

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Starts the in-app review once its request is granted. */
class ReviewFlowLauncher(private val reviewManager: ReviewManager, private val activity: Activity) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) reviewManager.launchReviewFlow(activity, task.result)
    }
}
