/*
 * Collects every line read from native code in one growing buffer that begins with a newline, so
 * each line is found as newline, text, newline. A line without its own trailing newline never
 * matches.
 */
package com.Lanberex.OEJavaLib;

import java.lang.reflect.Method;

/**
 * Test side of the native engine stand-in: reads the lines its native methods logged, and calls
 * OEJavaNative's private entry points as native code does through JNI.
 */
final class NativeLog {
    private static final StringBuilder seen = new StringBuilder("\n");

    /**
     * Answers the lines logged since the last call, and clears them (stubs/native/oe_engine.c).
     */
    static native String take();

    /**
     * Waits up to five seconds until the given lines were logged in this order, and answers
     * whether they were.
     */
    static boolean waitFor(String... lines) throws InterruptedException {
        // 100 tries with a 50 ms sleep make the five seconds.
        for (int tries = 0; tries < 100; tries++) {
            seen.append(take());
            int from = 0;
            int found = 0;
            // from stays at the start of the last match, so an expected line repeated back to back
            // matches the same logged line: waitFor("A", "A") succeeds with a single A.
            while (found < lines.length && (from = seen.indexOf("\n" + lines[found] + "\n", from)) >= 0) {
                found++;
            }
            if (found == lines.length) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Forgets everything logged so far.
     */
    static void clear() {
        take();
        // Length 1 keeps the leading newline the search needs.
        seen.setLength(1);
    }

    /**
     * Calls the private static OEJavaNative method of that name, as native code does.
     */
    static Object call(String name, Object... args) throws Exception {
        // The first method with that name wins; arguments must fit its parameters after unboxing,
        // or invoke throws IllegalArgumentException.
        for (Method m : OEJavaNative.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
