/*
 * Routes equals, toString, hashCode, clone and main to Clojure functions held in private vars of
 * the com.dalbetec.inspect namespace, falling back to Object's behaviour when a var is unbound or
 * holds nil. The static block interns the vars first and then loads the namespace, whose
 * definitions bind them.
 */
package com.dalbetec;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class inspect_2 {
    private static final Var equalsVar;
    private static final Var toStringVar;
    private static final Var hashCodeVar;
    private static final Var cloneVar;
    private static final Var mainVar;

    static {
        // The implementing vars are interned before the namespace is loaded
        mainVar = Var.internPrivate("com.dalbetec.inspect", "-main");
        equalsVar = Var.internPrivate("com.dalbetec.inspect", "-equals");
        toStringVar = Var.internPrivate("com.dalbetec.inspect", "-toString");
        hashCodeVar = Var.internPrivate("com.dalbetec.inspect", "-hashCode");
        cloneVar = Var.internPrivate("com.dalbetec.inspect", "-clone");

        ((IFn) RT.var("clojure.core", "load")).invoke("/com/dalbetec/inspect");
    }

    @Override
    public Object clone() {
        Object fn;

        try {
            // Exceptions from the function, or from super.clone on a class not marked Cloneable,
            // are rethrown unchecked.
            fn = (cloneVar.isBound() ? cloneVar.get() : null);
            return (fn != null ? ((IFn)fn).invoke(this) : super.clone());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int hashCode() {
        Object fn;

        fn = (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        // The function must return a Number; a Long result is narrowed by intValue.
        return ((fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode()));
    }

    @Override
    public String toString() {
        Object fn;

        fn = (toStringVar.isBound() ? toStringVar.get() : null);
        return (String)(fn != null ? ((IFn)fn).invoke(this) : super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        Object fn;

        fn = (equalsVar.isBound() ? equalsVar.get() : null);
        // A non-Boolean result throws ClassCastException, and nil throws NullPointerException on
        // unboxing.
        return ((fn != null ? ((Boolean)((IFn) fn).invoke(this, obj)).booleanValue() : super.equals(obj)));
    }

    static public void main(String [] args) {
        Object fn;

        fn = (mainVar.isBound() ? mainVar.get() : null);
        // applyTo spreads the arguments, so -main receives each string separately; an empty array
        // gives a zero-argument call.
        if (fn != null)
            ((IFn) fn).applyTo(RT.seq(args));
        else throw new UnsupportedOperationException("com.dalbetec.inspect/-main not defined");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of erasure this cast goes unchecked, so any throwable escapes; the return type
        // lets callers write throw.
        throw (T) t;
    }
}
