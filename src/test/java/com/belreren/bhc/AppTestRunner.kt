/*
 * Works through reflection and the sandbox's class loader, because the Koin, FileProvider and
 * Firebase classes a test uses are the copies that loader loaded, not the runner's own.
 */
package com.belreren.bhc

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Starts the app as Android does: the manifest's content providers (Firebase's init provider among
 * them) are installed before GlobalApplication.onCreate. Firebase and Koin keep their state in
 * statics that outlive a test, so each test starts them anew; FileProvider's cached roots would
 * point into the last test's folders, so they are dropped. The last test's Firebase is replaced only
 * once the new application exists: a callback of the last test that runs while Robolectric sets up
 * still finds a FirebaseApp.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Content provider installation is switched on before the application is built, through
        // reflection on the environment's own class.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        val loader = sandbox.robolectricClassLoader
        // stopKoin is called on the Kotlin object's INSTANCE.
        loader.loadClass("org.koin.core.context.GlobalContext").getMethod("stopKoin")
            .let { it.invoke(it.declaringClass.getField("INSTANCE").get(null)) }
        (loader.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Creates the new application; the Firebase reset must come after this.
        super.beforeTest(sandbox, method, bootstrappedMethod)
        val firebase = loader.loadClass("com.google.firebase.FirebaseApp")
        // clearInstancesForTest is not public, hence the accessibility change; initializeApp then
        // binds Firebase to the new application.
        firebase.getDeclaredMethod("clearInstancesForTest").apply { isAccessible = true }.invoke(null)
        firebase.getMethod("initializeApp", loader.loadClass("android.content.Context"))
            .invoke(null, loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null))
    }
}
