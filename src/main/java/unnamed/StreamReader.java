package unnamed;

import java.io.IOException;

/**
 * Input that can be read, peeked and skipped.
 */
public interface StreamReader {

  /**
   * Reads up to {@code length} bytes from the input.
   */
  int read(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  /**
   * Reads {@code length} bytes from the input.
   */
  void readFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  /**
   * Reads {@code length} bytes from the input, optionally allowing the end of the input to be
   * reached.
   */
  boolean readOptionally(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException, InterruptedException;

  /**
   * Peeks {@code length} bytes from the input.
   */
  void peekFully(byte[] target, int offset, int length)
      throws IOException, InterruptedException;

  /**
   * Advances the peek position by {@code length} bytes.
   */
  void skipPeek(int length)
      throws IOException, InterruptedException;

  /**
   * Gets the peek position.
   */
  long getPeekPosition();

  /**
   * Sets the peek position to the current read position.
   */
  void resetPeekPosition();

  /**
   * Returns the current read position.
   */
  long getPosition();

  /**
   * Skips up to {@code length} bytes from the input.
   */
  int skip(int length)
      throws IOException, InterruptedException;

  /**
   * Skips exactly {@code length} bytes from the input.
   */
  void skipFully(int length)
      throws IOException, InterruptedException;
}
