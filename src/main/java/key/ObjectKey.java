/*
 * Glide Key wrapping one non-null object. Equality and hash code delegate to that object, and the
 * disk-cache digest receives the bytes of its toString in Key.CHARSET.
 */
package key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
	public final Object object;

	public ObjectKey(Object object) {
		Preconditions.checkNotNull(object, "Argument must not be null");
		this.object = object;
	}

	@Override
	public final boolean equals(Object object) {
		if (object instanceof ObjectKey) {
			ObjectKey other = (ObjectKey) object;
			return this.object.equals(other.object);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.object.hashCode();
	}

	@Override
	public final String toString() {
		return "ObjectKey{object=" + this.object + "}";
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {
		// Two keys whose objects print alike feed identical bytes here, even when equals tells
		// them apart.
		messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
	}}
