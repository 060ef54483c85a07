// Stand-in for ObjectBox's io.objectbox.TxCallback (objectbox-java 2.9.1).
package io.objectbox;

public interface TxCallback<T> {
    void txFinished(T result, Throwable error);
}
