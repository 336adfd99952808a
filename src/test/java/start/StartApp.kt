package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import gram.members.android.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.ServerConfig
import ralrira.ui.fragments.AccountScreens
import stubs.backend.BackendServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start under Robolectric: the backend stand-in on loopback, the app's server setting
 * pointed at it, the manifest's launcher activity launched, and the activity it starts (the
 * launcher passes on to the app's main activity) brought up in its turn. [run] returns the screen
 * reached; [save] writes its view tree (text) and a PNG of it. [open] opens one destination on its
 * own; the settle helpers turn the main looper while the app works.
 */
object StartApp {

    class Screen(val activity: Activity, val destination: String?, val navController: NavController?)

    /**
     * Starts the backend stand-in and points the app at it; stop it with [stopBackend] when done.
     * WorkManager, which the manifest's startup provider brings up on a device (Robolectric starts
     * no provider), is made afresh for each test on an in-memory database, in what counts as the
     * app's own process.
     */
    fun startBackend(): BackendServer {
        val configuration = Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
            WorkManagerTaskExecutor(configuration.taskExecutor), true))
        val server = BackendServer().start()
        ServerConfig.baseUrl = server.url
        return server
    }

    fun stopBackend(server: BackendServer) {
        ServerConfig.baseUrl = null
        server.stop()
    }

    /** Runs [test] with the backend stand-in started, and stops it after. */
    fun withBackend(test: (BackendServer) -> Unit) {
        val server = startBackend()
        try {
            test(server)
        } finally {
            stopBackend(server)
        }
    }

    /** Launches the manifest's launcher activity, or [intent] (an address the app's filters took) when given. */
    fun run(intent: Intent? = null): Screen {
        val context = RuntimeEnvironment.getApplication()
        val launch = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        var activity: Activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get()
        // Each activity that finishes and starts another hands over to it.
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get()
        }
        settleWithRequests()
        val navController = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<NavHostFragment>()?.firstOrNull()?.navController
        val destination = navController?.currentDestination?.id?.let { context.resources.getResourceEntryName(it) }
        return Screen(activity, destination, navController)
    }

    /** [run] with no stored token (the start ends on the intro), going on to [destination] from there when given. */
    fun runSignedOut(destination: Int? = null): Screen {
        PreferencesRepo.getInstance(-1).apiToken = null
        val screen = run()
        if (destination != null) {
            screen.navController!!.navigate(destination)
            settle()
        }
        return screen
    }

    /** A bare FragmentActivity in the app's theme, to hold a screen or a sheet on its own. */
    fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }

    /** Opens [destination] of [graph] (with [args]) in a NavHostFragment, as the app's navigation would, and lets it load. */
    fun open(destination: Int, args: Bundle? = null, graph: Int = R.xml.nav_graph): NavHostFragment {
        val host = NavHostFragment()
        activity().supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val navGraph = host.navController.navInflater.inflate(graph)
        navGraph.setStartDestination(destination)
        host.navController.setGraph(navGraph, args)
        settleWithRequests(layOut = host.requireActivity().window.decorView)
        return host
    }

    /**
     * Runs the main looper until nothing more is due soon (posted work, short delays), each time
     * the app's threads (requests to the backend stand-in, Room, coroutines) are done with what
     * they were given, however long a loaded machine takes.
     */
    fun settle() {
        awaitWork()
        repeat(20) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        }
    }

    /** [rounds] of [settle], then the replies to the last requests; [layOut], when given, is laid out after each (list rows exist after a layout). */
    fun settleWithRequests(rounds: Int = 8, layOut: View? = null) {
        repeat(rounds) {
            settle()
            if (layOut != null) AccountScreens.layout(layOut)
        }
        awaitWork()
        if (layOut != null) AccountScreens.layout(layOut)
    }

    /** Runs what is due now on the main looper until no worker of a thread pool has been at work for a while. */
    private fun awaitWork() {
        var quiet = 0
        settleUntil(step = 0) { quiet = if (working()) 0 else quiet + 1; quiet >= 10 }
    }

    /**
     * Whether a worker of a thread pool (OkHttp's calls, Room's and the backend stand-in's executors,
     * coroutines' dispatchers) runs a task: one waiting for its next task is idle.
     */
    private fun working(): Boolean = Thread.getAllStackTraces().any { (thread, stack) -> isWorking(thread, stack) }

    private fun isWorking(thread: Thread, stack: Array<StackTraceElement>): Boolean {
        val frames = stack.map { "${it.className}.${it.methodName}" }
        return when {
            // The test's own thread (Robolectric runs it in a pool).
            thread == Thread.currentThread() -> false
            // OkHttp's connection pool clean-up waits inside its task, Glide's watcher for a reference.
            thread.name.startsWith("OkHttp TaskRunner") || "java.lang.ref.ReferenceQueue.remove" in frames -> false
            "java.util.concurrent.ThreadPoolExecutor.runWorker" in frames -> "java.util.concurrent.ThreadPoolExecutor.getTask" !in frames
            "java.util.concurrent.ForkJoinWorkerThread.run" in frames -> frames.none { it.endsWith("ForkJoinPool.awaitWork") }
            "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.run" in frames -> frames.none { it.endsWith("Worker.park") || it.endsWith("Worker.tryPark") }
            else -> false
        }
    }

    /**
     * Turns the main looper until [done], giving Room's and OkHttp's threads real time, in [step] ms
     * of the looper's time each (short ones where the app ends its process a second after); [seconds]
     * only bounds a wait that never ends (far beyond what a loaded machine takes).
     */
    fun settleUntil(seconds: Int = 300, step: Long = 500, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<out Activity> =
        Class.forName(intent.component!!.className) as Class<out Activity>

    /** Writes dir/view-tree.txt and dir/screen.png of the screen's window. */
    fun save(screen: Screen, dir: File) {
        dir.mkdirs()
        val root = screen.activity.window.decorView
        AccountScreens.layout(root)
        val tree = StringBuilder("activity ${screen.activity.javaClass.name}, destination ${screen.destination}\n")
        dump(root, 0, tree)
        File(dir, "view-tree.txt").writeText(tree.toString())
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        if (view.id != View.NO_ID) runCatching { out.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        if (view.visibility != View.VISIBLE) out.append(if (view.visibility == View.GONE) " (gone)" else " (invisible)")
        out.append(" [").append(view.left).append(',').append(view.top).append(' ')
            .append(view.width).append('x').append(view.height).append("]\n")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
