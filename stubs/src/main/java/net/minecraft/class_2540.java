// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer read from the start,
// with the vanilla encodings (big-endian numbers, var ints, UTF-8 strings, UUIDs, NBT).
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data = new byte[64];
    private int writeIndex, readIndex;

    public class_2540 writeBytes(byte[] bytes) {
        if (writeIndex + bytes.length > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + bytes.length));
        System.arraycopy(bytes, 0, data, writeIndex, bytes.length);
        writeIndex += bytes.length;
        return this;
    }

    public int readableBytes() { return writeIndex - readIndex; }

    public class_2540 readBytes(byte[] dst) {
        if (dst.length > readableBytes()) throw new IndexOutOfBoundsException("Packet too short: need " + dst.length + ", have " + readableBytes());
        System.arraycopy(data, readIndex, dst, 0, dst.length);
        readIndex += dst.length;
        return this;
    }

    public class_2540 writeByte(int v) { return writeBytes(new byte[]{(byte) v}); }
    public byte readByte() { byte[] b = new byte[1]; readBytes(b); return b[0]; }
    public class_2540 writeInt(int v) { return writeBytes(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}); }
    public int readInt() { byte[] b = new byte[4]; readBytes(b); return (b[0] & 255) << 24 | (b[1] & 255) << 16 | (b[2] & 255) << 8 | (b[3] & 255); }
    public class_2540 writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return (long) readInt() << 32 | (readInt() & 0xFFFFFFFFL); }

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) {
            writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    public int method_10816() { // readVarInt
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public class_2540 method_10814(String s) { // writeString
        // Vanilla throws when the string exceeds 32767 characters; no length limit applies here.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        return writeBytes(b);
    }

    public String method_19772() { // readString
        // Vanilla refuses encoded lengths over three times 32767 bytes before allocating; here any
        // var-int length sizes the array.
        byte[] b = new byte[method_10816()];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public class_2540 method_10797(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); } // writeUuid
    public UUID method_10790() { return new UUID(readLong(), readLong()); } // readUuid

    // writeNbt: a compound (type 10 + payload) or 0 for none
    public class_2540 method_10794(class_2520 nbt) {
        if (nbt == null) return writeByte(0);
        writeByte(nbt.method_10711());
        try {
            nbt.method_10713(new DataOutputStream(new OutputStream() {
                public void write(int b) { writeByte(b); }
            }));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public class_2487 method_10798() { // readNbt
        if (readByte() == 0) return null;
        // Vanilla bounds network NBT with a 2 MiB size tracker; nothing limits it here.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, readIndex, readableBytes()));
        try {
            class_2487 c = class_2487.read(in);
            readIndex = writeIndex - in.available();
            return c;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
