/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the order search screens (SearchOrder and the screens it opens).
 */
package stubs;

public class SearchHandlers {
    public static void register(DispatchServer d) {
    }
}
