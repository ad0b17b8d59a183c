package pririmex.ElbisTabKor;

parcelable SendPacket;
