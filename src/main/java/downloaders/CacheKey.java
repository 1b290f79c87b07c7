package downloaders;

/**
 * Memory cache key: an image URL at a sample size
 */
public final class CacheKey {

	private final String url;
	private final int sampleSize;

	CacheKey(String url, int sampleSize){
		this.url = url;
		this.sampleSize = sampleSize;
	}

	@Override
	public final String toString() {
		return sampleSize + ":" + url;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof CacheKey && o.toString().equals(toString());
	}

	@Override
	public final int hashCode() {
		return toString().hashCode();
	}
}
