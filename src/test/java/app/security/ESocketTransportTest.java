/*
 * Starts ESocketStandInServer on a local port and connects an ESocketConnection built from an
 * identity enrolled with that server, both using version 3. One test completes the handshake,
 * sends one message vector through FieldOutputStream and reads the reply through FieldInputStream.
 * The others make the server show a certificate for another host or send a corrupted Finished, and
 * check that the client refuses or drops the connection. tearDown closes the client before the
 * server, and only what a test created.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * ESocketConnection against the stand-in eSocket server, driven the way the connection worker
 * drives it: connect to "esocket://host:port", then exchange message vectors over its streams.
 */
public class ESocketTransportTest {
    private static final int VERSION = 3;
    private ESocketStandInServer server;
    private ESocketConnection esocket;

    @After
    public void tearDown() throws Exception {
        if (esocket != null) {
            esocket.close();
        }
        if (server != null) {
            server.close();
        }
    }

    /**
     * A client with a user certificate the stand-in's CA issued, stored as enrolment stores it.
     */
    private ESocketConnection newClient() throws Exception {
        // EnrolledIdentity is built from the running server, so server must be assigned and
        // started before newClient is called.
        EnrolledIdentity client = new EnrolledIdentity(server);
        return new ESocketConnection(client.identity, client.store, client.certificates, VERSION);
    }

    private static void awaitConnected(ESocketConnection esocket) throws InterruptedException {
        // Polls connected up to 100 times, 50 ms apart, so about 5 seconds in all; on timeout it
        // returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 100 && !esocket.connected; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void handshakeCompletesAndMessagesTravelEncrypted() throws Exception {
        server = new ESocketStandInServer(VERSION, "127.0.0.1");
        int port = server.start();
        esocket = newClient();

        esocket.connect(null, null, "esocket://127.0.0.1:" + port);
        // connected is polled rather than read at once after connect.
        awaitConnected(esocket);
        assertTrue(esocket.connected);

        Vector message = new Vector();
        // The vector holds an integer followed by the JSON text, and the server records it as
        // received.
        message.addElement(16384);
        message.addElement("{\"type\":\"handshake\",\"name\":\"handshake\",\"handshake\":{\"app_version\":\"1.0\",\"os_type\":\"android\"}}");
        FieldOutputStream out = new FieldOutputStream(esocket.getOutputStream());
        out.writeIntegerVector(message);
        out.flush();

        Vector reply = new FieldInputStream(esocket.openStream()).readIntegerVector();
        assertEquals(16512, reply.elementAt(0));
        JsonObject json = JsonParser.parseString((String) reply.elementAt(1)).getAsJsonObject();
        assertEquals("handshake", json.get("type").getAsString());
        assertTrue(json.has("handshake"));
        assertEquals(1, server.received.size());
        // The server's recorded copy must equal the vector sent, so what went over the encrypted
        // link arrived intact.
        assertEquals(message, server.received.get(0));
    }

    @Test
    public void companyCertificateForAnotherHostIsRefused() throws Exception {
        server = new ESocketStandInServer(VERSION, "other.example");
        int port = server.start();
        esocket = newClient();
        try {
            esocket.connect(null, null, "esocket://127.0.0.1:" + port);
            fail("connected to a server whose certificate names another host");
        } catch (IOException e) {
            // The message itself is the assertion text, so a different failure shows its cause.
            assertTrue(e.getMessage(), e.getMessage().contains("common name validation failed"));
        }
        assertFalse(esocket.connected);
    }

    @Test
    public void wrongVerifyDataInFinishedClosesTheConnection() throws Exception {
        server = new ESocketStandInServer(VERSION, "127.0.0.1");
        // Set before start, so the corrupted Finished is part of the very first handshake.
        server.corruptFinished = true;
        int port = server.start();
        esocket = newClient();

        esocket.connect(null, null, "esocket://127.0.0.1:" + port);

        // connectionEnded is a latch on the server, waited on for up to 5 seconds; the reason it
        // records must be "eof".
        assertTrue("the client kept the connection open", server.connectionEnded.await(5, TimeUnit.SECONDS));
        assertEquals("eof", server.endReason);
        assertFalse(esocket.connected);
        // After the drop, reading the inbound stream gives end of stream instead of throwing.
        assertEquals(-1, esocket.openStream().read());
    }
}
