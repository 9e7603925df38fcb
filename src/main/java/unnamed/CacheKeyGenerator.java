/*
 * Turns Glide keys into hex SHA-256 strings and keeps up to 1000 of them in an LRU cache.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Caches SHA-256 hex keys derived from Glide keys.
 */
class CacheKeyGenerator {

	private final LruCache<Key, String> cache = new LruCache<>(1000);

	/**
	 * The lock covers only get and put, not the hashing. Two threads may compute the same key at
	 * once, and both get the same string. If hashing throws, safeKey stays null.
	 */
	public String getSafeKey(Key key){
		String safeKey;
		synchronized (cache) {
			safeKey = cache.get(key);
		}
		if(safeKey == null){
			try {
				MessageDigest messageDigest =	MessageDigest.getInstance("SHA-256");
				key.updateDiskCacheKey(messageDigest);
				safeKey = CommonUtils.bytesToHex(messageDigest.digest());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			synchronized (cache) {
				cache.put(key, safeKey);
			}
		}
		return safeKey;
	}
}
