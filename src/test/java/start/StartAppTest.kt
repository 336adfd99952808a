package start

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File

/**
 * The start command (README): `bash tools/build.sh test -Dtest=StartAppTest`. Starts the app
 * against the backend stand-in and writes target/start/view-tree.txt and target/start/screen.png
 * of the screen it reaches: without a stored token, the intro.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class StartAppTest {
    @Test
    fun start() = StartApp.withBackend {
        val screen = StartApp.run()
        StartApp.save(screen, File("target/start"))
        println("Start: reached ${screen.destination}; view tree and picture in target/start/")
        assertEquals("introFragment", screen.destination)
    }
}
