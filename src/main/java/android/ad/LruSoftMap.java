/*
 * Access-ordered LinkedHashMap behind MemoryCache. When its size exceeds the owner's maxSize, the
 * least recently used entry is evicted and moved into the owner's soft-reference cache rather than
 * dropped.
 */
package android.ad;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class LruSoftMap extends LinkedHashMap {
	private MemoryCache owner;
	
	LruSoftMap(MemoryCache parent, int initialCapacity) {
		// Passing true selects access order, so each get moves the entry to the end and the eldest
		// is the least recently used.
		super(initialCapacity, 0.75f, true);
		owner = parent;
	}
	
	@Override
	protected final boolean removeEldestEntry(Map.Entry eldest) {
		boolean tooManyElements = this.size() > owner.maxSize;
		if (tooManyElements) {
			owner.softCache.put(eldest.getKey(), new SoftReference(eldest.getValue()));
		}
		
		return tooManyElements;
	}
}
