/*
 * Stand-in for the owner of ExoPlayer 2's subtitle output buffers (the decoder whose
 * releaseOutputBuffer takes a released buffer back).
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

public interface SubtitleBufferOwner {

  void releaseBuffer(SubtitleOutputBuffer buffer);

}
