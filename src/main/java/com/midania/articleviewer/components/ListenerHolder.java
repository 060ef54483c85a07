/*
 * Stores one replaceable Listener, which takes an int index, for other code to fetch and call; it
 * is null until setListener is called.
 */
package com.midania.articleviewer.components;

public class ListenerHolder {
    private Listener listener;

    public interface Listener {
        public void onIndexChanged(int index);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
