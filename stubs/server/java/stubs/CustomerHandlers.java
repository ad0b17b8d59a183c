/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the customer screens.
 */
package stubs;

public class CustomerHandlers {
    public static void register(DispatchServer d) {
    }
}
