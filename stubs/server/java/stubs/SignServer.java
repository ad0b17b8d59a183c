/*
 * Stand-in for the system host's signature images (SignViewReder loads sign/<seq>.png from it),
 * which can't be had: for each arrival signature the dispatch stand-in keeps (table signs), a small
 * PNG it draws itself, a scribble that differs by order.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class SignServer {
    static final int W = 120, H = 40;

    static void register(DispatchServer d) throws IOException {
        WebServer.get().route(null, "system/sign/", ex -> {
            String seq = ex.getRequestURI().getPath().replaceAll(".*/", "").replace(".png", "");
            boolean signed;
            synchronized (d.state) {
                signed = d.state.first("signs", "seq", seq) != null;
            }
            if (signed) WebServer.send(ex, 200, "image/png", png(seq));
            else WebServer.send(ex, 404, "text/plain", "no sign");
        });
    }

    /** A grey-scale W x H PNG: white, with a dark wave whose shape comes from the seq. */
    static byte[] png(String seq) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        int h = seq.hashCode();
        for (int y = 0; y < H; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < W; x++) {
                int wave = (int) (H / 2 + (H / 3) * Math.sin(x / (4.0 + (h & 7)) + (h >> 3 & 7)));
                raw.write(Math.abs(y - wave) <= 1 ? 0 : 255);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
            out.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(W).putInt(H).put((byte) 8).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes("US-ASCII"));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
