package pririmex.ElbisTabKor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One reply from the SISD server: the header fields SocketService.HeaderParsing reads, and the
 * decoded command text. Replies with a header only keep COMMAND as "".
 */
public class RecvPacket implements Parcelable {
	public String HEAD = "";
	public int PACKET_SIZE;
	public int TYPE;
	public int SUB_TYPE;
	public int ERROR;
	public int NROW;
	public int MSG_TYPE;
	public String COMMAND = "";

	public static final Parcelable.Creator<RecvPacket> CREATOR = new Parcelable.Creator<RecvPacket>() {
		public RecvPacket createFromParcel(Parcel in) {
			return new RecvPacket(in);
		}

		public RecvPacket[] newArray(int size) {
			return new RecvPacket[size];
		}
	};

	public RecvPacket() {
	}

	/**
	 * Reads in the same order writeToParcel writes; changing one order without the other shifts
	 * every field.
	 */
	public RecvPacket(Parcel in) {
		HEAD = in.readString();
		PACKET_SIZE = in.readInt();
		TYPE = in.readInt();
		SUB_TYPE = in.readInt();
		ERROR = in.readInt();
		NROW = in.readInt();
		MSG_TYPE = in.readInt();
		COMMAND = in.readString();
	}

	/**
	 * The message text of the reply, without the field and row delimiters.
	 */
	public String GetRecvPacketMsg() {
		return COMMAND.replace(SendPacket.DELIMITER, "").replace("\u0019", "").replace("\0", "");
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(HEAD);
		dest.writeInt(PACKET_SIZE);
		dest.writeInt(TYPE);
		dest.writeInt(SUB_TYPE);
		dest.writeInt(ERROR);
		dest.writeInt(NROW);
		dest.writeInt(MSG_TYPE);
		dest.writeString(COMMAND);
	}
}
