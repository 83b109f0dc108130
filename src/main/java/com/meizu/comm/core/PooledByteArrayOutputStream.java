package com.meizu.comm.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A variation of {@link java.io.ByteArrayOutputStream} that takes its byte[]
 * buffers from a {@link ByteArrayPool} and returns them to the pool when the
 * buffer grows or the stream is closed.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final ByteArrayPool pool;

    /**
     * Creates a new byte array output stream, with a buffer capacity of
     * the specified size, in bytes.
     *
     * @param pool The byte[] pool in use.
     * @param size the initial buffer size.
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // The buffer is at least 256 bytes, whatever size is asked for.
        super.buf = this.pool.getBuf(Math.max(size, 256));
    }

    /**
     * When the buffer is too small, it grows to twice the needed size. For example, count 300 plus
     * 100 needed gives a 800-byte buffer. The old buffer goes back to the pool only after its
     * bytes are copied.
     */
    public final void ensureCapacity(int minimumCapacity) {
        if (count + minimumCapacity > buf.length) {
            byte[] newBuffer = pool.getBuf((count + minimumCapacity) * 2);
            System.arraycopy(buf, 0, newBuffer, 0, count);
            pool.returnBuf(buf);
            buf = newBuffer;
        }
    }

    /**
     * Returns the buffer to the pool and closes this stream.
     */
    @Override
    public void close() throws IOException {
        // buf is set to null after it is returned, so writing after close fails.
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    /**
     * Called before this object is swept by the GC.
     */
    @Override
    public void finalize() {
        // If close already ran, the pool receives a null buffer here.
        pool.returnBuf(buf);
    }

    /**
     * Writes the specified byte to this byte array output stream.
     *
     * @param oneByte the byte to be written.
     */
    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    /**
     * Writes <code>len</code> bytes from the specified byte array
     * starting at offset <code>offset</code> to this byte array output stream.
     *
     * @param buffer the data.
     * @param offset the start offset in the data.
     * @param len    the number of bytes to write.
     */
    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
