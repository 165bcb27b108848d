/*
 * Wires a Java class to Clojure functions in the example namespace, which is loaded when the class
 * initializes. Each method looks up its private var and, if bound, calls that function with this
 * and any arguments; otherwise it falls back to Object, except main, which throws.
 */
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class example {
    /**
     * These vars exist before the static block loads the namespace, whose definitions then bind
     * them.
     */
    private static final Var main__var   = Var.internPrivate("example", "-main");
    private static final Var equals__var = Var.internPrivate("example", "-equals");
    private static final Var toString__var = Var.internPrivate("example", "-toString");
    private static final Var hashCode__var = Var.internPrivate("example", "-hashCode");
    private static final Var clone__var  = Var.internPrivate("example", "-clone");

    static {
        // Load the Clojure namespace that implements this class
        ((IFn) RT.var("clojure.core", "load")).invoke("/example");
    }


    public Object clone() {
        try {
            IFn f = (IFn) (clone__var.isBound() ? clone__var.get() : null);
            // Without a bound function, Object.clone throws CloneNotSupportedException because the
            // class does not implement Cloneable.
            return f != null ? f.invoke(this) : super.clone();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public int hashCode() {
        IFn f = (IFn) (hashCode__var.isBound() ? hashCode__var.get() : null);
        // The function must return a Number, which intValue truncates, so a Long of 4294967301
        // gives 5.
        return f != null ? ((Number) f.invoke(this)).intValue() : super.hashCode();
    }

    public String toString() {
        IFn f = (IFn) (toString__var.isBound() ? toString__var.get() : null);
        return f != null ? (String) f.invoke(this) : super.toString();
    }

    public boolean equals(Object other) {
        IFn f = (IFn) (equals__var.isBound() ? equals__var.get() : null);
        return f != null ? (Boolean) f.invoke(this, other) : super.equals(other);
    }

    public static void main(String[] args) {
        IFn f = (IFn) (main__var.isBound() ? main__var.get() : null);
        // Each string becomes a separate argument, and empty args calls the function with none.
        if (f != null)
            f.applyTo(RT.seq(args));
        else
            throw new UnsupportedOperationException("example/-main not defined");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The erased cast lets checked exceptions pass unwrapped, and callers write throw so the
        // compiler knows the path ends.
        throw (T) t;
    }
}
