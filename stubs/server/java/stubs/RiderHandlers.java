/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the rider screens.
 */
package stubs;

public class RiderHandlers {
    public static void register(DispatchServer d) {
    }
}
