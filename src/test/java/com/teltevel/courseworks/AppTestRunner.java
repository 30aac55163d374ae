package com.teltevel.courseworks;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host. JniUtils is loaded as it is written, outside the sandbox, so
 * that its System.loadLibrary("native-lib") and native getSignature() reach the native-lib
 * stand-in on java.library.path once for the whole run (inside the sandbox Robolectric turns
 * both into no-ops).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.teltevel.courseworks.utils.JniUtils")
                .build();
    }
}
