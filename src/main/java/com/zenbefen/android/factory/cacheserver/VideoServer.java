/*
 * Serves saved files to the player over local HTTP. start binds a loopback socket and starts an
 * accept thread, which hands each connection to its own thread running serve. serve reads the
 * request, checks the method and path, and passes the file to sendFile for the headers and byte
 * range. stop closes the socket, and that ends the accept loop; start and stop are synchronized
 * because they share the socket and thread fields.
 */
package com.zenbefen.android.factory.cacheserver;

import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * A small HTTP server on http://localhost:12345 that lets the player play offline videos: the
 * path of a request is the absolute path of a saved file, e.g.
 * http://localhost:12345/.../video_cache/.../m3u8File.m3u8. Only files of the offline video folder
 * are served; ranges are supported so the player can seek.
 */
public class VideoServer {

    public static final int PORT = 12345;

    /**
     * Null before start and after stop; start also treats a closed socket as not running.
     */
    private ServerSocket serverSocket;
    private Thread acceptThread;

    /** Starts listening; calling it again while running does nothing. */
    public synchronized void start() throws IOException {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        // Bound to the loopback address only, with a backlog of 16 pending connections, so other
        // devices can't connect.
        serverSocket = new ServerSocket(PORT, 16, InetAddress.getByName("127.0.0.1"));
        // The loop keeps its own reference, because stop sets the field to null while this thread
        // may still be checking it.
        final ServerSocket socket = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // accept throws once the socket is closed; the catch swallows that, and this check
                // then ends the loop.
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        // Each connection gets its own thread, so a long download doesn't hold up
                        // the next request, such as a seek.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        }, "video-server-client").start();
                    } catch (IOException e) {
                        // the server was stopped
                    }
                }
            }
        }, "video-server");
        acceptThread.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
            serverSocket = null;
        }
        acceptThread = null;
    }

    /**
     * try-with-resources closes the socket and streams on every path, including the early returns.
     */
    private void serve(Socket client) {
        try (Socket socket = client;
             BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
             OutputStream out = socket.getOutputStream()) {
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String header;
            // Headers are read up to the blank line; only Range is kept, and the last one wins if
            // it is repeated.
            while ((header = reader.readLine()) != null && !header.isEmpty()) {
                if (header.toLowerCase().startsWith("range:")) {
                    // Skips the six characters of range: and trims, leaving for example
                    // bytes=100-199.
                    range = header.substring(6).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                writeStatus(out, "405 Method Not Allowed");
                return;
            }
            // The query string is dropped and percent escapes are decoded, so %20 in the URL
            // becomes a space in the path.
            String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
            // The canonical form resolves .. and links, so the folder check below applies to where
            // the file really is.
            File file = new File(path).getCanonicalFile();
            // The folder name must appear as a whole path segment somewhere in the path;
            // directories and missing files also get 404.
            if (!file.getPath().contains(File.separator + VideoCacheUtil.CACHE_FOLDER + File.separator)
                    || !file.isFile()) {
                writeStatus(out, "404 Not Found");
                return;
            }
            sendFile(out, file, range, "HEAD".equals(parts[0]));
        } catch (IOException e) {
            // the player closed the connection
        }
    }

    private void sendFile(OutputStream out, File file, String range, boolean headOnly) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = false;
        // Only bytes= ranges are parsed: bytes=100- on a 1000-byte file gives 100 to 999, and
        // bytes=100-5000 is cut to 100 to 999.
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            try {
                if (!bounds[0].isEmpty()) {
                    start = Long.parseLong(bounds[0]);
                }
                if (bounds.length > 1 && !bounds[1].isEmpty()) {
                    end = Math.min(Long.parseLong(bounds[1]), length - 1);
                }
                partial = true;
            } catch (NumberFormatException e) {
                start = 0;
                end = length - 1;
            }
        }
        // This also catches an empty file with no range, since end is then -1; bytes=1000- on 1000
        // bytes fails here too.
        if (start > end || start >= length) {
            writeStatus(out, "416 Range Not Satisfiable");
            return;
        }
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(partial ? "206 Partial Content" : "200 OK").append("\r\n");
        head.append("Content-Type: ").append(contentType(file)).append("\r\n");
        head.append("Accept-Ranges: bytes\r\n");
        // The bounds are inclusive, so bytes=100-199 sends 100 bytes.
        head.append("Content-Length: ").append(end - start + 1).append("\r\n");
        if (partial) {
            head.append("Content-Range: bytes ").append(start).append('-').append(end).append('/').append(length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes("UTF-8"));
        if (headOnly) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            long skipped = 0;
            // skip may move fewer bytes than asked, so it repeats until start is reached or it
            // makes no progress.
            while (skipped < start) {
                long n = in.skip(start - skipped);
                if (n <= 0) {
                    break;
                }
                skipped += n;
            }
            byte[] buffer = new byte[16 * 1024];
            long left = end - start + 1;
            int read;
            // Reads never ask for more than is left, so the body stops exactly at end.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, read);
                left -= read;
            }
        }
        out.flush();
    }

    /** The type by the file's start: a playlist, a TS segment, or any other media. */
    private static String contentType(File file) throws IOException {
        byte[] start = new byte[7];
        int n;
        try (InputStream in = new FileInputStream(file)) {
            n = in.read(start);
        }
        if (n >= 7 && "#EXTM3U".equals(new String(start, 0, 7, "UTF-8"))) {
            return "application/vnd.apple.mpegurl";
        }
        // A first byte of 0x47 is taken as a TS segment.
        if (n > 0 && start[0] == 0x47) {
            return "video/mp2t";
        }
        return "application/octet-stream";
    }

    /**
     * A reply with no body, used for every error; the caller returns right after it.
     */
    private static void writeStatus(OutputStream out, String status) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.flush();
    }
}
