package k.b.a.e;

import k.b.a.a.c_2;

/**
 * Adds no members. It only joins the base type with the c_2 interface.
 */
public abstract class b<T> extends k.b.a.a.a<T> implements c_2<T> {}
