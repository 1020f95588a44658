/*
 * Inflates every generated ViewBinding once. Each layout resource is matched to its binding class
 * by turning its snake_case name into PascalCase and adding Binding, so main_home becomes
 * MainHomeBinding. Layouts without a binding class are skipped, and every inflate failure is
 * collected with its underlying cause.
 */
package com.evletra.csp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each layout inflates through its ViewBinding: every bound view is there, with its type. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyBindingInflates() {
        // The app theme is applied so theme attributes in the layouts resolve.
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_RajCsp)
        val inflater = LayoutInflater.from(ctx)
        val failed = mutableListOf<String>()
        var bound = 0
        for (f in R.layout::class.java.fields) {
            val name = f.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val cls = try { Class.forName("com.evletra.csp.databinding.$name") } catch (e: ClassNotFoundException) { continue }
            try {
                cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                bound++
            } catch (e: Exception) {
                // Reflection wraps the inflate error, so the cause is reported when there is one.
                failed += "${f.name}: ${(e.cause ?: e)}"
            }
        }
        assertEquals(failed.joinToString("\n"), 0, failed.size)
        // The fixed count fails the test if bindings drop out of the name match unnoticed.
        assertEquals(90, bound)
    }
}
