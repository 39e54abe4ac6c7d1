package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The operation queue under a session, started as SocketStarter starts it (the endpoint URL in
 * urlList, then start; the test leaves out SocketStarter's wake, which drops a link made in
 * between), connects to the stand-in eSocket server, sends a queued
 * operation's message and hands the server's answer to its receiver.
 */
public class OperationQueueConnectTest {
    /**
     * The server and the queue's options both take this value, so the two sides use the same
     * protocol version.
     */
    private static final int VERSION = 3;
    private ESocketStandInServer server;
    private OperationQueue queue;

    @After
    public void tearDown() throws Exception {
        if (queue != null) {
            queue.shutdown();
        }
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void queueConnectsAndCarriesAnOperationToTheServer() throws Exception {
        server = new ESocketStandInServer(VERSION, "127.0.0.1");
        int port = server.start();

        EnrolledIdentity client = new EnrolledIdentity(server);

        // onMessage runs on a thread of the queue, so a blocking queue lets the test thread wait
        // for the answer with a timeout.
        LinkedBlockingQueue<Vector> received = new LinkedBlockingQueue<>();
        QueueOptions options = new QueueOptions() {
            @Override
            public int getProtocolVersion() {
                return VERSION;
            }

            @Override
            public void onMessage(Vector message) {
                received.add(message);
            }
        };
        // onReconnect counts this down, and the test waits on it before it checks for timers or
        // sends anything.
        CountDownLatch connected = new CountDownLatch(1);
        queue = new OperationQueue(null, null, options, client.store, client.identity, client.certificates) {
            @Override
            public void onReconnect() {
                connected.countDown();
            }
        };

        // This snapshot is taken before start, so Relay threads left by earlier tests are removed
        // from the later set and are not counted.
        Set<Thread> timers = timerThreads();
        queue.urlList.addElement("esocket://127.0.0.1:" + port);
        queue.start();
        // A connection not made within 20 seconds fails the test and does not hang it.
        assertTrue("the queue did not connect", connected.await(20, TimeUnit.SECONDS));
        // The connected link runs its keepalive and watchdog timers
        Set<Thread> started = timerThreads();
        started.removeAll(timers);
        assertTrue(started.toString(), started.stream().anyMatch(t -> t.getName().startsWith("RelayKeepalive-")));
        // Both names are checked among the new threads only, so each timer has to have been
        // started by this connection.
        assertTrue(started.toString(), started.stream().anyMatch(t -> t.getName().startsWith("RelayWatchdog-")));

        Processor operation = new Processor() {
            @Override
            Object getOperationId() {
                return "handshake";
            }

            @Override
            boolean isFinished() {
                return false;
            }

            @Override
            Object execute() {
                Vector message = new Vector();
                message.addElement(16384);
                message.addElement("{\"type\":\"handshake\",\"name\":\"handshake\",\"handshake\":{\"os_type\":\"android\"}}");
                return message;
            }
        };
        operation.expiry = () -> { };
        assertEquals(1, queue.indexOfItem(operation));

        // poll returns null after 10 seconds without an answer, and assertNotNull reports that
        // case.
        Vector answer = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer reached the receiver", answer);
        assertEquals(16512, answer.elementAt(0));
        assertEquals("handshake", JsonParser.parseString((String) answer.elementAt(1)).getAsJsonObject()
                .get("type").getAsString());
        // Only the one operation's message is expected in the server's received list.
        assertEquals(1, server.received.size());
    }

    /**
     * Collects every live thread whose name starts with "Relay", which covers both the
     * RelayKeepalive- and the RelayWatchdog- prefixes.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Relay")) {
                timers.add(thread);
            }
        }
        return timers;
    }
}
