package rma.util;

import java.util.Vector;

/**
 * Class to manage a finite collection of objects in a pool.
 * 
 */
public abstract class ObjectPool {

  Vector pool;

  int capacity;

  int maxSize = Integer.MAX_VALUE;

  int checkedOut;

  /**
   * The ctor set the pool size and add objects up to that size.
   * 
   * @param max
   */
  public ObjectPool(int max) {
    // Capacity is at least 1, so a zero or negative max still yields a one-object pool.
    if (max < 1) {
      capacity = 1;
    } else {
      capacity = max;
    }
    pool = new Vector(capacity);
    // buildObject runs inside this constructor, before any subclass field initializers have run.
    fillPool();
    checkedOut = 0;
  }

  /**
   * The ctor set the pool size and make.
   * 
   * @param max
   *          Size to built the pool.
   */
  public ObjectPool(int max, int objectsMax) {
    this(max);
    if (objectsMax < capacity) {
      // A limit below capacity becomes capacity + 1; e.g. max 5, objectsMax 2 gives maxSize 6. An
      // objectsMax equal to capacity is kept as is.
      maxSize = capacity + 1;
    } else {
      maxSize = objectsMax;
    }
  }

  /**
   * Make a pool of objects.
   */
  private void fillPool() {
    for (int i = 0; i < capacity; i++) {
      pool.addElement(buildObject());
    }
  }

  /**
   * Subclasses must define this method to build a pool object.
   * 
   * @return The newly build object.
   */
  protected abstract Object buildObject();

  /**
   * Get the next pool object available or create one when the pool has less
   * than capacity of objects.
   * 
   * @return The object from the pool.
   */
  public synchronized Object getObject() {

    // wait until the number of objects out of the pool drops below maxSize
    while (checkedOut >= maxSize) {
      try {
        wait();
      } catch (InterruptedException e) {
        // The interrupt is printed and the loop waits again.
        System.out.println("getObject: interrupted exception "
            + "wait for the next available object " + e);
      }
    }

    Object o = null;
    // An empty pool builds a new object instead of blocking; only maxSize bounds how many are out.
    if (pool.size() < 1) {
      o = buildObject();
    } else {
      o = pool.elementAt(0);

      if (o != null) {
        pool.removeElementAt(0);
      } else {
        o = buildObject();
      }
    }

    checkedOut++;
    return o;
  }

  /**
   * Return an existing object to the bool if there is room on the pool.
   * 
   * @param io
   *          The Object to put in the pool.
   */
  public synchronized void returnObject(Object io) {
    // Objects returned while the pool already holds capacity are dropped, but the checkout count
    // still falls.
    if (pool.size() < capacity) {
      pool.addElement(io);
    } else {
      io = null;
    }
    // Waiters cannot resume until this synchronized method exits, so the decrement after notifyAll
    // is seen by them.
    notifyAll();
    checkedOut--;
  }

  /**
   * Get the size of the in the pool.
   * 
   * @return The capacity of the pool.
   */
  public int size() {
    // Returns the configured capacity, not the number of idle objects.
    return capacity;
  }

  /**
   * Allow users to change the maxSize dynamically.
   */
  public synchronized void setMaxSize(int i) {
    // Lowering the limit recalls nothing; getObject blocks until enough objects come back.
    maxSize = i;
    notifyAll();
  }

  /**
   * @return maxSize The maximum number of objects that can leave the pool.
   */
  public int getMaxSize() {
    return maxSize;
  }

  /**
   * @return The number of objects out of the pool.
   */
  public int getObjectOut() {
    return checkedOut;
  }
}
