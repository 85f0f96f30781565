package k.b.a.e;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

/**
 * Adds no members. It only joins Observable with the Observer interface.
 */
public abstract class Subject<T> extends Observable<T> implements Observer<T> {}
