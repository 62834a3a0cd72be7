package com.prinovan.planet12;

import com.prinovan.planet12.server.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner with one backend stand-in for the whole JVM: it is started (and `planet12.api` pointed at it)
 * before any app class loads, and its package is kept out of the sandbox so that tests and app share that one server.
 */
public class Planet12Runner extends RobolectricTestRunner {
    static {
        BackendServer.shared();
    }

    public Planet12Runner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.prinovan.planet12.server.").build();
    }
}
