/*
 * Turns a connection string into a connected object chosen by the scheme before the first colon:
 * stream and socket give socket connections with a host and port parsed from the string, while
 * http and https pass the string to HttpConnection. An optional part after the first semicolon
 * names a local bind host and port; it is cut off before the rest is parsed and is used only by
 * the two socket kinds.
 */
package app.security;

import java.io.IOException;

public final class ConnectionUrlParser {
    public static ConnectedSocket openConnection(String url) throws IOException {
        if (url == null) {
            throw new IOException("Connection Url is empty.");
        }
        // A string without a colon makes substring throw StringIndexOutOfBoundsException rather
        // than an IOException.
        String protocol = url.substring(0, url.indexOf(58));
        int separator = url.indexOf(59);
        String bindHost;
        int bindPort;
        if (separator > 0) {
            String bindPart = url.substring(separator + 1);
            url = url.substring(0, separator);
            int portSeparator = bindPart.lastIndexOf(58);
            // The port is the text after the last colon; a trailing colon leaves it empty and is
            // rejected.
            if (bindPart.length() <= portSeparator + 1) {
                throw new IOException("No bind port specified.");
            }
            String portText = bindPart.substring(portSeparator + 1);
            try {
                bindPort = Integer.parseInt(portText);
            }
            catch (Exception exception) {
                throw new IOException("Please specify a numeric port.");
            }
            // The bind host starts at a fixed offset of 7 characters and ends before the last
            // colon.
            bindHost = bindPart.substring(7, portSeparator);
        } else {
            bindHost = null;
            bindPort = 0;
        }
        if (protocol.equals("stream")) {
            int portSeparator = url.lastIndexOf(58);
            if (url.length() <= portSeparator + 1) {
                throw new IOException("No port specified.");
            }
            String portText = url.substring(portSeparator + 1);
            int port;
            try {
                port = Integer.parseInt(portText);
            }
            catch (Exception exception) {
                throw new IOException("Please specify a numeric port.");
            }
            String host = url.substring(9, portSeparator);
            // A bind port parsed as -1 falls back to a connection without local binding.
            if (bindHost != null && bindPort != -1) {
                return new SocketConnection(host, port, bindHost, bindPort);
            }
            return new SocketConnection(host, port);
        }
        if (protocol.equals("http")) {
            return new HttpConnection(url);
        }
        if (protocol.equals("socket")) {
            int portSeparator = url.lastIndexOf(58);
            if (url.length() <= portSeparator + 1) {
                throw new IOException("No port specified.");
            }
            String portText = url.substring(portSeparator + 1);
            int port;
            try {
                port = Integer.parseInt(portText);
            }
            catch (Exception exception) {
                throw new IOException("Please specify a numeric port.");
            }
            String host = url.substring(9, portSeparator);
            if (bindHost != null && bindPort != -1) {
                return new PlainSocketConnection(host, port, bindHost, bindPort);
            }
            return new PlainSocketConnection(host, port);
        }
        if (protocol.equals("https")) {
            return new HttpConnection(url);
        }
        throw new IOException("Unsupported protocol: " + url);
    }

}
