package com.zalvono.cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A reentrant read/write lock whose read and write locks are taken as resources, so that a try-with-resources block
 * releases them however it ends.
 */
public class CloseableReentrantReadWriteLock extends ReentrantReadWriteLock {
  /**
   * Takes the read lock, which other readers may hold at the same time.
   *
   * @return The taken lock, released by its close method.
   */
  public CloseableLock openRead() {
    return open(readLock());
  }

  /**
   * Takes the write lock, which excludes every other reader and writer.
   *
   * @return The taken lock, released by its close method.
   */
  public CloseableLock openWrite() {
    return open(writeLock());
  }

  private static CloseableLock open(Lock lock) {
    lock.lock();
    return lock::unlock;
  }

  /**
   * A lock that has been taken. Its close releases it and throws no checked exception.
   */
  public interface CloseableLock extends AutoCloseable {
    @Override
    void close();
  }
}
