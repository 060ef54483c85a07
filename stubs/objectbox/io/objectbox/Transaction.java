// Stand-in for ObjectBox's io.objectbox.Transaction (objectbox-java 2.9.1): the app's cursors only pass it
// on; the BoxStore stand-in does its transactions itself (runInTx).
package io.objectbox;

public class Transaction {
}
