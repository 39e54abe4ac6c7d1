/*
 * QueueBase.nextOperation calls onMessage once for each vector it reads, before answering
 * WATCHDOG_PING.
 */
package app.security;

import java.util.Vector;

/**
 * What an operation queue's link is set up with: the eSocket protocol version it speaks, and where
 * each message vector the server sends goes.
 */
interface QueueOptions {
    int getProtocolVersion();

    void onMessage(Vector message);
}
