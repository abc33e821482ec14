/*
 * Glide Resource holding either a byte array (type 0) or a File (type 1), chosen by the
 * constructor; each method switches on type to cast data back.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;
import java.io.Serializable;

public final class ByteResource implements Resource {
	public final int type;
	public final Serializable data;

	public ByteResource(byte[] data) {
		this.type = 0;
		Preconditions.checkNotNull(data, "Argument must not be null");
		this.data = data;
	}

	private final void releaseOne() {}
	private final void releaseTwo() {}

	@Override
	public final Object get() {
		switch (this.type) {
			case 0:
				return (byte[]) this.data;
			default:
				return (File) this.data;
		}
	}

	@Override
	public final Class getResourceClass() {
		switch (this.type) {
			case 0:
				return byte[].class;
			default:
				// For a file, the class comes from the held object at runtime rather than from a
				// fixed literal.
				return ((File) this.data).getClass();
		}
	}

	@Override
	public final int getSize() {
		// An array reports its length as its size, so 2048 bytes gives 2048; a file reports 1
		// whatever its length.
		switch (this.type) {
			case 0:
				return ((byte[]) this.data).length;
			default:
				return 1;
		}
	}

	@Override
	public final void recycle() {
		switch (this.type) {
			case 0:
				break;
			default:
				break;
		}
	}

	public ByteResource(File data) {
		this.type = 1;
		Preconditions.checkNotNull(data, "Argument must not be null");
		this.data = data;
	}}
