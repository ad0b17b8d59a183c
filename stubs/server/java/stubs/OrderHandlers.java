/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the order entry screens (NewOrder and its pickers).
 */
package stubs;

public class OrderHandlers {
    public static void register(DispatchServer d) {
    }
}
