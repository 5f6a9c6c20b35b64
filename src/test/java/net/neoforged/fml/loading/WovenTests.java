// Stand-in for NeoForge's test hook: JUnit loads the tests through the weaving loader.
package net.neoforged.fml.loading;

import org.junit.platform.launcher.*;

/** Boots the weaving loader before JUnit finds and loads the test classes. */
public class WovenTests implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Thread.currentThread().setContextClassLoader(Launch.boot());
        } catch (Exception e) {
            // launcherSessionOpened may throw no checked exception, so a failed boot is wrapped
            // unchecked and ends the session with its cause attached.
            throw new IllegalStateException("Boot failed: " + e, e);
        }
    }
}
