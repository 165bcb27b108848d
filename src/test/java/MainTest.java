/*
 * Checks two programs by running their main methods with Clojure's output captured and comparing
 * the printed text, and checks that their instances keep Object's default identity-based toString,
 * hashCode, equals and clone behaviour.
 */
import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class MainTest {
    // Runs a program's main with Clojure's *out* bound to a writer, and returns what it printed
    private static String run(java.util.function.Consumer<String[]> main, String... args) {
        StringWriter writer = new StringWriter();
        // Binds *out* only for the current thread, so anything main prints through Clojure goes
        // into the writer instead of the console.
        Var.pushThreadBindings(RT.map(RT.OUT, writer));
        try {
            main.accept(args);
        } finally {
            // Popping in finally keeps the binding from leaking into later tests when main throws,
            // as it does for the unbalanced "[1 2" input.
            Var.popThreadBindings();
        }
        return writer.toString();
    }

    @Test
    public void exampleGreetsEachName() {
        assertEquals("Hello Fred!\nHello Wilma!\n", run(example::main, "Fred", "Wilma"));
    }

    @Test
    public void inspectPrintsEachValueAndItsType() {
        // An empty argument is expected to print as nil.
        assertEquals("42 is java.lang.Long\n[1 :a] is clojure.lang.PersistentVector\nnil is nil\n",
                run(com.dalbetec.inspect_2::main, "42", "[1 :a]", ""));
        assertThrows(RuntimeException.class, () -> run(com.dalbetec.inspect_2::main, "[1 2"));
    }

    @Test
    public void instanceMethodsFallBackToObjects() {
        for (Object a : new Object[] {new example(), new com.dalbetec.inspect_2()}) {
            assertEquals(a.getClass().getName() + "@" + Integer.toHexString(a.hashCode()), a.toString());
            assertEquals(System.identityHashCode(a), a.hashCode());
            assertTrue(a.equals(a));
            // A fresh instance never equals an existing one, even of the same class, because
            // equality is by identity.
            assertFalse(a.equals(new example()));
        }
        assertThrows(CloneNotSupportedException.class, () -> new example().clone());
        assertThrows(CloneNotSupportedException.class, () -> new com.dalbetec.inspect_2().clone());
    }
}
