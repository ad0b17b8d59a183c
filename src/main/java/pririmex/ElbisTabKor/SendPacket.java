/*
 * Builds one outbound message in a fixed order. Callers first set the type pair, then append
 * fields to COMMAND (each ending in DELIMITER) and close rows with ROW_DELIMITER. Commit then
 * encodes COMMAND and writes a 28-byte header followed by that body into the pszData buffer, and
 * GetData and GetPacketSize hand the bytes and their length to the sender. The same fields also
 * cross process boundaries as a Parcelable, and SetCopy duplicates a packet with its own copy of
 * the buffer.
 */
package pririmex.ElbisTabKor;

import android.os.Parcel;
import android.os.Parcelable;

public class SendPacket extends JsonConvertible implements Parcelable {
	public static String DELIMITER = "\u0018";

	public static String ROW_DELIMITER = "\u0019\000";
	public static final Parcelable.Creator<SendPacket> CREATOR = 
			new Parcelable.Creator<SendPacket>() {
		public SendPacket createFromParcel(Parcel in) {
			return new SendPacket(in);
		}

		public SendPacket[] newArray(int size) {
			return new SendPacket[size];
		}
	};
	private String HEAD;
	private int PACKET_SIZE;
	public int TYPE;
	public int SUB_TYPE;
	private int LON;
	private int LAT;
	private int DONG_CODE;
	private String COMMAND;
	/**
	 * Fixed 32767-byte wire buffer that Commit fills with header and body; GetData returns this
	 * same array, not a copy.
	 */
	private byte[] pszData = new byte[32767];

	public SendPacket() {
		HEAD = "SISD";
		PACKET_SIZE = 0;
		TYPE = 0;
		SUB_TYPE = 0;
		LON = 0;
		LAT = 0;
		DONG_CODE = 0;
		COMMAND = "";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; readByteArray fills the
	 * existing buffer, so the written array must also be 32767 bytes long.
	 */
	public SendPacket(Parcel in) {
		HEAD = in.readString();
		PACKET_SIZE = in.readInt();
		TYPE = in.readInt();
		SUB_TYPE = in.readInt();
		LON = in.readInt();
		LAT = in.readInt();
		DONG_CODE = in.readInt();
		COMMAND = in.readString();
		in.readByteArray(pszData);
	}

	public void MemCpy(String data) {
		COMMAND = (COMMAND + data);
	}

	public void AddType(int type, int subtype) {
		TYPE = type;
		SUB_TYPE = subtype;
	}

	public void AddString(String data) {
		// Every field ends with DELIMITER, so AddString("A") followed by AddInt(5) appends "A",
		// DELIMITER, "5", DELIMITER.
		COMMAND = (COMMAND + data + DELIMITER);
	}

	public void AddInt(int data) {
		COMMAND = (COMMAND + data + DELIMITER);
	}

	public void AddRowDelimiter() {
		COMMAND = (COMMAND + ROW_DELIMITER);
	}

	public void Commit() {
		try {
			// If the ksc5601 charset is unavailable the exception is swallowed, leaving COMMAND
			// unchanged and PACKET_SIZE at its earlier value.
			byte[] tmpData = COMMAND.getBytes("ksc5601");
			
			COMMAND = new String(tmpData, 0, tmpData.length, "ksc5601");

			// 28-byte header followed by the command body
			PACKET_SIZE = (28 + tmpData.length);
		} catch (Exception localException) {
		}
		// Overwrites any values set through SetGPS with the current DATA coordinates, so SetGPS
		// before Commit does not reach the header.
		LON = DATA.nLon;
		LAT = DATA.nLat;
		Util.StringToByte(pszData, 0, HEAD);

		// Header ints are stored in network byte order at 4-byte steps from offset 4 to 24, after
		// the 4-character HEAD at offset 0.
		Util.IntToByte(pszData, 4, Util.htonl(PACKET_SIZE));

		Util.IntToByte(pszData, 8, Util.htonl(TYPE));

		Util.IntToByte(pszData, 12, Util.htonl(SUB_TYPE));

		Util.IntToByte(pszData, 16, Util.htonl(LON));

		Util.IntToByte(pszData, 20, Util.htonl(LAT));

		Util.IntToByte(pszData, 24, Util.htonl(DONG_CODE));

		Util.StringToByte(pszData, 28, COMMAND);

		DATA.lLifeTime = System.currentTimeMillis();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(HEAD);
		dest.writeInt(PACKET_SIZE);
		dest.writeInt(TYPE);
		dest.writeInt(SUB_TYPE);
		dest.writeInt(LON);
		dest.writeInt(LAT);
		dest.writeInt(DONG_CODE);
		dest.writeString(COMMAND);
		dest.writeByteArray(pszData);
	}

	public int GetPacketSize() {
		return PACKET_SIZE;
	}

	public byte[] GetData() {
		return pszData;
	}

	public String GetCOMMAND() {
		return COMMAND;
	}

	public void SetGPS(int lon, int lat) {
		LON = lon;
		LAT = lat;
	}

	public void SetCopy(SendPacket coypData) {
		HEAD = coypData.HEAD;
		PACKET_SIZE = coypData.PACKET_SIZE;
		TYPE = coypData.TYPE;
		SUB_TYPE = coypData.SUB_TYPE;
		LON = coypData.LON;
		LAT = coypData.LAT;
		DONG_CODE = coypData.DONG_CODE;
		COMMAND = coypData.COMMAND;
		pszData = coypData.pszData.clone();
	}
}
