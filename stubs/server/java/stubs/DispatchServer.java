/*
 * Stand-in for the app's dispatch server (SISD over TCP on DEFINE.SERVER_IP:SERVER_PORT), which
 * can't be had. It speaks the protocol as SendPacket and SocketService frame it and answers from
 * its in-memory State. Handlers are registered per subtype (see CoreHandlers).
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class DispatchServer {
    public static final String CHARSET = "ksc5601";
    public static final int PT_RESPONSE = 102, PT_ERROR = 105;

    /** Answers one request; null sends nothing. */
    public interface Handler {
        Reply handle(Session session, Request request) throws Exception;
    }

    /** A request: the header SendPacket.Commit writes, and the body's fields. */
    public static class Request {
        public int type, subtype, lon, lat, dongCode;
        public List<String> fields = new ArrayList<>();

        /** Field i, or "" when the request has fewer. */
        public String f(int i) {
            return i < fields.size() ? fields.get(i) : "";
        }
    }

    /** A reply: header values and body text. add() ends a field with \u0018, row() a row with ##\u0018. */
    public static class Reply {
        public int type = PT_RESPONSE, subtype, error, nrow, msgType;
        public final StringBuilder body = new StringBuilder();

        public Reply(int subtype) {
            this.subtype = subtype;
        }

        public Reply add(Object... fields) {
            for (Object f : fields) body.append(f).append('\u0018');
            return this;
        }

        public Reply row() {
            body.append("##\u0018");
            nrow++;
            return this;
        }

        public static Reply error(int subtype, String message) {
            Reply r = new Reply(subtype).add(message);
            r.type = PT_ERROR;
            return r;
        }
    }

    /** One connected client. */
    public class Session {
        public final Socket socket;
        public State.Row user;

        Session(Socket socket) {
            this.socket = socket;
        }

        /** Sends the replies in one write, back to back. */
        public synchronized void send(Reply... replies) throws IOException {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (Reply r : replies) all.write(encode(r));
            OutputStream out = socket.getOutputStream();
            out.write(all.toByteArray());
            out.flush();
        }
    }

    public final State state;
    /** The version the login reply names; the app updates itself when it differs from its own. */
    public volatile String version = pririmex.ElbisTabKor.DEFINE.SERVER_VERSION;
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private final int port;
    private ServerSocket server;

    public DispatchServer(int port) {
        this(port, "stubs/server/seed.txt");
    }

    public DispatchServer(int port, String seedPath) {
        this.port = port;
        state = State.load(seedPath);
        CoreHandlers.register(this);
        OrderHandlers.register(this);
        SearchHandlers.register(this);
        CustomerHandlers.register(this);
        RiderHandlers.register(this);
        ReportHandlers.register(this);
    }

    public void on(int subtype, Handler h) {
        handlers.put(subtype, h);
    }

    public void start() throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Session s = new Session(server.accept());
                    sessions.add(s);
                    Thread r = new Thread(() -> serve(s), "sisd-session");
                    r.setDaemon(true);
                    r.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "sisd-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        for (Session s : sessions) close(s);
    }

    /** A server push (e.g. 501, forced disconnect) to every connected client. */
    public void push(int subtype, String msg) {
        push(new Reply(subtype).add(msg));
    }

    /** Pushes the replies to every connected client, back to back in one write. */
    public void push(Reply... replies) {
        for (Session s : sessions) {
            try {
                s.send(replies);
            } catch (IOException e) {
                close(s);
            }
        }
    }

    private void close(Session s) {
        sessions.remove(s);
        try {
            s.socket.close();
        } catch (IOException e) {
        }
    }

    private void serve(Session s) {
        try {
            DataInputStream in = new DataInputStream(s.socket.getInputStream());
            while (true) {
                Request req = read(in);
                Handler h = handlers.get(req.subtype);
                if (h == null) {
                    System.err.println("SISD stand-in: no handler for subtype " + req.subtype + " " + req.fields);
                    continue;
                }
                Reply reply;
                synchronized (state) {
                    reply = h.handle(s, req);
                }
                if (reply != null) s.send(reply);
            }
        } catch (IOException e) {
            // client gone or bad frame: drop the connection
        } catch (Exception e) {
            e.printStackTrace(); // a handler failed
        }
        close(s);
    }

    /** Reads one request as SendPacket.Commit lays it out (28-byte big-endian header, ksc5601 body). */
    static Request read(DataInputStream in) throws IOException {
        byte[] head = new byte[28];
        in.readFully(head);
        ByteBuffer b = ByteBuffer.wrap(head);
        if (!new String(head, 0, 4, "US-ASCII").equals("SISD")) throw new IOException("not SISD");
        b.position(4);
        int size = b.getInt();
        Request r = new Request();
        r.type = b.getInt();
        r.subtype = b.getInt();
        r.lon = b.getInt();
        r.lat = b.getInt();
        r.dongCode = b.getInt();
        byte[] body = new byte[size - 28];
        in.readFully(body);
        String text = new String(body, CHARSET);
        // Fields end with \u0018; the request ends with \u0019\0 (some requests omit it).
        int end = text.lastIndexOf('\u0018');
        if (end >= 0) r.fields = new ArrayList<>(Arrays.asList(text.substring(0, end).split("\u0018", -1)));
        return r;
    }

    /**
     * Frames a reply as SocketService reads it: "SISD" and big-endian size, type, subtype, error,
     * nrow, msg_type. A 101 body goes plain; any other body follows two little-endian keys A and B
     * and is XOR-ed with the keystream SocketService.midas makes from seed A, for A^B bytes.
     */
    byte[] encode(Reply r) throws IOException {
        byte[] body = r.body.toString().getBytes(CHARSET);
        boolean keyed = r.subtype != 101 && body.length > 0;
        int size = 28 + (keyed ? 8 : 0) + body.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        out.write("SISD".getBytes("US-ASCII"));
        ByteBuffer h = ByteBuffer.allocate(24);
        h.putInt(size).putInt(r.type).putInt(r.subtype).putInt(r.error).putInt(Math.max(r.nrow, body.length > 0 ? 1 : 0)).putInt(r.msgType);
        out.write(h.array());
        if (keyed) {
            int a = random.nextInt() | 1;
            ByteBuffer k = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            k.putInt(a).putInt(a ^ body.length);
            out.write(k.array());
            int state = a;
            for (int i = 0; i < body.length; i++) {
                state = state * 214013 + 2531011;
                body[i] ^= (byte) (state >> 16);
            }
        }
        out.write(body);
        return out.toByteArray();
    }
}
