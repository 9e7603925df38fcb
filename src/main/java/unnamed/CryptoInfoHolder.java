/*
 * Keeps sample encryption parameters in public fields and mirrors them into a platform
 * MediaCodec.CryptoInfo where the device supports it. configure stores the values and resets the
 * block pattern counts to zero. On API 16 and above it then copies everything into the platform
 * object, and on API 24 and above it also applies the encrypt and clear block counts as a pattern
 * through PatternHolder.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import com.google.android.exoplayer2.util.Util;

public final class CryptoInfoHolder {

  public int numSubSamples;
  public int[] numBytesOfClearData;
  public int[] numBytesOfEncryptedData;
  public byte[] key;
  public byte[] initializationVector;
  public int mode;
  public int encryptBlocks;
  public int clearBlocks;

  private final MediaCodec.CryptoInfo cryptoInfo;

  private final PatternHolder patternHolder;

  public CryptoInfoHolder() {
    // Both objects are created once and reused. Below API 16 cryptoInfo is null, so getCryptoInfo
    // returns null; below API 24 patternHolder is null. Each later use is gated by the same SDK
    // checks.
    cryptoInfo = Util.SDK_INT >= 16 ? createCryptoInfo() : null;
    patternHolder = Util.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
  }

  public void configure(int numSubSamples, int[] numBytesOfClearData, int[] numBytesOfEncryptedData,
      byte[] key, byte[] iv, int mode) {
    this.numSubSamples = numSubSamples;
    this.numBytesOfClearData = numBytesOfClearData;
    this.numBytesOfEncryptedData = numBytesOfEncryptedData;
    this.key = key;
    this.initializationVector = iv;
    this.mode = mode;
    // The counts are reset on every configure, so the pattern applied afterwards is always 0
    // encrypt and 0 clear blocks.
    this.encryptBlocks = 0;
    this.clearBlocks = 0;
    if (Util.SDK_INT >= 16) {
      applyToCryptoInfo();
    }
  }

  @TargetApi(16)
  public MediaCodec.CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  @TargetApi(16)
  private MediaCodec.CryptoInfo createCryptoInfo() {
    return new MediaCodec.CryptoInfo();
  }

  @TargetApi(16)
  private void applyToCryptoInfo() {
    // The arrays are assigned by reference, not copied, so later changes to the caller's arrays
    // show up in the platform object.
    cryptoInfo.numSubSamples = numSubSamples;
    cryptoInfo.numBytesOfClearData = numBytesOfClearData;
    cryptoInfo.numBytesOfEncryptedData = numBytesOfEncryptedData;
    cryptoInfo.key = key;
    cryptoInfo.iv = initializationVector;
    cryptoInfo.mode = mode;
    if (Util.SDK_INT >= 24) {
      patternHolder.applyPattern(encryptBlocks, clearBlocks);
    }
  }

  @TargetApi(24)
  private static final class PatternHolder {

    private final MediaCodec.CryptoInfo info;
    private final MediaCodec.CryptoInfo.Pattern pattern;

    /**
     * A single Pattern instance is reused, and applyPattern overwrites its counts on each
     * configure.
     */
    private PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.info = cryptoInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    private void applyPattern(int encryptBlocks, int clearBlocks) {
      pattern.set(encryptBlocks, clearBlocks);
      info.setPattern(pattern);
    }

  }

}
