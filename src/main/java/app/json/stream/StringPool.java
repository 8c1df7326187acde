package app.json.stream;

/**
 * A simple string interning pool. This class is not thread safe.
 */
public final class StringPool {
  public final String[] pool = new String[512];

  /**
   * Returns a string equal to the one at {@code chars[start..start+length)}, caching it in the pool.
   */
  public String intern(char[] chars, int start, int length) {
    int hashCode = 0;
    for (int i = start; i < start + length; i++) {
      hashCode = 31 * hashCode + chars[i];
    }

    // Xor-mix to smear hashcode into lower bits.
    hashCode ^= (hashCode >>> 20) ^ (hashCode >>> 12);
    hashCode ^= (hashCode >>> 7) ^ (hashCode >>> 4);

    // Masking works only because pool.length is a power of two; 512 gives indexes 0..511.
    int index = hashCode & (pool.length - 1);
    String pooled = pool[index];
    // Each slot keeps one string, and a mismatch replaces it, so equal text can yield distinct
    // instances.
    if (pooled == null || pooled.length() != length) {
      pooled = new String(chars, start, length);
      pool[index] = pooled;
      return pooled;
    }

    for (int i = 0; i < length; i++) {
      if (pooled.charAt(i) != chars[start + i]) {
        pooled = new String(chars, start, length);
        pool[index] = pooled;
        return pooled;
      }
    }

    return pooled;
  }
}
