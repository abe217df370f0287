/*
 * Two-level in-memory cache keyed by string. Up to maxSize (30) entries sit strongly in an LRU
 * map, and evicted entries live on as soft references that the GC may clear. get checks the LRU
 * map first, then promotes a soft entry that is still alive back into it. put always writes to the
 * LRU map.
 */
package android.ad;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCache {
	int maxSize = 30;
	private final HashMap lruMap;
	final ConcurrentHashMap softCache;
	
	public MemoryCache() {
		this((byte) 0);
	}
	
	public MemoryCache(byte ignored) {
		this.maxSize = 30;
		// The initial capacities are maxSize / 2, which is 15.
		this.lruMap = new LruSoftMap(this, maxSize / 2);
		this.softCache = new ConcurrentHashMap<String, SoftReference<Object>>(maxSize / 2);
	}
	
	public final Object get(String id) {
		synchronized (lruMap) {
			final Object mru = lruMap.get(id);
			if (mru != null) {
				// Removing and re-putting moves the hit to the most recent end.
				lruMap.remove(id);
				lruMap.put(id, mru);
				return mru;
			}
		}
		
		Object obj = null;
		SoftReference ref = (SoftReference) softCache.get(id);
		if (ref != null) {
			obj = ref.get();
			if (obj != null)
				this.put(id, obj);
			// The soft entry is dropped whether it was promoted or already cleared.
			softCache.remove(id);
		}
		
		return obj;
	}
	
	public final Object put(String id, Object bitmap) {
		Object oldValue;
		synchronized (lruMap) {
			lruMap.remove(id);
			oldValue = lruMap.put(id, bitmap);
		}
		
		return oldValue;
	}
	
	public final void clear() {
		softCache.clear();
		lruMap.clear();
		System.gc();
	}
}
