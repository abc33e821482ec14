/*
 * Glide Key exposed as a static instance; updateDiskCacheKey adds no bytes, so the digest stays as
 * it was.
 */
package key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
	public static final EmptySignature instance = new EmptySignature();

	@Override
	public final String toString() {
		return "EmptySignature";
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {}}
