/*
 * Stand-in for the app's dispatch server (SISD), which can't be had: the subtypes of the centre report screens.
 */
package stubs;

public class ReportHandlers {
    public static void register(DispatchServer d) {
    }
}
