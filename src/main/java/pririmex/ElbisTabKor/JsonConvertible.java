package pririmex.ElbisTabKor;

/**
 * Common base of the objects that travel as data (SendPacket, RiderControl.CarTrace).
 */
public class JsonConvertible {
}
