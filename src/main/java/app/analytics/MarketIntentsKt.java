/*
 * Static helpers that send the user to the Play Store, either to a fixed app details page, to the
 * store home, or into an in-app review. requestReviewOrEditApp checks that the store is installed
 * and asks a ReviewManager for a ReviewInfo. When that request completes, it either launches the
 * review flow or falls back to openEditAppInMarket. openEditAppInMarket and openAppInMarket share
 * a three-step fallback: an intent pinned to the store package, then openAppPage with an unpinned
 * intent, then a custom broadcast if both launches throw.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.extensions.ContextExtensions;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public abstract class MarketIntentsKt {
    /**
     * Opens the Chrome application page directly in the Play Store.
     */
    public static final void openChromeInPlayStore(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.android.chrome")));
    }

    /**
     * Opens the Play Store home page.
     */
    public static final void openPlayStoreHome(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/")));
    }

    public static final void requestReviewOrEditApp(Activity $this$editAppInMarket) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$editAppInMarket, "<this>");
        // The review flow is only tried when the store is installed; otherwise the same fallback
        // used for a failed review request runs at once.
        if (ContextExtensions.isPlayStoreInstalled($this$editAppInMarket)) {
            ReviewManager manager = ReviewManagerFactory.create($this$editAppInMarket);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
            Task<ReviewInfo> request = manager.requestReviewFlow();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "requestReviewFlow(...)");
            // requestReviewFlow is asynchronous and the ReviewInfo only exists once the task
            // completes, so launchReviewFlow has to wait for this listener; the manager and
            // activity are captured for that later call.
            request.addOnCompleteListener(task -> onReviewFlowComplete(manager, $this$editAppInMarket, task));
        } else {
            openEditAppInMarket($this$editAppInMarket);
        }

    }

    private static final void onReviewFlowComplete(ReviewManager $manager, Activity $this_editAppInMarket, Task<ReviewInfo> task) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($manager, "$manager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this_editAppInMarket, "$this_editAppInMarket");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        // getResult is only read on success; a failed request sends the user to the store page
        // instead of doing nothing.
        if (task.isSuccessful()) {
            $manager.launchReviewFlow($this_editAppInMarket, task.getResult());

        } else {
            openEditAppInMarket($this_editAppInMarket); // Go to Edit App or Play Store
        }


    }

    private static final void openEditAppInMarket(Activity $this$editAppInMarket) {
        // setPackage limits resolution to the store app, so if it is absent or cannot handle
        // ACTION_EDIT, startActivity throws and the next step runs.
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("https://play.google.com/store/apps/details?id=gram.members.android"));
            intent.setPackage("com.android.vending");
            $this$editAppInMarket.startActivity(intent);
        } catch (Exception e1) {
            try {
                // The second attempt drops the package restriction, so any handler for the https
                // link can open it.
                openAppPage($this$editAppInMarket);
            } catch (Exception e2) {
                // This is the last resort when no activity could be started: a broadcast with a
                // custom action, left to any registered receiver.
                Intent marketIntent = new Intent("action_request_market_installation");
                $this$editAppInMarket.sendBroadcast(marketIntent);
            }
        }
    }

    /**
     * Uses the same three-step chain as openEditAppInMarket, but with ACTION_VIEW and any Context.
     */
    public static final void openAppInMarket(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gram.members.android"));
            intent.setPackage("com.android.vending");
            context.startActivity(intent);
        } catch (Exception e1) {
            try {
                openAppPage(context);
            } catch (Exception e2) {
                Intent marketIntent = new Intent("action_request_market_installation");
                context.sendBroadcast(marketIntent);
            }
        }
    }

    /**
     * The intent is unpinned and exceptions from startActivity propagate; both fallback chains
     * above rely on that to reach their broadcast step.
     */
    public static final void openAppPage(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "<this>");
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=gram.members.android")));
    }


}
