/*
 * Subtitle output buffer that, on release, hands itself back to its owner through releaseBuffer.
 */
package unnamed;

public final class SubtitleDispatchTask extends com.google.android.exoplayer2.text.SubtitleOutputBuffer {
	private final SubtitleBufferOwner listener;

	public SubtitleDispatchTask(SubtitleBufferOwner listener) {
		this.listener = listener;
	}

	@Override
	public final void release() {
		listener.releaseBuffer(this);
	}
}
