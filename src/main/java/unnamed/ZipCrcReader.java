/*
 * Computes a CRC32 over a zip archive's central directory without reading any entry data.
 * computeZipCrc opens the file read-only and locates the End Of Central Directory record by
 * scanning backwards from the end. It takes the directory's size and offset from that record, then
 * checksums exactly those bytes. The file is closed whether or not reading succeeds.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

import lombok.Lombok;

final class ZipCrcReader {

  static long computeZipCrc(final File archive) {
    try {
      final RandomAccessFile file = new RandomAccessFile(archive, "r");
      try {
        final CentralDirectory centralDirectory = readCentralDirectory(file);
        return computeCrc(file, centralDirectory);
      } finally {
        file.close();
      }
    } catch (IOException e) {
      // IOException is rethrown unchecked through sneakyThrow, so callers receive it without a
      // throws clause.
      throw Lombok.sneakyThrow(e);
    }
  }

  private static CentralDirectory readCentralDirectory(final RandomAccessFile file) throws IOException {
    // 22 bytes is the smallest End Of Central Directory record, so the scan starts at the latest
    // offset where a record could begin.
    long location = file.length() - 22L;
    if (location < 0L) {
      throw new ZipException("File too short to be a zip file: " + file.length());
    }

    final long minLocation;

    // A trailing archive comment bounds how far back the scan goes. For example, a 100000-byte
    // file is scanned from 99978 down to 34442.
    long length = location - 65536L;
    if (length >= 0L) {
      minLocation = length;
    } else {
      minLocation = 0L;
    }

    // Byte-swapped because RandomAccessFile reads big-endian ints, while the zip signature is
    // stored little-endian.
    final int locationSig = Integer.reverseBytes(101010256);

    do {
      file.seek(location);
      if (file.readInt() == locationSig) {
        break;
      }

      location--;
    } while (location >= minLocation);

    if (location < minLocation) {
      throw new ZipException("End Of Central Directory signature not found");
    }

    // Skips the two disk numbers and the two entry counts, leaving the reader on the directory
    // size field.
    file.skipBytes(2);
    file.skipBytes(2);
    file.skipBytes(2);
    file.skipBytes(2);

    final CentralDirectory centralDirectory = new CentralDirectory();
    // Swapping, then masking to 32 bits, reads the little-endian fields as unsigned, so values
    // above 2 GB stay positive.
    centralDirectory.size = Integer.reverseBytes(file.readInt()) & 4294967295L;
    centralDirectory.offset = Integer.reverseBytes(file.readInt()) & 4294967295L;
    return centralDirectory;
  }

  /**
   * Checksums size bytes starting at offset, in chunks of 16384 bytes.
   */
  private static long computeCrc(final RandomAccessFile file, final CentralDirectory centralDirectory)
      throws IOException {
    final CRC32 crc = new CRC32();
    long remaining = centralDirectory.size;
    file.seek(centralDirectory.offset);
    int readCount;
    int toRead;
    // A zero size still makes one zero-length read. That read returns 0, not -1, so the loop ends
    // through the remaining check.
    toRead = (int) Math.min(16384L, remaining);
    byte[] buffer = new byte[16384];
    readCount = file.read(buffer, 0, toRead);
    // Hitting end of file before size bytes are read ends the loop early and returns the CRC of
    // the bytes read so far.
    while (readCount != -1) {
      crc.update(buffer, 0, readCount);
      remaining -= readCount;
      if (remaining == 0L) {
        break;
      }

      toRead = (int) Math.min(16384L, remaining);
      readCount = file.read(buffer, 0, toRead);
    }

    return crc.getValue();
  }

  /**
   * Holds the central directory's byte length and its offset from the start of the archive.
   */
  static final class CentralDirectory {
    long size;
    long offset;
  }
}
