package app.core;

import java.util.Observable;

/**
 * Observable that hands every published event to all its observers.
 */
public class Broadcaster extends Observable {

    /**
     * Observable drops notifyObservers unless setChanged was called first.
     */
    public void publish(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
