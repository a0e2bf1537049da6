package brivadex.app.m1c10.support;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the backend stand-in (stubs/server, server.StubServer) in its own JVM on 127.0.0.1:443,
 * once per test JVM, and stops it when the test JVM exits. The app reaches it through stubs/hosts
 * and trusts its certificate through the truststore the build makes (surefire's argLine).
 * Tests call {@link #ensureStarted()} first, e.g. from @BeforeClass.
 */
public final class StubServer {

    /** Where the stand-in writes each SMS it "sends", one line "mobile code" (-Dsms.outbox moves it). */
    public static final File SMS_OUTBOX = new File(System.getProperty("sms.outbox", "target/sms-outbox.txt")).getAbsoluteFile();
    private static final File LOG = new File("target/stub-server.log").getAbsoluteFile();
    /** Set once started; a system property, so that every class loader of the JVM sees it. */
    private static final String STARTED = "brivadex.stubserver.started";

    private StubServer() {
    }

    public static synchronized void ensureStarted() {
        // A server already listening (started by an earlier test class, or by hand) is used as it is.
        if (System.getProperty(STARTED) != null || answers()) {
            return;
        }
        try {
            String classPath = location("server.StubServer") + File.pathSeparator + location("com.google.gson.Gson");
            final Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-Dsms.outbox=" + SMS_OUTBOX, "-cp", classPath, "server.StubServer")
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Counted waits rather than clock reads: Robolectric runs its own clock in test code.
            for (int i = 0; !answers(); i++) {
                if (!process.isAlive() || i == 300) {
                    process.destroy();
                    throw new IllegalStateException("the stub server did not start, see " + LOG);
                }
                Thread.sleep(200);
            }
            System.setProperty(STARTED, "true");
        } catch (Exception e) {
            throw new IllegalStateException("the stub server did not start, see " + LOG, e);
        }
    }

    /** The last code the stand-in texted to the mobile, or null. */
    public static String smsCode(String mobile) throws IOException {
        String code = null;
        if (SMS_OUTBOX.exists()) {
            for (String line : Files.readAllLines(SMS_OUTBOX.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith(mobile + " ")) {
                    code = line.substring(mobile.length() + 1).trim();
                }
            }
        }
        return code;
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The class path entry (folder or jar) that holds the class, as the JVM's own loader finds it. */
    private static String location(String className) throws Exception {
        Class<?> type = ClassLoader.getSystemClassLoader().loadClass(className);
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
