/*
 * Checks SendPacket's byte layout and SocketService's header parsing. The header is 28 bytes,
 * starting with SISD followed by big-endian ints, and the body is KSC5601 text.
 */
package pririmex.ElbisTabKor;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketTest {

    @Test
    public void commitLaysOutHeaderAndKsc5601Body() throws Exception {
        SendPacket p = new SendPacket();
        p.AddType(101, 264);
        p.AddString("콜센터");
        p.AddString("7");
        p.AddRowDelimiter();
        p.Commit();

        // Each string ends with 0x18, and the body closes with 0x19 and a zero byte. The packet
        // size counts header plus body.
        byte[] body = "콜센터\u00187\u0018\u0019\0".getBytes("ksc5601");
        assertEquals(28 + body.length, p.GetPacketSize());
        ByteBuffer b = ByteBuffer.wrap(p.GetData());
        assertEquals("SISD", new String(p.GetData(), 0, 4, "US-ASCII"));
        assertEquals(28 + body.length, b.getInt(4));
        assertEquals(101, b.getInt(8));
        assertEquals(264, b.getInt(12));
        for (int i = 0; i < body.length; i++) {
            assertEquals(body[i], p.GetData()[28 + i]);
        }
    }

    @Test
    public void headerParsingReadsValuesWithBit15Set() {
        ByteBuffer b = ByteBuffer.allocate(28);
        // Size 40000, subtype 0x80FF and row count 32768 each have bit 15 set and must come back
        // unchanged. -1 checks that the error field keeps its sign.
        b.put("SISD".getBytes()).putInt(40000).putInt(101).putInt(0x80FF).putInt(-1).putInt(32768).putInt(7);
        RecvPacket r = new RecvPacket();
        new SocketService().HeaderParsing(b.array(), r);
        assertEquals(40000, r.PACKET_SIZE);
        assertEquals(0x80FF, r.SUB_TYPE);
        assertEquals(-1, r.ERROR);
        assertEquals(32768, r.NROW);
        assertEquals(7, r.MSG_TYPE);
    }
}
