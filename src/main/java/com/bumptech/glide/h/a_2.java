/*
 * Moves bytes between files, ByteBuffers, byte arrays and InputStreams. Files are memory-mapped
 * read-only or written through a FileChannel. a(ByteBuffer) uses helper c to decide whether the
 * buffer's own backing array can be returned or a copy is needed. b wraps a buffer in an
 * InputStream that reads by advancing that buffer's own position, so reading the stream consumes
 * the buffer.
 */
package com.bumptech.glide.h;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A utility class that handles reading and writing ByteBuffers to and from
 * files, byte arrays, and InputStreams.
 *
 */
public final class a_2 {
  private static final AtomicReference<byte[]> a = new AtomicReference<byte[]>();

  /**
   * 通过内存映射的方式，从指定文件中读取并加载到一个有界的ByteBuffer中，<br/>
   * 返回的Buffer是只读的
   *
   * @param file  映射的文件
   * @return 读取文件时创建的Buffer
   *
   * @throws IOException
   */
  public static ByteBuffer a(File file) throws IOException {
    RandomAccessFile raf = null;
    FileChannel channel = null;
    try {
      raf = new RandomAccessFile(file, "r");
      channel = raf.getChannel();
      // Maps the whole file from offset 0, so an empty file gives an empty buffer. The mapping
      // stays valid after the channel and file are closed in finally, which is why the buffer can
      // be returned.
      MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
      byteBuffer.load();

      return byteBuffer;
    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
          //ignored
        }
      }
      if (raf != null) {
        try {
          raf.close();
        } catch (IOException e) {
          //ignored
        }
      }
    }
  }

  /**
   * 将Buffer中的内容写入文件，写完后关闭文件
   *
   * @param byteBuffer  Buffer
   * @param file  写入文件的File对象
   * @throws IOException
   */
  public static void a(ByteBuffer byteBuffer, File file) throws IOException {
    RandomAccessFile randomAccessFile = null;
    FileChannel channel = null;
    try {
      // Mode "rw" creates the file if needed but does not truncate it. Bytes are written from file
      // position 0, so if the old file was longer, its tail remains.
      randomAccessFile = new RandomAccessFile(file, "rw");
      channel = randomAccessFile.getChannel();
      // Writes the buffer's bytes from its position to its limit and advances its position.
      // force(false) then pushes the content to storage without requiring a metadata update.
      channel.write(byteBuffer);
      channel.force(false);
      channel.close();
      randomAccessFile.close();
    } finally {
      if (channel != null) {
        try {
          channel.close();
        } catch (IOException e) {
          //ignored
        }
      }
      if (randomAccessFile != null) {
        try {
          randomAccessFile.close();
        } catch (IOException e) {
          //ignored
        }
      }
    }
  }

  /**
   * 获取Buffer内容的byte数组，当Buffer可写且后端数组与内容完全一致时直接返回该数组，否则复制
   *
   * @param byteBuffer  Buffer
   * @return Buffer内容的byte数组
   */

  public static byte[] a(ByteBuffer byteBuffer) {
    byte[] result;

    b_2 bufferSlice = c(byteBuffer);
    // The backing array is returned only when it holds exactly the content: offset 0 and limit
    // equal to the array length, e.g. a buffer wrapping a 10-byte array with limit 10. The caller
    // then shares that array with the buffer.
    if (bufferSlice != null && bufferSlice.a == 0 && bufferSlice.b == bufferSlice.c.length) {
      result = byteBuffer.array();
    } else {
      // 当byteBuffer后端不为数组，或内容不覆盖整个后端数组时，必须复制
      ByteBuffer slice = byteBuffer.asReadOnlyBuffer();
      // The copy covers index 0 up to the limit, ignoring the current position. It goes through a
      // read-only view so the original buffer's position is not moved. With limit 6 over a 10-byte
      // array, 6 bytes are copied.
      result = new byte[slice.limit()];
      slice.position(0);
      slice.get(result);
    }

    return result;
  }


  /**
   * 将ByteBuffer转换为InputStream.
   *
   * <p> Note - the resulting {@link java.io.InputStream} will keep a reference to the backing
   * byte array for {@link java.nio.ByteBuffer}, and as such will not be gc'd until the
   * returned {@link java.io.InputStream} is gc'd. </p>
   *
   * @param buffer Buffer
   * @return 流，用于读取指定Buffer的后端数据
   */
  public static InputStream b(ByteBuffer buffer) {
    return new a_3(buffer);
  }

  /**
   * Read-only or non-array buffers give null, which sends a(ByteBuffer) down the copying path.
   */
  private static b_2 c(ByteBuffer byteBuffer) {
    return byteBuffer.isReadOnly() || !byteBuffer.hasArray() ? null :
        new b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
  }

  static final class b_2 {
    final byte[] c;
    final int a;
    final int b;

    public b_2(byte[] array, int offset, int limit) {
      this.c = array;
      this.a = offset;
      this.b = limit;
    }
  }

  private static class a_3 extends InputStream {
    private final ByteBuffer a;
    private int b = -1;

    public a_3(ByteBuffer byteBuffer) {
      this.a = byteBuffer;
    }

    @Override
    public int available() throws IOException {
      return a.remaining();
    }

    @Override
    public synchronized void mark(int readlimit) {
      b = a.position();
    }

    @Override
    public boolean markSupported() {
      return true;
    }

    @Override
    public int read() throws IOException {
      // Masking with 0xFF returns 0 to 255, so a byte of value -1 is not mistaken for end of
      // stream.
      return !a.hasRemaining() ? -1 : a.get() & 0xFF;
    }

    @Override
    public int read(byte[] bytes, int byteOffset, int byteCount) throws IOException {
      int currentAvailable;
      if (!a.hasRemaining()) {
        currentAvailable = -1;
      } else {
        currentAvailable = Math.min(byteCount, available());
        a.get(bytes, byteOffset, currentAvailable);
      }

      return currentAvailable;
    }

    @Override
    public synchronized void reset() throws IOException {
      if (b == -1) {
        throw new IOException("Cannot reset to unset mark position");
      }

      a.position(b);
    }

    @Override
    public long skip(long byteCount) throws IOException {
      long currentAvailable;
      if (!a.hasRemaining()) {
        currentAvailable = -1;
      } else {
        currentAvailable = Math.min(byteCount, available());
        a.position((int) (a.position() + currentAvailable));
      }

      return currentAvailable;
    }
  }
}
