/*
 * Reads encoder delay and padding from the comment frames of a metadata list. parseMetadata scans
 * the entries in order and stops at the first comment frame that yields values. It stores those
 * values in the public fields, which stay -1 until then, and hasGaplessInfo reports whether both
 * are set.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A parser for gapless playback information.  */
public final class GaplessInfoParser {
  public static final com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate EMPTY_FRAME_TYPE =
      new com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate() {};
  /**
   * Skips a leading space and eight hex digits, then captures two eight-digit hex groups as delay
   * and padding; for example, text starting " 00000000 00000840 000001CA" gives delay 2112 and
   * padding 458.
   */
  private static final Pattern GAPLESS_PATTERN =
      Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");

  public int encoderDelay;
  public int encoderPadding;

  public GaplessInfoParser() {
    encoderDelay = -1;
    encoderPadding = -1;
  }

  public boolean parseMetadata(Metadata metadata) {
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      if (entry instanceof CommentFrame) {
        CommentFrame commentFrame = (CommentFrame) entry;
        if (parseGaplessComment(commentFrame.description, commentFrame.text)) {
          return true;
        }
      }
    }
    return false;
  }

  private boolean parseGaplessComment(String description, String value) {
    if (!"iTunSMPB".equals(description)) {
      return false;
    }

    Matcher matcher = GAPLESS_PATTERN.matcher(value);
    if (matcher.find()) {
      try {
        int firstEncoderDelay = Integer.parseInt(matcher.group(1), 16);
        int firstEncoderPadding = Integer.parseInt(matcher.group(2), 16);
        // A frame whose values are both zero is passed over, so a later comment frame can still
        // supply the numbers.
        if (firstEncoderDelay > 0 || firstEncoderPadding > 0) {
          encoderDelay = firstEncoderDelay;
          encoderPadding = firstEncoderPadding;
          return true;
        }
      } catch (NumberFormatException e) {
        // Values that do not fit in an int are ignored.
      }
    }
    return false;
  }

  public boolean hasGaplessInfo() {
    return encoderDelay != -1 && encoderPadding != -1;
  }
}
