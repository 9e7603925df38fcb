/*
 * Mutable bag of parse counters, flags, indices and an offsets array.
 */
package unnamed;

class ParseState {
    int sampleCount;
    boolean isCompleted;
    int bufferSize;
    int[] offsets;
    int frameCount;
    boolean isReady;
    int tokenIndex;
    int length;
    int startIndex;
    int endIndex;
    int position;
}
